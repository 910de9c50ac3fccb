/*
 * An Application subclass left open for extension, adding no behaviour.
 */
package appbase

import android.app.Application

open class BaseApplication : Application()
