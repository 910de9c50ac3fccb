// Stand-in for Firebase Crashlytics' internal Utils.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.CountDownLatch;

public class Utils {
    /** Counts the latch down once the task is done. */
    public static Object c(CountDownLatch latch, Task<?> done) {
        latch.countDown();
        return null;
    }
}
