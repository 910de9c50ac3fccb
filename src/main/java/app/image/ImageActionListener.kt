package app.image

/** Row actions of the album list; positions index ImageStore.paths. */
interface ImageActionListener {
    fun openFullscreen(position: Int)
    fun setAsWallpaper(position: Int)
    fun confirmDelete(position: Int)
}
