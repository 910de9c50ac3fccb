/*
 * Re-fetches the splash screen's remote config whenever a real-time update arrives.
 */
package app.listeners

import com.lordalix.women.hairstyle.photo.editor.activities.SplashGirlActivity
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

class RemoteConfigUpdateListener(val activity: SplashGirlActivity) : ConfigUpdateListener {
    /**
     * Update errors are dropped without logging or retry.
     */
    override fun onError(error: FirebaseRemoteConfigException) {}

    // Fetches and activates the remote config again whenever an update is pushed
    override fun onUpdate(configUpdate: ConfigUpdate) {
        // The completion listener is scoped to the activity, so it is removed when the activity
        // stops.
        activity.remoteConfig.fetchAndActivate().addOnCompleteListener(activity, RemoteConfigCompleteListener(activity))
    }
}
