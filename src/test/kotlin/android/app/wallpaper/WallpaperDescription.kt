// Host gap: android-all 15 (Robolectric) has a WallpaperManager that names this newer framework
// class without shipping it, so WallpaperManager cannot load; an empty class lets it load.
package android.app.wallpaper

class WallpaperDescription
