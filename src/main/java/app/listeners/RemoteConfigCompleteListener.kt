/*
 * Reacts to a completed remote config fetch started by SplashGirlActivity. On success it writes
 * the AppId value into the application's manifest metadata bundle, then copies fifteen parameters,
 * the app id and banner, interstitial, native and app-open unit ids, into AdsPlacement under the
 * same key names, reading each one through activity.getRemoteConfig(). On failure it only shows a
 * toast.
 */
package app.listeners

import ads.AdsPlacement
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast
import com.lordalix.women.hairstyle.photo.editor.activities.SplashGirlActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Stores the fetched remote config values once the fetch has completed. */
class RemoteConfigCompleteListener(val activity: SplashGirlActivity) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            Log.d("check", "Config params updated: " + (task.result as Boolean?))
            try {
                // Without GET_META_DATA, applicationInfo.metaData is null.
                val applicationInfo = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
                val bundle = applicationInfo.metaData
                // The value is put into the metaData Bundle returned inside this ApplicationInfo.
                bundle.putString("com.google.android.gms.ads.APPLICATION_ID", activity.getRemoteConfig().getString("AppId"))
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
            // These copies run whether or not the metadata step threw, and only on a successful
            // fetch.
            AdsPlacement.putString("AppId", activity.getRemoteConfig().getString("AppId"))
            AdsPlacement.putString("AppOpen", activity.getRemoteConfig().getString("AppOpen"))
            AdsPlacement.putString("BannerMainScreen", activity.getRemoteConfig().getString("BannerMainScreen"))
            AdsPlacement.putString("BannerCrop", activity.getRemoteConfig().getString("BannerCrop"))
            AdsPlacement.putString("BannerEditScreen", activity.getRemoteConfig().getString("BannerEditScreen"))
            AdsPlacement.putString("BannerImageShare", activity.getRemoteConfig().getString("BannerImageShare"))
            AdsPlacement.putString("BannerAlbumScreen", activity.getRemoteConfig().getString("BannerAlbumScreen"))
            AdsPlacement.putString("BannerAlbumShareScreen", activity.getRemoteConfig().getString("BannerAlbumShareScreen"))
            AdsPlacement.putString("InterstitialChoseImage", activity.getRemoteConfig().getString("InterstitialChoseImage"))
            AdsPlacement.putString("InterstitialSaveImage", activity.getRemoteConfig().getString("InterstitialSaveImage"))
            AdsPlacement.putString("InterstitialAlbumScreen", activity.getRemoteConfig().getString("InterstitialAlbumScreen"))
            AdsPlacement.putString("NativeMainScreen", activity.getRemoteConfig().getString("NativeMainScreen"))
            AdsPlacement.putString("NativeImageShare", activity.getRemoteConfig().getString("NativeImageShare"))
            AdsPlacement.putString("NativeAlbumScreen", activity.getRemoteConfig().getString("NativeAlbumScreen"))
            AdsPlacement.putString("NativeExit", activity.getRemoteConfig().getString("NativeExit"))
        } else {
            // On failure AdsPlacement keeps whatever values it already held.
            Toast.makeText(activity, "Fetch failed", Toast.LENGTH_SHORT).show()
        }
    }
}
