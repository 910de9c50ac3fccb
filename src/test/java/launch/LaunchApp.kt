package launch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android would (the Application, then the manifest's launcher activity), runs
 * the main looper, starts each activity the app asks for until it rests, and writes a PNG of each
 * screen to target/screens. Not part of the test run: `mvn -B test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        intent!!.component = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.let {
            android.content.ComponentName(it.packageName, it.name)
        }
        var screen = 0
        while (intent != null && screen < 5) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
            println("screen ${++screen}: ${cls.simpleName}")
            capture(activity, "$screen-${cls.simpleName}")
            // follow the app's own screens; system intents (a permission prompt) have no component
            do intent = shadowOf(activity).nextStartedActivity while (intent != null && intent.component == null)
        }
    }

    private fun capture(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bmp = Bitmap.createBitmap(view.width.takeIf { it > 0 } ?: 480, view.height.takeIf { it > 0 } ?: 800, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
