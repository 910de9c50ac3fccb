/*
 * Robolectric helpers shared by the screen tests: they start the home screen, advance the main
 * looper, empty the queues of started activities, cut the network, tap views, collect their text
 * and register another app for an intent action. startHome idles and drains after setup, so
 * anything started while the screen came up is not mistaken for the result of a later tap; tests
 * then read started() after each tap.
 */
package home

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication()

/**
 * idleFor runs every main-looper task due within the given seconds; the default 0 runs only what
 * is due now.
 */
fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** The home screen, past the permission requests it starts with. */
fun startHome(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
    idle()
    it.drain()
}

/** Forgets the activities started so far. */
fun Activity.drain() {
    // Each call removes one queued intent, so the empty loop body repeats until the queue is
    // empty.
    while (started() != null) continue
    while (shadowOf(this).nextStartedActivityForResult != null) continue
}

/**
 * With no active network, the stub ad loads fail with a network error.
 */
fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Installs another app that handles this action (and scheme). */
fun installHandler(action: String, scheme: String? = null) {
    val name = ComponentName("other.app", "other.app.Main")
    shadowOf(app.packageManager).addActivityIfNotPresent(name)
    shadowOf(app.packageManager).addIntentFilterForActivity(name, IntentFilter(action).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        scheme?.let { addDataScheme(it) }
    })
}
