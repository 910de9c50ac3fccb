// Stands in for the API 36 class that Robolectric 4.18.1's ShadowWallpaperManager names; the SDK 35 jar lacks it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
