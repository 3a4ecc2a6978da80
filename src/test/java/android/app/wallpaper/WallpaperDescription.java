package android.app.wallpaper;

/**
 * Host-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
 * method signatures, so on the SDK 35 runtime WallpaperManager fails to load without it. Nothing
 * creates or uses one.
 */
public final class WallpaperDescription {
}
