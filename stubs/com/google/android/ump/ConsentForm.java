// Stand-in for the Google User Messaging Platform (not served here): the consent form, never required here.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
