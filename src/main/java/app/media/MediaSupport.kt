/*
 * Gathers small implementations of many interfaces in one stateless class, so its methods can be
 * called in any order. Most return fixed answers or do nothing: the lifecycle callbacks are empty,
 * isEnabled is true, and isReady and isHardwareAccelerated are false. Others pass straight to the
 * platform or a library: codec lookup uses MediaCodecList, now() uses SystemClock, createSession
 * builds a FrameworkHelper, and then() yields a completed Task. The companion turns HTTP protocols
 * into names, packs those names into length-prefixed bytes and opens instrumented GET connections.
 */
package app.media

import app.messaging.SampleReader
import app.util2.CodecCatalog
import playback.PlaybackHook
import text.EmptyTrackOutput
import text.SeekInfo
import text.TrackOutput
import text.TrackOutputFactory
import transform.Transformer
import timing.TimeSource
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import supply.ObjectSupplier
import hooks.LifecycleHook
import common.FormatInput
import decoder.InputBuffer
import config.HelperConfiguration
import schema.DatabaseCallback
import sqliteimpl.FrameworkHelper
import fetch.HttpResponse
import httpproto.HttpProtocol
import bytes.Buffer
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.G_2
import com.airbnb.epoxy.L_2
import com.airbnb.epoxy.u_2
import com.google.android.gms.internal.play_billing.zzlk
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.SystemClock
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class MediaSupport : Transformer, SampleReader, CodecCatalog, PlaybackHook, TimeSource, TrackOutputFactory, OpenHelperFactory, u_2, G_2, ObjectSupplier, LifecycleHook, SuccessContinuation<Void, Boolean> {

    // Instance method implementations
    override fun isEnabled(): Boolean {
        return true
    }

    override fun onStart() {
        
    }

    override fun isHardwareAccelerated(name: String?, capabilities: android.media.MediaCodecInfo.CodecCapabilities?): Boolean {
        return false
    }

    override fun isSecurePlaybackAvc(name: String?, mime: String?, capabilities: android.media.MediaCodecInfo.CodecCapabilities?): Boolean {
        // True only when name is exactly "secure-playback" and mime is exactly "video/avc";
        // capabilities is never read, and a null name or mime gives false.
        return "secure-playback" == name && "video/avc" == mime
    }

    override fun onStop() {
        
    }

    override fun getDurationUs(timeUs: Long): Int {
        return 0
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun setListener(listener: SeekInfo?) {
        
    }

    override fun createTrackOutput(trackId: Int, trackType: Int): TrackOutput? {
        return EmptyTrackOutput()
    }

    override fun onPrepare() {
        
    }

    override fun readFormat(outputFormatHolder: FormatInput, decoderInputBuffer: InputBuffer, readFlags: Int): Int {
        // The flags are overwritten with 4 rather than combined with earlier bits, and neither the
        // holder nor readFlags is read.
        decoderInputBuffer.flags = 4
        return -4
    }

    override fun onRelease() {
        
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun now(): Long {
        // elapsedRealtime counts milliseconds since boot, including deep sleep, so values from
        // now() suit measuring intervals rather than wall-clock time.
        return SystemClock.elapsedRealtime()
    }

    override fun newList(): Any? {
        return ArrayList<Any?>()
    }

    override fun F(callbacks: F_2, holder: L_2, position: Int) {
        callbacks.onViewAttachedToWindow(holder.d())
    }

    override fun apply(input: Any?): Any? {
        return (input as zzlk).zzh()
    }

    /**
     * Each session argument is copied from params, and the casts throw if name is not a non-null
     * String, callback is not a DatabaseCallback or context is not a Context.
     */
    override fun createSession(params: HelperConfiguration): OpenHelper {
        val name = params.name as String
        val factory = params.callback as DatabaseCallback
        return FrameworkHelper(
            params.context as Context,
            name,
            factory,
            params.useNoBackupDirectory,
            params.allowDataLossOnRecovery
        )
    }

    override fun then(input: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    // Static method implementations from companion object
    companion object {
        /**
         * Drops every HTTP_1_0 entry and maps the rest to protocolName in their original order, so
         * [HTTP_1_0, X, Y] gives [X.protocolName, Y.protocolName]; a null entry passes the filter
         * and makes the later cast throw.
         */
        @JvmStatic
        fun toProtocolNames(protocols: List<HttpProtocol?>): ArrayList<out String?> {
            val filtered = ArrayList<Any?>()
            for (item in protocols) {
                if (item != HttpProtocol.HTTP_1_0) {
                    filtered.add(item)
                }
            }
            val mapped = ArrayList<String?>(filtered.size)
            for (item in filtered) {
                mapped.add((item as HttpProtocol).protocolName)
            }
            return mapped
        }

        /**
         * Writes each name as one length byte followed by its UTF-8 text, back to back, and then
         * reads the whole buffer out, so a single name "h2" gives the three bytes 2, 'h', '2'.
         */
        @JvmStatic
        fun encodeProtocols(protocols: List<HttpProtocol?>): ByteArray {
            val buffer = Buffer()
            for (name in toProtocolNames(protocols)) {
                val s = name as String
                buffer.writeByte(s.length)
                buffer.writeUtf8(s)
            }
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openGetConnection(url: String): HttpResponse {
            val original = URL(url).openConnection()
            val connection = FirebasePerfUrlConnection.instrument(original)
            val httpURLConnection = connection as HttpURLConnection
            // The method is set on the instrumented connection before connect(), because
            // HttpURLConnection rejects a method change once connected.
            httpURLConnection.requestMethod = "GET"
            httpURLConnection.connect()
            return HttpResponse(httpURLConnection)
        }

        @JvmStatic
        fun isDalvikVm(): Boolean {
            // A missing java.vm.name property gives null, which compares unequal and yields false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }
}
