package album

import android.app.Activity
import android.app.PendingIntent
import android.app.WallpaperManager
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import gallery.GalleryLoader
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

val app get() = RuntimeEnvironment.getApplication()

/** FileProvider keeps the roots (one test's temp dirs) in a static cache: emptied before and after each test here. */
fun forgetProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

/** A saved image of [size] bytes, [age] s older than the others, where the editor saves. */
fun saveImage(name: String, size: Int = 100, age: Int = 0): String =
    File(GalleryLoader.savedImagesDir(), name).apply {
        forgetProviderRoots()
        writeBytes(ByteArray(size))
        setLastModified(System.currentTimeMillis() - (100 + age) * 1000L)
    }.path

fun install(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** The intent inside the chooser the activity started last, or null. */
fun Activity.shared(): Intent? = shadowOf(this).nextStartedActivity?.getParcelableExtra(Intent.EXTRA_INTENT)

fun Intent.stream(): Uri = getParcelableExtra(Intent.EXTRA_STREAM)!!

fun Activity.assertStarted(cls: Class<*>) = shadowOf(this).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

fun wallpaper() = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!

/** Lays the list out tall enough for every row and gives row [p]. */
fun RecyclerView.cell(p: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, 20000)
    return findViewHolderForAdapterPosition(p)!!.itemView
}

/** The confirm dialog on screen: presses its button ([AlertDialog.BUTTON_POSITIVE] = Delete). */
fun pressDialog(button: Int) {
    idle()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
}

/**
 * MediaStore as far as a delete request goes: an existing file outside the apps' own Android/data folders
 * has id 7, as the system indexes no file there; requests are recorded.
 */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_id")).apply { if (File(a!![0]).exists() && "/Android/data/" !in a[0]) addRow(arrayOf(7)) }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        requested = extras!!.getParcelable<ClipData>("clip_data")!!.let { c -> List(c.itemCount) { c.getItemAt(it).uri } }
        return Bundle().apply { putParcelable("result", PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)) }
    }

    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        var requested: List<Uri>? = null
        fun setUp() {
            requested = null
            Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        }
    }
}
