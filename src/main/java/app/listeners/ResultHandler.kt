/*
 * One callback class serves five interfaces, and each method casts target to the class its caller
 * expects, so pairing a method with the wrong target throws ClassCastException. Dialog clicks and
 * activity results act on the app's screens, while the three Task and Deferred callbacks only
 * forward their arguments to static helpers of the libraries. Only the Task continuation reads
 * type.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.lordalix.women.hairstyle.photo.editor.activities.AlbumActivity
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import com.lordalix.women.hairstyle.photo.editor.crop.CropViewActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import app.dialog.AsyncOperation
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import java.util.concurrent.CountDownLatch

class ResultHandler(val target: Any, val type: Int) : AsyncOperation.DialogCallback, ActivityResultCallback<ActivityResult>, Deferred.DeferredHandler<Any>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?> {

    /**
     * Used as the Cancel button of the delete dialog: it only shows a toast and finishes the
     * operation, leaving the image untouched.
     */
    override fun onClick(asyncOperation: AsyncOperation) {
        val albumActivity = target as AlbumActivity
        Toast.makeText(albumActivity, "Cancel!", Toast.LENGTH_SHORT).show()
        asyncOperation.finish()
    }

    // Opens the cropper for a captured photo, or deletes the file when capturing was cancelled
    override fun onActivityResult(result: ActivityResult) {
        val mainActivity = target as MainActivity
        // The cropper receives the photo uri as a string extra named path.
        if (result.resultCode == Activity.RESULT_OK) {
            val uriString = mainActivity.photoUri.toString()
            Intent(mainActivity, CropViewActivity::class.java).apply {
                putExtra("path", uriString)
                mainActivity.startActivity(this)
            }
        } else if (mainActivity.photoUri != null) {
            // On any other result the captured file is removed through its FileProvider uri.
            mainActivity.contentResolver.delete(mainActivity.photoUri!!, null, null)
        }
    }

    /**
     * The target must be an AnalyticsDeferredProxy; it and the provider go unchanged to the static
     * a.
     */
    override fun handle(deferred: Provider<Any>) {
        val proxy = target as AnalyticsDeferredProxy
        AnalyticsDeferredProxy.a(proxy, deferred)
    }

    /**
     * Works only when the previous result is a ConfigContainer; the Task returned by the static b
     * is passed back as it is.
     */
    override fun then(result: Any?): Task<Any?> {
        val fetchResponse = target as ConfigFetchHandler.FetchResponse
        val container = result as ConfigContainer
        return ConfigFetchHandler.b(fetchResponse, container)
    }

    override fun then(task: Task<Any?>): Any? {
        // Type 4 selects the SessionReportingCoordinator helper; every other type treats target as
        // a CountDownLatch, and the helper's return value becomes the continuation's result.
        return when (type) {
            4 -> {
                val coordinator = target as SessionReportingCoordinator
                SessionReportingCoordinator.a(coordinator, task)
            }
            else -> {
                val latch = target as CountDownLatch
                Utils.c(latch, task)
            }
        }
    }
}
