package app.model

import android.app.Activity
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.update.SharedImageHolder
import com.google.android.gms.tasks.OnSuccessListener

class AppUpdateResultHandler(private val activity: Activity)
  : OnSuccessListener<Any?> {
  private val requestCode = 100
  override fun onSuccess(result: Any?) {
    // Any other argument type throws ClassCastException.
    result as AppUpdateInfo
    Log.d("TAG", "checkForUpdates: success ${result.updateAvailability()}")

    // An update starts only when one is available and an immediate update is allowed; otherwise
    // nothing happens beyond the log.
    if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
      SharedImageHolder.appUpdateManager.startUpdateFlowForResult(
          result,
          AppUpdateType.IMMEDIATE,
          activity,
          requestCode
        )
    }
  }
}
