/*
 * Implements many callback and factory interfaces on one class, mostly as empty handlers or
 * one-line delegations, plus a group of static byte, string and path utilities in the companion
 * object. The int passed to the constructor selects the branch taken in F and cannot change
 * afterwards. Codec creation goes from createAdapter through createCodec, which builds a
 * MediaCodec by name. createAdapter then configures and starts the codec and wraps it in a
 * SynchronousCodecAdapter, releasing the codec if any step throws. findPublicSuffixRule
 * binary-searches a newline-separated, byte-sorted rule table for the labels of a name, starting
 * from a given label.
 */
package app.components

import android.graphics.Path
import android.media.MediaCodec
import android.os.Trace
import android.view.View
import androidx.datastore.core.CorruptionException
import bounds.BoundsCallback
import bytes.ByteChecks
import bytes.ByteSequence
import changes.ChangeCallback
import cleanup.ListCleaner
import clock.TimeMapper
import codecs.CodecAdapter
import codecs.CodecAdapterFactory
import codecs.CodecConfiguration
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.G_2
import com.airbnb.epoxy.L_2
import com.airbnb.epoxy.N_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import di.Container
import events.EventCallback
import factories.ComponentFactory
import hex.HexDigits
import java.io.IOException
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.util.Collections
import models.SynchronousCodecAdapter
import org.json.JSONObject
import storage.CorruptionHandler
import timing.TimeSource

/**
 * type is fixed at construction: INSTANCE uses 16, the JSON constructor uses 25, and only 23
 * selects the first branch of F.
 */
