package gallery

import ads.BaseActivity
import android.content.Context
import android.os.Environment
import java.io.File

/** Lists the saved images, oldest first. [context] and [type] pick no other folder or listing here. */
@Suppress("UNUSED_PARAMETER")
class GalleryLoader(context: Context, type: Int) {
    fun load(): ArrayList<String> =
        savedImagesDir().listFiles { f -> f.isFile && BaseActivity.IMAGE_EXTENSIONS.any { f.name.lowercase().endsWith(it) } }
            .orEmpty().sortedWith(compareBy({ it.lastModified() }, { it.name })).mapTo(ArrayList()) { it.absolutePath }

    companion object {
        /** Where the editor saves its images: shared Pictures/Hairstyle, which the MediaStore indexes for the delete requests. */
        @JvmStatic
        fun savedImagesDir(): File =
            File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Hairstyle").apply { mkdirs() }
    }
}
