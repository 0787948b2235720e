package app.support

/** The object as JSON, written by the shared Gson. */
fun Any?.toJson(): String = GsonHolder.GSON.toJson(this)
