package app.task

import androidx.room.RoomSQLiteQuery

/** Room's pooled query (RoomSQLiteQuery.acquire) with the argument count first, as the jobs call it. */
object SqlQuery {
    fun acquire(argumentCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argumentCount)
}
