/*
 * Implements many single-method callback interfaces in one class, casting the constructor's owner
 * object to whatever each callback needs, and only apply reads the type number. Picking an image
 * forwards its uri either through an ad-loading screen or straight to the crop screen, depending
 * on network state. A consent info success either continues at once or loads the consent form. The
 * other callbacks store a bitmap into an array, read from a Provider, record old events as drops
 * from a cursor, or hand the owner to library calls. An instance serves only the callbacks whose
 * cast matches its owner, and the others throw ClassCastException.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity
import com.lordalix.women.hairstyle.photo.editor.activities.GirlCreationActivity
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import com.lordalix.women.hairstyle.photo.editor.app.callbacks.ValueSupplier
import app.dialog.AsyncOperation
import app.model.ConsentDialogHelper
import app.model.RemoteConfig
import ads.BaseActivity.isNetworkAvailable
import com.lordalix.women.hairstyle.photo.editor.crop.CropViewActivity
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import event.DropReason
import guard.LockManager
import javax.inject.Provider
import store.EventStore

/**
 * One owner object acts as an activity, array, provider, store or library instance, depending on
 * which callback is registered.
 */
class CallbackDispatcher(
    private val activity: Any?,
    private val taskType: Int
) : AsyncOperation.DialogCallback, ValueSupplier, ActivityResultCallback<ActivityResult>,
    ConsentInformation.OnConsentInfoUpdateSuccessListener, LockManager.LockListener<Any?>, EventStore.EventStoreListener,
    BreadcrumbSource, SuccessContinuation<Any?, Any?> {
    /**
     * Used as a dialog button callback on the creation screen: it shows a short cancel toast and
     * closes the dialog.
     */
    override fun onClick(asyncOperation: AsyncOperation) {
        val girlCreationActivity = this.activity as GirlCreationActivity
        Toast.makeText(girlCreationActivity, "Cancel!", Toast.LENGTH_SHORT).show()
        asyncOperation.finish()
    }

    override fun onActivityResult(result: ActivityResult) {
        val mainActivity = this.activity as MainActivity
        val extras: Bundle
        // Cancelled picks and results with no data intent do nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val uri: Uri?
            if (data != null) {
                uri = data.data
                // Online, the crop screen is reached through LoadAdsActivity, and the bundle
                // carries the next class name, an interstitial id from remote config, position 0
                // and the uri as path. Offline, only the path is passed and the crop screen opens
                // directly.
                if (isNetworkAvailable(
                        mainActivity
                    )
                ) {
                    extras = Bundle()
                    extras.putString("nextclassname", CropViewActivity::class.java.canonicalName)
                    extras.putString("interstitialid", RemoteConfig.AdsPlacement.getAdId("InterstitialChoseImage"))
                    extras.putInt("posit", 0)
                    extras.putString("path", uri.toString())
                    val newIntent = Intent(mainActivity, LoadAdsActivity::class.java)
                    newIntent.putExtras(extras)
                    mainActivity.startActivity(newIntent)
                } else {
                    extras = Bundle()
                    extras.putString("path", uri.toString())
                    val newIntent = Intent(mainActivity, CropViewActivity::class.java)
                    newIntent.putExtras(extras)
                    mainActivity.startActivity(newIntent)
                }
            }

        }
    }

    override fun onConsentInfoUpdateSuccess() {
        val activity = this.activity as Activity
        val helper = ConsentDialogHelper(activity)

        // When ads can already be requested, the helper's dismiss handler runs at once with a null
        // error, as if the form had closed. Otherwise the UMP library shows the form only if
        // required and reports back to the same helper.
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            helper.onConsentFormDismissed(null)
        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, helper)
        }
    }

    /**
     * The owner is an array used as a result holder, and the bitmap is written into index 0,
     * replacing any earlier value.
     */
    override fun onBitmapReady(bitmap: Bitmap) {
        (this.activity as Array<Bitmap?>)[0] = bitmap
    }

    /**
     * Returns whatever the owner Provider supplies.
     */
    override fun reportPayloadErrors(): Any? {
        return (this.activity as Provider<*>).get()
    }

    override fun apply(input: Any?): Any? {
        // Every type other than 6 passes the owner and the input, cast to SessionEvent, to
        // EventGDTLogger.a and returns its result.
        return if (taskType != 6) {
            EventGDTLogger.a(this.activity as EventGDTLogger?, input as SessionEvent)
        } else {
            // With taskType 6, every cursor row is recorded as a MESSAGE_TOO_OLD drop, then null is
            // returned. Column 0 is read as the id and column 1 as the transport name.
            val eventStore = this.activity as EventStore
            val cursor = input as Cursor
            while (cursor.moveToNext()) {
                val eventId = cursor.getInt(0)
                val transportName = cursor.getString(1)
                eventStore.dropCounter.record(
                    eventId.toLong(),
                    DropReason.DropReasonCode.MESSAGE_TOO_OLD,
                    transportName
                )
            }
            null
        }
    }

    override fun registerBreadcrumbHandler(breadcrumbHandler: BreadcrumbHandler?) {
        // Forwards the owner and the handler to AnalyticsDeferredProxy.c.
        AnalyticsDeferredProxy.c(this.activity as AnalyticsDeferredProxy, breadcrumbHandler)
    }

    override fun then(result: Any?): Task<Any?> {
        // Passes the owner and the previous task's result, cast to Void, to FirebaseRemoteConfig.f
        // and returns the task it gives back.
        return FirebaseRemoteConfig.f(this.activity as FirebaseRemoteConfig, result as Void?) as Task<Any?>
    }
}