class MediaHelper(val type: Int) : ComponentFactory, CodecAdapterFactory, ListCleaner, ChangeCallback,
    BoundsCallback, TimeSource, EventCallback, CorruptionHandler, G_2, TimeMapper {
    override fun onChanged(start: Int, end: Int, count: Int, flag: Boolean) {
    }

    /**
     * Rethrows the exception unchanged, so a corrupted store surfaces to the caller and never
     * resolves to a replacement value.
     */
    override fun handleCorruption(ex: CorruptionException): Any? {
        throw ex
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        // Declared outside the try so both catch blocks can release a codec that was created but
        // failed to configure or start; it stays null when createCodec itself throws, and then
        // nothing is released.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(configuration)
            // MediaCodec must be configured before start(); each step sits in its own Trace
            // section so the two show up separately in a system trace.
            Trace.beginSection("configureCodec")
            codec.configure(
                configuration.mediaFormat,
                configuration.surface,
                configuration.crypto, 0
            )
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            // From here the adapter holds the started codec, and no release happens on this path.
            return SynchronousCodecAdapter(codec)
        } catch (e: IOException) {
            // Releasing before rethrowing means a failed configure or start does not leave a
            // native codec allocated.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun mapTime(time: Long): Long {
        // Identity mapping: the input time is returned unchanged.
        return time
    }

    override fun now(): Long {
        // Wall-clock milliseconds, so values can jump if the device clock is changed.
        return System.currentTimeMillis()
    }

    override fun onEvent(code: Int, payload: Serializable?) {
    }

    override fun onReset() {
    }

    override fun create(container: Container): Any? {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    override fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int) {
    }

    override fun release(value: Any?) {
        (value as MutableList<*>).clear()
    }

    override fun F(model: F_2, holder: L_2, position: Int) {
        // For INSTANCE (type 16) this always goes to the else branch and calls
        // onViewDetachedFromWindow with holder.d().
        when (type) {
            23 -> {
                N_2.c(holder, model)
                holder.c(model, null, Collections.emptyList<Any>(), position)
            }
            else -> model.onViewDetachedFromWindow(holder.d())
        }
    }

    companion object {
        /**
         * Shared instance built with type 16.
         */
        @JvmField
        val INSTANCE = MediaHelper(16)

        // Binary search over the newline-separated rules in [joined].
        @JvmStatic
        fun findPublicSuffixRule(
            joined: ByteArray,
            suffixRules: Array<ByteArray>,
            labelIndex: Int
        ): String? {
            // low and high are byte offsets into joined, not line numbers, so each probe must
            // first locate the line around the midpoint.
            var low = 0
            var high = joined.size
            while (low < high) {
                // Walk back from the midpoint to the start of its line.
                var end = (low + high) / 2
                // Stops at the previous newline or at -1 when the midpoint is on the first line,
                // so start is always the first byte of a line.
                while (end > -1 && joined[end] != 0xA.toByte()) {
                    end--
                }
                val start = end + 1
                var count = 1
                // Scans forward for the line's terminating newline starting at offset 1, so every
                // line, including the last, must end with a newline and hold at least one byte.
                while (joined[start + count] != 0xA.toByte()) {
                    count++
                }
                val lineEnd = start + count
                val ruleLength = lineEnd - start

                var compareResult = 0
                var currentRule = labelIndex
                var ruleCharIndex = 0
                var lineIndex = 0
                // Set after a label is used up, so the next compared input byte is a '.' (46)
                // joining it to the following label.
                var endOfPreviousRule = false
                while (true) {
                    val ruleByte: Int
                    if (endOfPreviousRule) {
                        ruleByte = 46
                        endOfPreviousRule = false
                    } else {
                        // Masking with 255 compares bytes as unsigned values, matching the byte
                        // order in which the table is sorted.
                        ruleByte = suffixRules[currentRule][ruleCharIndex].toInt() and 255
                    }
                    val lineByte = joined[start + lineIndex].toInt() and 255
                    compareResult = ruleByte - lineByte
                    if (compareResult != 0) {
                        break
                    }
                    lineIndex++
                    ruleCharIndex++
                    if (lineIndex == ruleLength) {
                        // The whole line matched a prefix of the input; the length check after the
                        // loop decides the result.
                        break
                    }
                    if (suffixRules[currentRule].size != ruleCharIndex) {
                        continue
                    }
                    if (currentRule == suffixRules.size - 1) {
                        // Every input label is used up while the line still has bytes left.
                        break
                    }
                    currentRule++
                    endOfPreviousRule = true
                    // Set to -1 because the increment on the next pass brings it back to 0, the
                    // first byte of the new label.
                    ruleCharIndex = -1
                }
                // Positive means the input sorts after this line, so the search moves past
                // lineEnd; a negative result skips to high = end.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        low = lineEnd + 1
                        continue
                    }
                    // restLabels counts the unmatched bytes left in the line, and ruleLabels
                    // counts the unmatched input bytes across the current and following labels.
                    val restLabels = ruleLength - lineIndex
                    var ruleLabels = suffixRules[currentRule].size - ruleCharIndex
                    var ruleNumber = currentRule + 1
                    val maxRule = suffixRules.size
                    while (ruleNumber < maxRule) {
                        ruleLabels += suffixRules[ruleNumber].size
                        ruleNumber++
                    }
                    // Equal counts mean an exact match. Example: input labels ["foo","com"] from
                    // index 1 against line "com" match 3 bytes, leaving 0 and 0, so "com" is
                    // returned. From index 0 against line "foo", 3 input bytes ("com") remain, so
                    // the input sorts later and low moves past this line.
                    if (ruleLabels >= restLabels) {
                        if (ruleLabels <= restLabels) {
                            return String(joined, start, ruleLength, StandardCharsets.UTF_8)
                        }
                        low = lineEnd + 1
                        continue
                    }
                }
                // The input sorts before this line or is shorter than it, so the search continues
                // in the bytes before the line's start.
                high = end
            }
            return null
        }

        @JvmStatic
        fun <V : View> V.dpToPixels(): Float {
            val value = 10
            val r = this.resources
            // The receiver's own size is not used; only its resources' display metrics are passed
            // along with the fixed value 10.
            return com.google.android.play.core.appupdate.b_2.P(
                value,
                r.displayMetrics
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(configuration: CodecConfiguration): MediaCodec {
            val codecName = configuration.codecInfo.name
            Trace.beginSection("createCodec:$codecName")
            // Creates the exact codec named in codecInfo, not one chosen by MIME type; it throws
            // IOException if that codec cannot be created.
            val mediaCodec = MediaCodec.createByCodecName(codecName)
            Trace.endSection()
            return mediaCodec
        }

        @JvmStatic
        fun hexToBytes(hex: String): ByteSequence {
            // An odd length fails with IllegalArgumentException before any allocation.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // Each output byte combines the high digit shifted left by 4 with the low digit;
                // for example, digits 15 and 15 give 240 + 15 = 255, stored as the signed byte -1.
                val d1 = HexDigits.decode(hex[i * 2]) shl 4
                val d2 = HexDigits.decode(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteSequence(result)
        }

        @JvmStatic
        fun stringToByteString(endsWith: String): ByteSequence {
            val result = ByteSequence(endsWith.toByteArray(Charsets.UTF_8))
            // Stores the source string with its UTF-8 bytes, so both views of the result hold the
            // same text.
            result.utf8 = endsWith
            return result
        }

        @JvmStatic
        fun createLinePath(k: Float, l: Float, m: Float, n: Float): Path {
            // A single straight segment from (k, l) to (m, n), with no close.
            return Path().apply {
                moveTo(k, l)
                lineTo(m, n)
            }
        }

        @JvmStatic
        fun toByteStringRange(
            offset: Int,
            byteCount: Int, data: ByteArray
        ): ByteSequence {
            var count = byteCount
            // When byteCount equals this exact value, the whole array length is used instead.
            if (count == -1234567890) count = data.size
            // Range checks use Long, so offset + count cannot overflow Int before it is validated.
            ByteChecks.checkRange(data.size.toLong(), offset.toLong(), count.toLong())
            // Copies the range, so later changes to data do not reach the result. Example: offset
            // 2 and count 3 copy indices 2 to 4.
            return ByteSequence(data.copyOfRange(offset, count + offset))
        }
    }

    /**
     * Delegates with type 25; optString, optLong and optInt return defaults for missing keys
     * instead of throwing.
     */
    constructor(json: JSONObject) : this(25) {
        json.optString("billingPeriod")
        json.optString("priceCurrencyCode")
        json.optString("formattedPrice")
        json.optLong("priceAmountMicros")
        json.optInt("recurrenceMode")
        json.optInt("billingCycleCount")
    }

    fun getSpanCountFor(viewType: Int): Int {
        // View type 7 spans 6 columns; every other type spans 3.
        return if (viewType == 7) 6 else 3
    }
}
