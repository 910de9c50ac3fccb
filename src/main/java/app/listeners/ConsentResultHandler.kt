/*
 * Groups callbacks that need no owner object, and apply picks its behaviour from the type number
 * given at construction. A consent update failure is only logged with its code and message, while
 * permission results and reported exceptions are ignored. apply turns cursors into a has-rows
 * flag, a step-and-report flag, or the first long column of the next row. It can also throw a lock
 * timeout or hand reports to library calls.
 */
package app.listeners

import android.database.Cursor
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import app.errors.LockTimeoutException
import report.ReportListener
import store.EventStore

class ConsentResultHandler(private val taskType: Int) : ActivityResultCallback<Boolean>,
    ConsentInformation.OnConsentInfoUpdateFailureListener, ReportListener, EventStore.EventStoreListener,
    Continuation<Any?, Any?> {

    override fun onActivityResult(granted: Boolean) {
        // Nothing depends on the permission result.
    }

    override fun onConsentInfoUpdateFailure(requestConsentError: FormError) {
        Log.w("CheckGDPR", String.format("%s: %s", requestConsentError.errorCode, requestConsentError.message))
    }

    override fun report(exception: Exception?) {
    }

    override fun apply(input: Any?): Any? {
        when (taskType) {

            // Type 3 always throws, wrapping the input as the cause.
            3 -> throw LockTimeoutException(
                "Timed out while trying to acquire the lock.", input as Throwable?
            )

            4 -> {
                val cursor = input as Cursor
                return cursor.count > 0
            }

            // Type 5 moves the cursor one row and returns whether it landed on a row, so repeated
            // calls walk the result set.
            5 -> {
                val cursor = input as Cursor
                return cursor.moveToNext()
            }

            // Type 6 reads column 0 of the next row as a long, or returns null when no rows
            // remain.
            6 -> {
                val cursor = input as Cursor
                return if (!cursor.moveToNext()) {
                    null
                } else {
                    cursor.getLong(0)
                }
            }

            8 -> return DataTransportCrashlyticsReportSender.a(input as CrashlyticsReport?)
        }

        // Reached for every taskType without a case above. The input must then be a
        // MessagingClientEventExtension.
        return (input as MessagingClientEventExtension).toByteArray()
    }

    override fun then(task: Task<Any?>): Any? {
        // Hands the finished task to FcmBroadcastProcessor.c and returns its result.
        return FcmBroadcastProcessor.c(task)
    }
}
