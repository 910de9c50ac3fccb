package app.listeners

import android.content.Context
import android.database.Cursor
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent

/**
 * One class serves many callbacks. taskType is read only in apply.
 */
class ConsentResultHandler(private val taskType: Int) : ActivityResultCallback<Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener, f5.j_2, p5.q_2.a_2<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Any?>, f5.g<Any?, Any?>, Continuation<Any?, Any?> {

    override fun onActivityResult(o: Any?) {
        // The permission result is only read, nothing else depends on it
        o as Boolean
    }

    /**
     * Consent update failures are only logged with code and message. No retry follows.
     */
    override fun onConsentInfoUpdateFailure(requestConsentError: FormError) {
        Log.w("CheckGDPR", String.format("%s: %s", requestConsentError.errorCode, requestConsentError.message))
    }

    /**
     * Any exception passed here is ignored.
     */
    override fun a(exception: Exception?) {
    }

    override fun extract(input: Any?): String? {
        return FirebaseCommonRegistrar.c(input as Context?)
    }

    /**
     * Cursor branches: 4 reports whether any row exists, and 5 advances one row. 6 returns column
     * 0 of the next row as a Long, or null once rows run out.
     */
    override fun apply(`object`: Any?): Any? {
        when (taskType) {

            // Wraps the given Throwable with a lock timeout message and throws it.
            3 -> throw q5.a_2(
                "Timed out while trying to acquire the lock.", `object` as Throwable?
            )

            4 -> {
                val cursor = `object` as Cursor
                return cursor.count > 0
            }

            5 -> {
                val cursor = `object` as Cursor
                return cursor.moveToNext()
            }

            6 -> {
                val cursor = `object` as Cursor
                return if (!cursor.moveToNext()) {
                    null
                } else {
                    cursor.getLong(0)
                }
            }

            8 -> return DataTransportCrashlyticsReportSender.a(`object` as CrashlyticsReport?)
        }

        // Reached for every taskType without a case above. The object must then be a
        // MessagingClientEventExtension.
        return (`object` as MessagingClientEventExtension).toByteArray()
    }

    override fun then(task: Task<Any?>): Any? {
        return FcmBroadcastProcessor.c(task)
    }
}
