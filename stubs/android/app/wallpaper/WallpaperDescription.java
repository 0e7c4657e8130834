// Stand-in for an Android 16 (SDK 36) platform class that Robolectric's wallpaper shadow names in
// its methods; SDK 35, the host here, lacks it, and WallpaperManager fails without it.
package android.app.wallpaper;

/**
 * No members here, unlike the platform class of this name.
 */
public final class WallpaperDescription {
}
