// Stand-in for the SDK 36 class that Robolectric's wallpaper shadow names but SDK 35 lacks.
package android.app.wallpaper;

public final class WallpaperDescription {
}
