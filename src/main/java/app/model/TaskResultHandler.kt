/*
 * One callback object that implements several Task and event-store interfaces, with kind, fixed at
 * construction, choosing what apply and the SuccessContinuation then do. The Continuation then,
 * and onFailure, which only logs, behave the same for every kind.
 */
package app.model

import android.database.Cursor
import android.util.Log
import store.EventStore.EventStoreListener
import app.errors.LockTimeoutException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import java.io.ByteArrayOutputStream

class TaskResultHandler(
  private val kind: Int
) : OnFailureListener, EventStoreListener,
  Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?> {
  override fun apply(input: Any): Any {
    when (kind) {
      // Kind 2 needs input to be a Throwable, or the cast throws ClassCastException.
      2 -> throw LockTimeoutException("Timed out while trying to open db.", input as Throwable)
      else -> {
        // Concatenates the blob in the first column of every row.
        val cursor = input as Cursor
        val output = ByteArrayOutputStream()
        // The loop ends when moveToNext returns false, so an empty cursor yields an empty array.
        // For example, rows with blobs of 3 and 2 bytes give one 5-byte array.
        while (cursor.moveToNext()) {
          val rowBytes = cursor.getBlob(0)
          output.write(rowBytes)
        }
        return output.toByteArray()
      }
    }
  }

  override fun onFailure(e: Exception) {
    Log.d("TAG", "checkForUpdates: failed $e")
  }

  @Suppress("UNCHECKED_CAST")
  override fun then(res: Any?): Task<Any?> {
    when (kind) {
      // Every kind other than 7 casts res to FetchResponse, so kind decides which input type is
      // expected.
      7 -> return FirebaseRemoteConfig.e(res as ConfigContainer?) as Task<Any?>
      else -> return FirebaseRemoteConfig.c(res as ConfigFetchHandler.FetchResponse?) as Task<Any?>
    }
  }

  override fun then(
    task: Task<Any?>
  ): Any? {
    return FcmBroadcastProcessor.d(task)
  }
}
