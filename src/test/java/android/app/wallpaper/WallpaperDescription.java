// Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 type in its methods; SDK 35 has none,
// so without this empty class the shadow cannot load and every WallpaperManager call fails in tests.
package android.app.wallpaper;

public final class WallpaperDescription
{
}
