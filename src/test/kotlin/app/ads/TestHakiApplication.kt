package app.ads

/** The app's Application as the SDK sees it (com.wp5.MyApplication is not in this branch's build). */
class TestHakiApplication : BaseAdApplication()
