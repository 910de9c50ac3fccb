/*
 * Runs under Robolectric to check that the asset image walk recurses into subfolders and keeps
 * upper-case extensions such as 3.PNG, and that an empty permission result leaves the home screen
 * open.
 */
package home

import ads.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun listImagesWalksNestedAssetFoldersWithUpperCaseExtensions() {
        val found = ArrayList<String>()
        BaseActivity.listImages(app.assets, "Beauty", found)
        assertEquals(
            listOf("EyeLeash", "Eyebrow", "Eyeshadow", "Lips").flatMap { listOf("Beauty/$it/1.png", "Beauty/$it/2.png") } + "Beauty/Lips/3.PNG",
            found.sorted()
        )
    }

    @Test
    fun interruptedPermissionDialogIsIgnored() {
        val a = startHome()
        // Empty arrays are what Android delivers when the permission interaction is interrupted.
        a.onRequestPermissionsResult(52, arrayOf(), IntArray(0))
        assertFalse(a.isFinishing)
    }
}
