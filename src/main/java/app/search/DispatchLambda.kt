/*
 * Runs one of fifteen small bodies chosen by kind against one captured value, so a single class
 * serves as many no-argument lambdas. Each branch casts captured to the type it expects, so a
 * wrong kind for the value fails at the cast. The largest branch collects class path roots: file
 * URLs become file system roots, and jar manifests lead to openJarRoot, which parses the jar's zip
 * directory into an archive file system.
 */
package app.search

import ads.HakiAd
import androidx.lifecycle.ViewModelStoreOwner
import archive.DirectoryRecord
import classpath.ArchiveEntry
import classpath.ArchiveFiles
import classpath.ClassPathScanner
import com.airbnb.epoxy.UnboundedViewPool
import com.wp5.screen.zoom.ZoomWallpaperFragment
import config.Entry
import filestore.FileCache
import fs.ArchiveFileSystem
import fs.FilePath
import fs.FileSystemRoot
import fs.Sources
import handlers.ExceptionHandlerElement
import headers.Header
import http.HttpConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import paths.PathUtils
import producer.OwnerProducer
import providers.ConfigHolder
import results.ResultHolder
import session.SessionHolder
import tasks.TaskLambda
import timeutil.Timestamp
import values.FlowValue
import work.Schedulers
import work.WorkManagerHolder
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Calendar
import java.util.Collections
import kotlin.jvm.internal.Lambda

