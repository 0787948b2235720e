/*
 * Makes the wallpaper download view model reachable from the download package.
 */
package download

typealias DownloadViewModel = app.wallpaper.download.DownloadViewModel
