package app.update;

import android.graphics.Bitmap;

import com.google.android.play.core.appupdate.AppUpdateManager;

/** The editor's input bitmap and the app update manager of the home screen. */
public final class SharedImageHolder {
    public static Bitmap bitmap;
    public static AppUpdateManager appUpdateManager;

    public static void setAppUpdateManager(AppUpdateManager manager) {
        appUpdateManager = manager;
    }
}
