// Stand-in for Firebase Crashlytics' SessionReportingCoordinator.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    /** Whether the report the task sent went out. */
    public static Boolean a(SessionReportingCoordinator coordinator, Task<?> sent) {
        return sent.isSuccessful();
    }
}
