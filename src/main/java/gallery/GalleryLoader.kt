package gallery

import ads.BaseActivity
import android.content.Context
import android.os.Environment
import java.io.File

/** Lists the saved images, oldest first. [type] picks no other listing here. */
class GalleryLoader(private val context: Context, @Suppress("UNUSED_PARAMETER") type: Int) {
    fun load(): ArrayList<String> =
        savedImagesDir(context).listFiles { f -> f.isFile && BaseActivity.IMAGE_EXTENSIONS.any { f.name.lowercase().endsWith(it) } }
            .orEmpty().sortedWith(compareBy({ it.lastModified() }, { it.name })).mapTo(ArrayList()) { it.absolutePath }

    companion object {
        /** Where the editor saves its images: shared Pictures/Hairstyle, which the MediaStore indexes for the delete requests. */
        @JvmStatic
        fun savedImagesDir(@Suppress("UNUSED_PARAMETER") context: Context): File =
            File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Hairstyle").apply { mkdirs() }
    }
}
