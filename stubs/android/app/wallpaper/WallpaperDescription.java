// Stand-in: an empty class of SDK 36 that Robolectric 4.18.1's wallpaper shadow names and SDK 35
// lacks, so that WallpaperManager can be had in tests.
package android.app.wallpaper;

/**
 * An empty body here, unlike the Android class, which has members.
 */
public class WallpaperDescription {
}
