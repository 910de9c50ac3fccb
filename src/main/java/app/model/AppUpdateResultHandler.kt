package app.model

import android.app.Activity
import android.util.Log
import app.update.AppUpdateResult
import app.update.AppUpdateType
import app.update.SharedImageHolder

class AppUpdateResultHandler(private val activity: Activity)
  : (Any?) -> Unit {
  private val requestCode = 100
  override fun invoke(result: Any?) {
    // Any other argument type throws ClassCastException.
    result as AppUpdateResult
    Log.d("TAG", "checkForUpdates: success ${result.updateAvailability}")

    // An update starts only when availability is 2 and the type check returns non-null; otherwise
    // nothing happens beyond the log.
    if (result.updateAvailability == 2 && result.isUpdateTypeAllowed(AppUpdateType.update()) != null) {
      SharedImageHolder.appUpdateManager.startUpdate(
          result,
          activity,
          requestCode
        )
    }
  }
}
