// Stand-in for Firebase Crashlytics' DataTransportCrashlyticsReportSender.
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import java.nio.charset.StandardCharsets;

public class DataTransportCrashlyticsReportSender {
    /** The report's bytes for the transport (UTF-8). */
    public static byte[] a(CrashlyticsReport report) {
        return report.text.getBytes(StandardCharsets.UTF_8);
    }
}
