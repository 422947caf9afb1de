// Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its methods, and SDK 35's
// android-all lacks it, so WallpaperManager fails to load without it. Nothing calls it.
package android.app.wallpaper;

/**
 * Needs no members: only its name has to resolve when the shadow's methods are linked.
 */
public final class WallpaperDescription {
}
