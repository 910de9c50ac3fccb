package exif

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

class ExifReader private constructor(private val exif: ExifInterface) {
    constructor(stream: InputStream) : this(ExifInterface(stream))
    constructor(path: String) : this(ExifInterface(path))

    fun getOrientation(): Int =
        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
}
