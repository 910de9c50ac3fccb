package ads

import android.content.SharedPreferences

/** The ad unit ids per placement, as the last successful Remote Config fetch gave them; a missing key reads "". */
object AdsPlacement {
    lateinit var prefs: SharedPreferences

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getStringValue(key: String): String = prefs.getString(key, "")!!

    fun getAdId(key: String) = getStringValue(key)
}
