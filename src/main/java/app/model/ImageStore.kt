package app.model

/** Paths of the saved images the album screens show. */
object ImageStore {
    @JvmField
    var paths = ArrayList<String>()
}
