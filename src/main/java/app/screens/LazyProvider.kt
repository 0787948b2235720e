/*
 * Bundles many unrelated zero-argument factories into one function object: the constructor stores
 * a target and a kind, and invoke() casts the target to the type that kind expects and runs one
 * branch. Branches range from side effects that return Unit, through returning the target or
 * delegating to another LazyProvider, to real work such as leasing a writable database, building a
 * key string, creating an MD5 digest, choosing a database file location or copying peer
 * certificates. Nothing is cached, so every invoke() repeats its work, and a target of the wrong
 * type makes the cast throw.
 */
package app.screens

import common.DatabaseAccess
import config.KeyParts
import connection.SecureConnection
import dbpool.DatabaseLease
import dbpool.PoolOpenHelper
import deferred.ValueSource
import digest.DigestStore
import effects.EffectTask
import effects.EffectView
import errors.ErrorReporter
import listing.ListHost
import listing.ScrollWatcher
import locale.LocaleContext
import locale.LocaleResources
import navhost.StoreOwnerProducer
import popup.PopupAction
import popup.PopupController
import producers.OwnerProducer
import settings.StateHolder
import sqliteimpl.DatabaseOpenHelper
import sqliteimpl.DatabaseReference
import sqliteimpl.FrameworkHelper
import storage.DatabaseHolder
import androidx.lifecycle.o0_2
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import com.wp5.screen.autochange.AutoChangerFragment
import com.wp5.screen.category.CategoryFragment
import com.wp5.screen.doublewallpaper.DoubleWallpaperFragment
import com.wp5.screen.download.DownloadFragment
import com.wp5.screen.favourite.FavouriteFragment
import com.wp5.screen.filter.FilterFragment
import com.wp5.screen.language.LanguageFragment

class LazyProvider(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Each kind is a separate zero-argument factory sharing this class
        return when (kind) {
            // Posts a new EffectTask built from the same view and returns Unit at once, without
            // waiting for the task to run.
            0 -> {
                (target as EffectView).post(EffectTask(target, 3))
                Unit
            }
            1 -> {
                val resources = LocaleContext.superResources(target as LocaleContext)
                LocaleResources(resources)
            }
            2 -> {
                (target as PopupController).close()
                Unit
            }
            3 -> {
                (target as PopupAction).invoke()
                Unit
            }
            4 -> {
                val helper = (target as DatabaseHolder).access as DatabaseAccess
                val lease = helper.lease as DatabaseLease
                // Opens the writable database and records the calling thread under the lease's lock
                val database = synchronized(lease) {
                    lease.database = (lease.helper as PoolOpenHelper).getWritableDatabase()
                    // Opening, counting and thread tracking share one lock, so two threads
                    // entering together cannot read the same openCount and lose an increment.
                    val count = lease.openCount
                    lease.openCount = count + 1
                    val threads = lease.threads as LinkedHashSet<Thread>
                    // Because threads is a LinkedHashSet, a thread that calls twice is recorded
                    // once, while openCount still rises by two.
                    threads.add(Thread.currentThread())
                    lease.database as SQLiteDatabase
                }
                helper.wrap(database)
            }
            // Kinds 5, 9, 11, 13, 16, 19 and 23 only check the target's fragment type and return
            // the target itself.
            5 -> {
                (target as AutoChangerFragment)
            }
            // Kinds 6, 10, 12, 14, 17, 20 and 24 run a LazyProvider held as target and cast its
            // result to o0_2, so that inner provider decides the value.
            6 -> {
                (target as LazyProvider).invoke() as o0_2
            }
            7 -> {
                val sb = StringBuilder()
                val parts = target as KeyParts
                sb.append(parts.first)
                val str = parts.middle
                // The middle part gets its own separator only when non-empty: parts "a", "b", "c"
                // give "a#b#c", while "a", "", "c" give "a#c".
                sb.append(if (str.length > 0) "#" + str else "")
                sb.append('#')
                sb.append(parts.last)
                sb.toString()
            }
            8 -> {
                var instance: MessageDigest? = null
                try {
                    instance = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    ((target as DigestStore).errorHandler as ErrorReporter).report(IllegalStateException("Storage cannot work with templates!", e))
                }
                // When MD5 is unavailable the error is reported and null is returned instead of a
                // thrown exception, so callers must accept a null digest.
                instance
            }
            9 -> {
                (target as CategoryFragment)
            }
            10 -> {
                (target as LazyProvider).invoke() as o0_2
            }
            11 -> {
                (target as DoubleWallpaperFragment)
            }
            12 -> {
                (target as LazyProvider).invoke() as o0_2
            }
            13 -> {
                (target as DownloadFragment)
            }
            14 -> {
                (target as LazyProvider).invoke() as o0_2
            }
            15 -> {
                (target as ValueSource).create()
            }
            16 -> {
                (target as FavouriteFragment)
            }
            17 -> {
                (target as LazyProvider).invoke() as o0_2
            }
            18 -> {
                (target as StateHolder).value
            }
            19 -> {
                (target as FilterFragment)
            }
            20 -> {
                (target as LazyProvider).invoke() as o0_2
            }
            21 -> {
                (target as OwnerProducer).invoke() as o0_2
            }
            22 -> {
                val host = target as ListHost
                val recyclerView = host.recyclerView
                // Yields null until the host has a recyclerView; after that, each call makes a new
                // ScrollWatcher.
                if (recyclerView == null) null else ScrollWatcher(recyclerView, host)
            }
            23 -> {
                (target as LanguageFragment)
            }
            24 -> {
                (target as LazyProvider).invoke() as o0_2
            }
            // Kinds 25 and 26 return a fresh iterator on every call, over an array or an iterable.
            25 -> {
                (target as Array<Any?>).iterator()
            }
            26 -> {
                (target as Iterable<*>).iterator()
            }
            27 -> {
                val frameworkHelper = target as FrameworkHelper
                // A null name or a false useNoBackupDirectory keeps the name as given; only a
                // named database with the flag set moves under getNoBackupFilesDir, so "app.db"
                // becomes the absolute path of app.db in that directory.
                val openHelper: SQLiteOpenHelper = if (frameworkHelper.name == null || !frameworkHelper.useNoBackupDirectory) {
                    DatabaseOpenHelper(frameworkHelper.context, frameworkHelper.name, DatabaseReference(), frameworkHelper.callback, frameworkHelper.allowDataLossOnRecovery)
                } else {
                    val noBackupFilesDir = frameworkHelper.context.getNoBackupFilesDir()
                    DatabaseOpenHelper(frameworkHelper.context, File(noBackupFilesDir, frameworkHelper.name).getAbsolutePath(), DatabaseReference(), frameworkHelper.callback, frameworkHelper.allowDataLossOnRecovery)
                }
                openHelper.setWriteAheadLoggingEnabled(frameworkHelper.writeAheadLoggingEnabled)
                openHelper
            }
            28 -> {
                (target as StoreOwnerProducer).invoke() as o0_2
            }
            else -> {
                // The !! throws NullPointerException when the connection has no handshake.
                val handshake = (target as SecureConnection).handshake!!
                val certificates = handshake.peerCertificates() as Iterable<Certificate>
                // The list is presized to the certificate count when the certificates form a
                // Collection, otherwise to 10; each certificate must be an X509Certificate or the
                // cast throws.
                val arrayList = ArrayList<X509Certificate>(if (certificates is Collection<*>) certificates.size else 10)
                for (it in certificates) {
                    arrayList.add(it as X509Certificate)
                }
                arrayList
            }
        }
    }
}
