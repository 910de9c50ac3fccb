// Stand-in for Firebase Crashlytics' CrashlyticsReport: the report as text.
package com.google.firebase.crashlytics.internal.model;

public class CrashlyticsReport {
    public final String text;

    public CrashlyticsReport(String text) {
        this.text = text;
    }
}
