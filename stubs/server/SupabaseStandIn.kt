// Stand-in for the Supabase server the app reads its wallpapers from: answers the PostgREST
// requests (GET /rest/v1/<table>) that supabase-kt sends, from the tables in a JSON data file
// (stubs/supabase-data.json), and serves the placeholder files the rows point at (/files/<name>).
// It filters (eq, neq, gt, gte, lt, lte, like, ilike, in, is, not, and/or groups), orders, limits
// and projects the selected columns. Row values starting with /files/ are answered as full URLs
// of this server.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class SupabaseStandIn(dataFile: File, private val filesDir: File) {

    private val tables: Map<String, List<JsonObject>> =
        Json.parseToJsonElement(dataFile.readText()).jsonObject.mapValues { (_, rows) ->
            rows.jsonArray.map { it.jsonObject }
        }
    private var server: HttpServer? = null

    /** The server's base URL, e.g. http://127.0.0.1:40123 (the address the socket is bound to). */
    val url: String
        get() = server!!.address.let { "http://${it.hostString}:${it.port}" }

    /** Starts listening on the loopback address; port 0 lets the system choose a free one. */
    fun start(port: Int = 0): SupabaseStandIn {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/rest/v1/") { exchange -> answer(exchange) { rest(exchange) } }
        http.createContext("/files/") { exchange -> answer(exchange) { file(exchange) } }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private class Reply(val status: Int, val type: String, val body: ByteArray, val headers: Map<String, String> = emptyMap())

    private fun answer(exchange: HttpExchange, block: () -> Reply) {
        val reply = try {
            block()
        } catch (e: IllegalArgumentException) {
            error(400, "PGRST100", e.message ?: "bad request")
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.use { it.write(reply.body) }
        exchange.close()
    }

    private fun error(status: Int, code: String, message: String) = Reply(
        status, "application/json",
        JsonObject(mapOf("code" to JsonPrimitive(code), "message" to JsonPrimitive(message),
            "details" to JsonNull, "hint" to JsonNull)).toString().toByteArray()
    )

    // ---- /rest/v1/<table> ----

    private fun rest(exchange: HttpExchange): Reply {
        // Only GET is answered, while PostgREST also serves HEAD reads and POST, PATCH and DELETE
        // writes, all of which get 405 here.
        if (exchange.requestMethod != "GET") return error(405, "PGRST105", "only reads are served")
        // Any non-empty apikey passes here, whereas Supabase rejects a key that does not belong to
        // the project.
        if (exchange.requestHeaders.getFirst("apikey").isNullOrEmpty()) {
            return error(401, "PGRST301", "No API key found in request")
        }
        val table = exchange.requestURI.rawPath.removePrefix("/rest/v1/").trim('/')
        val rows = tables[table] ?: return error(404, "42P01", "relation \"public.$table\" does not exist")
        var select = "*"
        var order: String? = null
        var limit: Int? = null
        var offset = 0
        val filters = mutableListOf<(JsonObject) -> Boolean>()
        for ((key, value) in query(exchange.requestURI.rawQuery)) {
            when (key) {
                "select" -> select = value
                "order" -> order = value
                "limit" -> limit = value.toInt()
                "offset" -> offset = value.toInt()
                "and", "or", "not.and", "not.or" -> filters += group(key, value)
                else -> filters += condition(key, value)
            }
        }
        var result = rows.filter { row -> filters.all { it(row) } }
        order?.let { result = result.sortedWith(ordering(it)) }
        result = result.drop(offset)
        limit?.let { result = result.take(it) }
        val host = exchange.requestHeaders.getFirst("Host")
        val body = JsonArray(result.map { project(it, select, host) }).toString().toByteArray()
        // The total after the slash always stays *, even when a Prefer header asks for
        // count=exact, which PostgREST answers with the real row count.
        val range = if (result.isEmpty()) "*/*" else "$offset-${offset + result.size - 1}/*"
        // The body is always a JSON array: an Accept of application/vnd.pgrst.object+json, which
        // PostgREST answers with a single object, is not honored.
        return Reply(200, "application/json; charset=utf-8", body, mapOf("Content-Range" to range))
    }

    private fun query(raw: String?): List<Pair<String, String>> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.map {
            val key = URLDecoder.decode(it.substringBefore("="), "UTF-8")
            val value = URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            key to value
        }

    /** `and=(a.eq.1,or(b.is.null,c.gt.2))`: the group's items joined by AND or OR. */
    private fun group(key: String, value: String): (JsonObject) -> Boolean {
        val negate = key.startsWith("not.")
        val isAnd = key.removePrefix("not.") == "and"
        require(value.startsWith("(") && value.endsWith(")")) { "\"failed to parse logic tree ($value)\"" }
        val items = splitTopLevel(value.substring(1, value.length - 1)).map { item ->
            val name = item.substringBefore("(")
            if (item.endsWith(")") && name in setOf("and", "or", "not.and", "not.or")) {
                group(name, item.substring(name.length))
            } else {
                val column = item.substringBefore(".")
                condition(column, item.substringAfter("."))
            }
        }
        return { row ->
            val hit = if (isAnd) items.all { it(row) } else items.any { it(row) }
            hit != negate
        }
    }

    private fun splitTopLevel(text: String): List<String> {
        val parts = mutableListOf<String>()
        var depth = 0
        var quoted = false
        val current = StringBuilder()
        for (c in text) {
            when {
                c == '"' -> quoted = !quoted
                quoted -> {}
                c == '(' -> depth++
                c == ')' -> depth--
                c == ',' && depth == 0 -> {
                    parts += current.toString(); current.clear(); continue
                }
            }
            current.append(c)
        }
        if (current.isNotEmpty()) parts += current.toString()
        return parts
    }

    /** `column=op.value` (or `not.op.value`). */
    private fun condition(column: String, filter: String): (JsonObject) -> Boolean {
        val negate = filter.startsWith("not.")
        val rest = filter.removePrefix("not.")
        val op = rest.substringBefore(".")
        val operand = unquote(rest.substringAfter(".", ""))
        val test: (JsonElement) -> Boolean = when (op) {
            "eq" -> { v -> v !is JsonNull && compare(v, operand) == 0 }
            "neq" -> { v -> v !is JsonNull && compare(v, operand) != 0 }
            "gt" -> { v -> v !is JsonNull && compare(v, operand) > 0 }
            "gte" -> { v -> v !is JsonNull && compare(v, operand) >= 0 }
            "lt" -> { v -> v !is JsonNull && compare(v, operand) < 0 }
            "lte" -> { v -> v !is JsonNull && compare(v, operand) <= 0 }
            "like" -> { v -> v is JsonPrimitive && v.isString && pattern(operand, false).matches(v.content) }
            "ilike" -> { v -> v is JsonPrimitive && v.isString && pattern(operand, true).matches(v.content) }
            "in" -> {
                require(operand.startsWith("(") && operand.endsWith(")")) { "\"failed to parse filter (in.$operand)\"" }
                val values = splitTopLevel(operand.substring(1, operand.length - 1)).map { unquote(it) }
                ({ v -> v !is JsonNull && values.any { compare(v, it) == 0 } })
            }
            "is" -> when (operand.lowercase()) {
                "null" -> { v -> v is JsonNull }
                "true" -> { v -> (v as? JsonPrimitive)?.booleanOrNull == true }
                "false" -> { v -> (v as? JsonPrimitive)?.booleanOrNull == false }
                else -> throw IllegalArgumentException("\"failed to parse filter (is.$operand)\"")
            }
            else -> throw IllegalArgumentException("\"failed to parse filter ($op.$operand)\"")
        }
        // An unknown column fails only when a row reaches this test, so an empty table, or rows
        // already rejected by an earlier filter, give 200 here, where PostgREST answers 400 for
        // any unknown column.
        return { row ->
            require(column in row) { "column $column does not exist" }
            test(row.getValue(column)) != negate
        }
    }

    private fun unquote(text: String) =
        if (text.length >= 2 && text.startsWith("\"") && text.endsWith("\"")) text.substring(1, text.length - 1) else text

    /** SQL LIKE: % and * match any run, _ one character. */
    private fun pattern(like: String, ignoreCase: Boolean): Regex {
        // A backslash is matched literally here, while PostgreSQL's LIKE treats it as the escape
        // character.
        val regex = buildString {
            for (c in like) when (c) {
                '%', '*' -> append(".*")
                '_' -> append(".")
                else -> append(Regex.escape(c.toString()))
            }
        }
        return if (ignoreCase) Regex(regex, setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        else Regex(regex, RegexOption.DOT_MATCHES_ALL)
    }

    /** Compares a row value with a filter operand written as text, by the value's JSON type. */
    private fun compare(value: JsonElement, operand: String): Int {
        val p = value as? JsonPrimitive ?: throw IllegalArgumentException("cannot compare ${value}")
        p.booleanOrNull?.let { b ->
            val o = operand.lowercase().toBooleanStrictOrNull() ?: throw IllegalArgumentException("invalid input syntax for type boolean: \"$operand\"")
            return b.compareTo(o)
        }
        if (!p.isString) {
            val n = p.doubleOrNull ?: throw IllegalArgumentException("cannot compare ${value}")
            val o = operand.toDoubleOrNull() ?: throw IllegalArgumentException("invalid input syntax for type numeric: \"$operand\"")
            return n.compareTo(o)
        }
        // Text is ordered by UTF-16 code units, not by the database collation PostgreSQL uses, so
        // mixed-case or accented values can compare and sort differently.
        return p.content.compareTo(operand)
    }

    private fun compareValues(a: JsonElement, b: JsonElement): Int {
        val pa = a as JsonPrimitive
        val pb = b as JsonPrimitive
        pa.booleanOrNull?.let { x -> pb.booleanOrNull?.let { y -> return x.compareTo(y) } }
        if (!pa.isString && !pb.isString) {
            val x = pa.doubleOrNull
            val y = pb.doubleOrNull
            if (x != null && y != null) return x.compareTo(y)
        }
        return pa.content.compareTo(pb.content)
    }

    /** `order=col.desc.nullslast,col2` (PostgreSQL defaults: asc, nulls last for asc, first for desc). */
    private fun ordering(spec: String): Comparator<JsonObject> {
        val keys = spec.split(",").filter { it.isNotBlank() }.map { part ->
            val bits = part.split(".")
            val desc = "desc" in bits
            val nullsFirst = when {
                "nullsfirst" in bits -> true
                "nullslast" in bits -> false
                else -> desc
            }
            Triple(bits[0], desc, nullsFirst)
        }
        return Comparator { a, b ->
            for ((column, desc, nullsFirst) in keys) {
                val x = a[column] ?: JsonNull
                val y = b[column] ?: JsonNull
                val c = when {
                    x is JsonNull && y is JsonNull -> 0
                    x is JsonNull -> if (nullsFirst) -1 else 1
                    y is JsonNull -> if (nullsFirst) 1 else -1
                    else -> compareValues(x, y).let { if (desc) -it else it }
                }
                if (c != 0) return@Comparator c
            }
            0
        }
    }

    private fun project(row: JsonObject, select: String, host: String?): JsonObject {
        // Columns are matched by bare name only: aliases, casts and embedded resources such as
        // author(*), which PostgREST accepts, fail here as unknown columns.
        val columns = select.split(",").map { it.trim() }
        val picked = if ("*" in columns) row else JsonObject(columns.associateWith { column ->
            row[column] ?: throw IllegalArgumentException("column $column does not exist")
        })
        return JsonObject(picked.mapValues { (_, v) ->
            if (host != null && v is JsonPrimitive && v.isString && v.content.startsWith("/files/")) {
                JsonPrimitive("http://$host${v.content}")
            } else v
        })
    }

    // ---- /files/<name> ----

    private fun file(exchange: HttpExchange): Reply {
        val name = exchange.requestURI.path.removePrefix("/files/")
        val file = File(filesDir, name)
        if (name.isEmpty() || name.contains('/') || name.contains("..") || !file.isFile) {
            return error(404, "404", "Object not found")
        }
        val type = when (file.extension.lowercase()) {
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "mp4" -> "video/mp4"
            else -> "application/octet-stream"
        }
        return Reply(200, type, file.readBytes())
    }

    companion object {
        /** Runs the stand-in until the process ends: args = [port (54321)] [data file] [files folder]. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: 54321
            val data = File(args.getOrNull(1) ?: "stubs/supabase-data.json")
            val files = File(args.getOrNull(2) ?: "stubs/files")
            val server = SupabaseStandIn(data, files).start(port)
            println("Supabase stand-in listening on ${server.url}")
        }
    }
}