// Shared body of several small lambdas; [kind] selects which one runs on [captured].
class DispatchLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Each branch returns its own result; branches that only act, such as 4 and 9, return Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return (captured as OwnerLambda).invoke() as ViewModelStoreOwner
            1 -> return (captured as OwnerProducer).invoke() as ViewModelStoreOwner
            2 -> return captured as ZoomWallpaperFragment
            // Invokes another DispatchLambda and casts its result, so nested lambdas of this class
            // resolve to one owner.
            3 -> return (captured as DispatchLambda).invoke() as ViewModelStoreOwner
            4 -> {
                val file = captured as File
                // Removal happens under FileCache.lock so it does not interleave with other code
                // holding that lock on the shared cache.
                synchronized(FileCache.lock) {
                    FileCache.cache.remove(file.absolutePath)
                }
                return Unit
            }
            5 -> return UnboundedViewPool()
            6 -> {
                // Builds a calendar in the shared Timestamp zone, set to the captured instant.
                val calendar = Calendar.getInstance(Timestamp.zone)
                calendar.timeInMillis = (captured as Timestamp).millis
                return calendar
            }
            7 -> {
                val scanner = captured as ClassPathScanner
                val classLoader = scanner.classLoader
                val fileRoots = ArrayList<Pair<FileSystemRoot, FilePath>>()
                // Only URLs with the file protocol become roots, each paired with the scanner's
                // file system; other URLs are dropped.
                for (url in Collections.list(classLoader.getResources(""))) {
                    val fileRoot = if (url.protocol == "file")
                        Pair(scanner.fileSystem, PathUtils.toPath(File(url.toURI())))
                    else
                        null
                    if (fileRoot != null)
                        fileRoots.add(fileRoot)
                }
                val jarRoots = ArrayList<Pair<ArchiveFileSystem, FilePath>>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    var jarRoot: Pair<ArchiveFileSystem, FilePath>? = null
                    val spec = url.toString()
                    if (spec.startsWith("jar:file:")) {
                        val indexOfBang = spec.indexOf("!")
                        if (indexOfBang != -1)
                            // For jar:file:/a/b.jar!/META-INF/MANIFEST.MF, substring(4,
                            // indexOfBang) strips the jar: prefix and the entry part, leaving
                            // file:/a/b.jar to open.
                            jarRoot = openJarRoot(scanner.fileSystem, PathUtils.toPath(File(URI.create(spec.substring(4, indexOfBang)))))
                    }
                    if (jarRoot != null)
                        jarRoots.add(jarRoot)
                }
                // Jar roots come first in the returned list, before directory roots.
                return jarRoots + fileRoots
            }
            8 -> {
                val flows = captured as Array<Flow<*>>
                // Returns an empty slot array, one null per captured flow.
                return arrayOfNulls<FlowValue>(flows.size)
            }
            9 -> {
                val workManagerHolder = captured as WorkManagerHolder
                val workDatabase = workManagerHolder.workDatabase
                // The TaskLambda runs inside one database transaction, and scheduling starts only
                // after that transaction call returns.
                workDatabase.runInTransaction(TaskLambda(14, workDatabase, workManagerHolder))
                Schedulers.schedule(workManagerHolder.configuration, workManagerHolder.workDatabase, workManagerHolder.schedulers)
                return Unit
            }
            10 -> {
                // Combines a supervisor job, an exception handler element, the configured
                // dispatcher and a fixed name; each plus replaces any earlier element with the
                // same key.
                return (SupervisorJob(null) + ExceptionHandlerElement(CoroutineExceptionHandler.Key, 0))
                    .plus((captured as HttpConfig).dispatcher)
                    .plus(CoroutineName("ktor-okhttp-context"))
            }
            11 -> return (captured as HakiAd).build()
            12 -> return ResultHolder(captured as SessionHolder, 1)
            13 -> return (captured as Header).value
            else -> return ((captured as ConfigHolder).get() as Entry).value
        }
    }

    // Reads the central directory of a jar and exposes its kept entries as a file system.
    private fun openJarRoot(fileSystem: FileSystemRoot, jarPath: FilePath): Pair<ArchiveFileSystem, FilePath> {
        // Works inside use, so the read-only handle is closed on every exit, including the
        // IOExceptions thrown below.
        val archive = fileSystem.openReadOnly(jarPath).use { handle ->
            // Scan backwards for the end of central directory record.
            var scanOffset = handle.size() - 22
            // A file shorter than the record's fixed 22 bytes cannot hold it.
            if (scanOffset < 0L) {
                throw IOException("not a zip: size=" + handle.size())
            }
            // The search gives up 65536 bytes further back, the most a trailing zip comment can
            // take, clamped at the file start.
            val stopOffset = Math.max(scanOffset - 65536L, 0L)
            lateinit var record: DirectoryRecord
            while (true) {
                val source = Sources.buffer(handle.source(scanOffset))
                try {
                    // A signature match ends the search; otherwise the buffered source is closed
                    // and the scan moves one byte back.
                    if (source.readIntLe() == 101010256) {
                        // Each unsigned 16-bit field is masked, so a raw short of -1 reads as
                        // 65535.
                        val diskNumber = source.readShortLe().toInt() and 0xffff
                        val diskWithCentralDirectory = source.readShortLe().toInt() and 0xffff
                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        // Archives spread over several disks are refused: the entry counts must
                        // agree and both disk numbers must be zero.
                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDirectory != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        source.skip(4L)
                        // Masking keeps offsets above 2 GiB positive, e.g. raw -1 becomes
                        // 4294967295.
                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                        val commentLength = source.readShortLe().toInt() and 0xffff
                        record = DirectoryRecord(entryCount, centralDirectoryOffset, commentLength)
                        source.readText(commentLength)
                        break
                    }
                } finally {
                    source.close()
                }
                scanOffset--
                if (scanOffset < stopOffset) {
                    throw IOException("not a zip: end of central directory signature not found")
                }
            }

            // A zip64 locator right before the record points to the 64-bit record.
            val locatorOffset = scanOffset - 20
            // The locator is checked only when its offset is positive.
            if (locatorOffset > 0L) {
                Sources.buffer(handle.source(locatorOffset)).use { locator ->
                    if (locator.readIntLe() == 117853008) {
                        val diskWithRecord = locator.readIntLe()
                        val recordOffset = locator.readLongLe()
                        // The locator's disk count must be 1 and the 64-bit record must sit on
                        // disk 0.
                        if (locator.readIntLe() != 1 || diskWithRecord != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        // When present, the 64-bit record replaces the 32-bit one, keeping only
                        // its comment length.
                        record = Sources.buffer(handle.source(recordOffset)).use { zip64 ->
                            val signature = zip64.readIntLe()
                            if (signature != 101075792) {
                                throw IOException("bad zip: expected " + ArchiveFiles.toHex(101075792) + " but was " + ArchiveFiles.toHex(signature))
                            }
                            zip64.skip(12L)
                            val diskNumber = zip64.readIntLe()
                            val diskWithCentralDirectory = zip64.readIntLe()
                            val entryCount = zip64.readLongLe()
                            if (entryCount != zip64.readLongLe() || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            zip64.skip(8L)
                            val centralDirectoryOffset = zip64.readLongLe()
                            DirectoryRecord(entryCount, centralDirectoryOffset, record.commentLength)
                        }
                    }
                }
            }

            val centralDirectoryOffset = record.centralDirectoryOffset
            val entries = ArrayList<ArchiveEntry>()
            Sources.buffer(handle.source(centralDirectoryOffset)).use { source ->
                val entryCount = record.entryCount
                var index = 0L
                while (index < entryCount) {
                    val entry = ArchiveFiles.readEntry(source)
                    // Every local header must start before the central directory; one entry
                    // pointing at or past it fails the whole jar.
                    if (entry.offset >= centralDirectoryOffset) {
                        throw IOException("bad zip: local file header offset >= central directory offset")
                    }
                    // Entries rejected by PathUtils.keepEntry are still read, so the next read
                    // starts at the following entry, but they are left out of the index.
                    if (PathUtils.keepEntry(entry.path)) {
                        entries.add(entry)
                    }
                    index++
                }
            }
            // The index is built only from kept entries, and the file system gets the jar's path
            // and root rather than this handle.
            ArchiveFileSystem(jarPath, fileSystem, ArchiveFiles.buildIndex(entries))
        }
        // Every jar is mounted at the same ClassPathScanner.root path.
        return Pair(archive, ClassPathScanner.root)
    }
}
