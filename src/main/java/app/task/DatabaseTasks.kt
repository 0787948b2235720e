package app.task

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/** Runs the DAO's Callable tasks off the main thread (Room's CoroutinesRoom). */
object DatabaseTasks {
    /** A read, cancelled with signal. */
    suspend fun <T> execute(database: RoomDatabase, signal: CancellationSignal, task: Callable<T>): T =
        CoroutinesRoom.execute(database, false, signal, task)

    /** A write, in a transaction. */
    suspend fun <T> perform(database: RoomDatabase, task: Callable<T>): T =
        CoroutinesRoom.execute(database, true, task)
}
