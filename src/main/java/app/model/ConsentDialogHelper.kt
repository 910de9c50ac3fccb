package app.model

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** Once the consent form is done with (or not needed), starts the ads SDK if ads may be requested. */
class ConsentDialogHelper(private val activity: Activity) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) Log.w("CheckGDPR", "${formError.errorCode}: ${formError.message}")
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) MobileAds.initialize(activity) {}
    }
}
