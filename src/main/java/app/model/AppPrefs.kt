/*
 * Construction sets the shared editor for the AppPrefs file; reading editor earlier throws.
 */
package app.model

import android.content.Context
import android.content.SharedPreferences

class AppPrefs(context: Context) {
    init {
        editor = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit()
    }

    companion object {
        lateinit var editor: SharedPreferences.Editor
    }
}
