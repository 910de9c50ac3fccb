// Stand-in for Firebase Messaging's FcmBroadcastProcessor.
package com.google.firebase.messaging;

import android.app.Activity;
import com.google.android.gms.tasks.Task;

public class FcmBroadcastProcessor {
    /** The broadcast result code once the service task is done: RESULT_OK when it succeeded. */
    public static Integer c(Task<?> task) {
        return task.isSuccessful() ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }

    /** The result code the task carries. */
    public static Integer d(Task<?> task) {
        return (Integer) task.getResult();
    }
}
