/*
 * Rebuilds one of many parcelable types from a Parcel, with the type chosen by the integer kind
 * fixed at construction, and creates typed arrays for that same type. Most kinds delegate to a
 * constructor that reads the parcel itself. The rest read their fields here one by one, so read
 * order and encoding must match exactly what the matching writer produced, including the int flags
 * that mark optional values and the counts that precede lists. Both methods treat any kind outside
 * 0..28 as ApicFrame, which keeps createFromParcel and newArray in step.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.flac.PictureFrame
import androidx.media3.extractor.metadata.flac.VorbisComment
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.versionedparcelable.ParcelImpl
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network
import com.android.haki.config.AdEnableConfig
import com.android.haki.config.AdMediationConfig
import com.android.haki.config.PlacementConfig
import com.android.haki.config.PlacementListConfig
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.tencent.mmkv.ParcelableMMKV
import com.yalantis.ucrop.model.AspectRatio
import receiver.ResultReceiverInterface
import receiver.ResultReceiverProxy
import receiver.ResultReceiverStub

/**
 * kind must match the type the parcel was written for; reading with the wrong kind consumes the
 * data in the wrong layout.
 */
class VariantParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(source: Parcel): Any? = when (kind) {
            0 -> {
                val nativeHandle: String? = source.readString()
                // Both descriptors are read whether or not the other is present. An object is
                // built only when both are non-null; otherwise the result is null. detachFd hands
                // each raw descriptor to the new object, so the ParcelFileDescriptor wrappers no
                // longer own or close them.
                val readAshMemHandle: ParcelFileDescriptor? = ParcelFileDescriptor.CREATOR.createFromParcel(source)
                val writeAshMemHandle: ParcelFileDescriptor? = ParcelFileDescriptor.CREATOR.createFromParcel(source)
                val cryptKey: String? = source.readString()
                val result: ParcelableMMKV? = when {
                    readAshMemHandle != null -> writeAshMemHandle?.let { ParcelableMMKV(nativeHandle, readAshMemHandle.detachFd(), it.detachFd(), cryptKey) }
                    else -> null
                }
                result
            }
            1 -> {
                DownloadRequest(source)
            }
            2 -> {
                val notMetered: Int = source.readInt()
                Requirements(notMetered)
            }
            3 -> {
                WrappedParcelable(source)
            }
            4 -> {
                val name: String? = source.readString()
                // Nine booleans follow, in exactly this order. Each is written as an int, and any
                // non-zero value is true.
                val isRewarded: Boolean = source.readInt() != 0
                val manualClose: Boolean = source.readInt() != 0
                val refreshOnError: Boolean = source.readInt() != 0
                val debug: Boolean = source.readInt() != 0
                val impressionDelay: Boolean = source.readInt() != 0
                val isInterstitialRewarded: Boolean = source.readInt() != 0
                val interstitialManualClose: Boolean = source.readInt() != 0
                val reportCacheStatus: Boolean = source.readInt() != 0
                val closeClickImpression: Boolean = source.readInt() != 0
                var networks: ArrayList<AdEnableConfig>? = null
                when {
                    // An int flag tells whether the list exists. A flag of 0 leaves networks null,
                    // while a flag of 1 followed by a count of 2 reads two nested AdEnableConfig
                    // records in place. A negative count makes the ArrayList constructor throw.
                    source.readInt() != 0 -> {
                        val networkCount: Int = source.readInt()
                        networks = ArrayList(networkCount)
                        for (networkId in 0 until networkCount) {
                            val item = AdEnableConfig.CREATOR.createFromParcel(source)
                            networks.add(item)
                        }
                    }
                }
                AdEnableConfig(name, isRewarded, manualClose, refreshOnError, debug, impressionDelay, isInterstitialRewarded, interstitialManualClose, reportCacheStatus, closeClickImpression, networks)
            }
            5 -> {
                val name: String? = source.readString()
                // The network name has no presence flag. A null name fails at !!, and a name that
                // matches no Network constant makes valueOf throw IllegalArgumentException.
                val network: Network? = Network.valueOf(source.readString()!!)
                var placements: ArrayList<AdMediationConfig>? = null
                when {
                    source.readInt() != 0 -> {
                        val placementCount: Int = source.readInt()
                        placements = ArrayList(placementCount)
                        for (placementId in 0 until placementCount) {
                            val item = AdMediationConfig.CREATOR.createFromParcel(source)
                            placements.add(item)
                        }
                    }
                }
                AdMediationConfig(name, network, placements)
            }
            6 -> {
                val name: String? = source.readString()
                // Each optional field is preceded by an int flag, where 0 means null. For
                // isRewarded the flag is followed by a second int holding the value, so a present
                // false is written as 1 then 0.
                val adsType: AdType? = when {
                    source.readInt() != 0 -> AdType.valueOf(source.readString()!!)
                    else -> null
                }
                val isRewarded: Boolean? = when {
                    source.readInt() != 0 -> source.readInt() != 0
                    else -> null
                }
                val network: Network? = when {
                    source.readInt() != 0 -> Network.valueOf(source.readString()!!)
                    else -> null
                }
                // networkId and isRewardedInterstitial carry no flag: the string is read as is,
                // and the boolean is always present.
                val networkId: String? = source.readString()
                val isRewardedInterstitial: Boolean = source.readInt() != 0
                val requestInterval: Long? = when {
                    source.readInt() != 0 -> source.readLong()
                    else -> null
                }
                val reportImpressionInterval: Long? = when {
                    source.readInt() != 0 -> source.readLong()
                    else -> null
                }
                PlacementConfig(name, adsType, isRewarded, network, networkId, isRewardedInterstitial, requestInterval, reportImpressionInterval)
            }
            7 -> {
                val adEnable: Boolean = source.readInt() != 0
                // Unlike kinds 4 and 5, this list has no presence flag. The count is read straight
                // away, so placements is never null, and a count of 0 gives an empty list.
                val placementCount: Int = source.readInt()
                val placements: ArrayList<PlacementConfig> = ArrayList(placementCount)
                for (placementId in 0 until placementCount) {
                    val item = PlacementConfig.CREATOR.createFromParcel(source)
                    placements.add(item)
                }
                PlacementListConfig(adEnable, placements)
            }
            8 -> {
                var data: Bundle? = null
                // validateObjectHeader returns the position where this object's data ends, and
                // fields are read until that point. Field 2 becomes the bundle, and any other
                // field id is skipped by its encoded length. If field 2 appears twice, the last
                // one wins. ensureAtEnd then checks that reading stopped exactly at the end.
                val safeStart: Int = SafeParcelReader.validateObjectHeader(source)
                while (source.dataPosition() < safeStart) {
                    val rawHeader: Int = SafeParcelReader.readHeader(source)
                    when { SafeParcelReader.getFieldId(rawHeader) != 2 -> {
                            SafeParcelReader.skipUnknownField(source, rawHeader)
                            continue
                        }
                        else -> {
                            data = SafeParcelReader.createBundle(source, rawHeader)
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(source, safeStart)
                RemoteMessage(data)
            }
            9 -> {
                ParcelImpl(source)
            }
            10 -> {
                MediaItem(source)
            }
            11 -> {
                val mediaDescription: MediaDescription? = MediaDescription.CREATOR.createFromParcel(source)
                mediaDescription?.let {
                    val mediaId: String? = android.support.v4.media.a_2.g(mediaDescription)
                    val title: CharSequence? = android.support.v4.media.a_2.i(mediaDescription)
                    val subtitle: CharSequence? = android.support.v4.media.a_2.h(mediaDescription)
                    val description: CharSequence? = android.support.v4.media.a_2.c(mediaDescription)
                    val iconBitmap: Bitmap? = android.support.v4.media.a_2.e(mediaDescription)
                    val iconUri: Uri? = android.support.v4.media.a_2.f(mediaDescription)
                    var bundle: Bundle? = android.support.v4.media.a_2.d(mediaDescription)?.let { android.support.v4.media.session.b_2.z0(it) }
                    val parcelable: Uri? = bundle?.getParcelable("android.support.v4.media.description.MEDIA_URI")
                    // The media URI travels inside the extras under a fixed key. When it is found,
                    // it is taken out. If the extras hold only that URI and the null-bundle marker
                    // (size 2), the extras are dropped entirely; otherwise both keys are removed
                    // so only the other entries remain.
                    when { parcelable != null -> {
                            val extras: Bundle = bundle!!
                            if ((extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")) && (extras.size() == 2)) {
                                bundle = null
                            } else {
                                extras.remove("android.support.v4.media.description.MEDIA_URI")
                                extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            }
                        }
                        else -> {}
                    }
                    // The URI taken from the extras takes precedence, and the fallback call's
                    // value is used only when the extras had none. A null platform description
                    // skips all of this and makes the branch yield null.
                    MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri, bundle, parcelable ?: android.support.v4.media.b_2.a(mediaDescription)).let { media ->
                        media.j = mediaDescription
                        media
                    }

                }
            }
            12 -> {
                MediaMetadataCompat(source)
            }
            13 -> {
                // The style is read before the value and passed to the constructor in the same
                // order.
                val ratingStyle: Int = source.readInt()
                val rating: Float = source.readFloat()
                RatingCompat(ratingStyle, rating)
            }
            14 -> {
                Counter(source)
            }
            15 -> {
                Trace(source, false)
            }
            16 -> {
                val size: Int = source.readInt()
                // The size is read first and used both to presize the array and to size the key
                // and value buffers. readIntArray and readBooleanArray require the written length
                // to equal that size and throw otherwise. For size 2 with keys [3, 7] and values
                // [true, false], the result maps 3 to true and 7 to false.
                val set: SparseBooleanArray = ParcelableSparseBooleanArray(size)
                val keys: IntArray = IntArray(size)
                val values: BooleanArray = BooleanArray(size)
                source.readIntArray(keys)
                source.readBooleanArray(values)
                for (i in 0 until size) {
                    set.put(keys[i], values[i])
                }
                set
            }
            17 -> {
                val size: Int = source.readInt()
                // Same layout as kind 16, with int values instead of booleans.
                val set: SparseIntArray = ParcelableSparseIntArray(size)
                val keys: IntArray = IntArray(size)
                val values: IntArray = IntArray(size)
                source.readIntArray(keys)
                source.readIntArray(values)
                for (i in 0 until size) {
                    set.put(keys[i], values[i])
                }
                set
            }
            18 -> {
                val resultReceiver: ResultReceiver = ResultReceiver()
                val binder: IBinder? = source.readStrongBinder()
                val stubMarker: Int = ResultReceiverStub.initMarker
                // A null binder leaves b null. When the binder lives in this process,
                // queryLocalInterface returns the local ResultReceiverInterface, which is used
                // directly. A binder from another process is wrapped in a proxy that forwards
                // calls over it.
                resultReceiver.b = binder?.let { iBinder ->
                    val localInterface: IInterface? = iBinder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR)
                    if (localInterface != null && localInterface is ResultReceiverInterface) {
                        localInterface
                    } else {
                        ResultReceiverProxy().also { it.remote = iBinder }
                    }
                }
                resultReceiver
            }
            19 -> {
                // The service string is read before the id but passed after it, because reads must
                // follow the parcel layout, not the constructor order. A null string fails at !!.
                val service: String? = source.readString()!!
                val id: Int = source.readInt()
                AppInfoTable(id, service)
            }
            20 -> {
                EventMessage(source)
            }
            21 -> {
                PictureFrame(source)
            }
            22 -> {
                VorbisComment(source)
            }
            23 -> {
                PerfSession(source)
            }
            24 -> {
                val resultCode: Int = source.readInt()
                // The Intent is optional and marked by an int flag ahead of it; a flag of 0 gives
                // a result with no data.
                val data: Intent? = when {
                    source.readInt() != 0 -> Intent.CREATOR.createFromParcel(source)
                    else -> null
                }
                ActivityResult(resultCode, data)
            }
            25 -> {
                // Both parcelables are read with the class loader of their own type. The sender
                // must be present, while a null fill-in intent is allowed.
                val intentSender: IntentSender = source.readParcelable(IntentSender::class.java.classLoader)!!
                val fillInIntent: Intent? = source.readParcelable(Intent::class.java.classLoader)
                val flagsMask: Int = source.readInt()
                val flagsValues: Int = source.readInt()
                IntentSenderRequest(intentSender, fillInIntent, flagsMask, flagsValues)
            }
            26 -> {
                IcyHeaders(source)
            }
            27 -> {
                IcyInfo(source)
            }
            28 -> {
                AspectRatio(source)
            }
            else -> {
                ApicFrame(source)
            }
        }

    /**
     * Returns an array typed to the class that createFromParcel builds for this kind, with every
     * slot null, so arrays read from a parcel get the right element type. size is passed through
     * unchecked.
     */
    override fun newArray(size: Int): Array<out Any?>? = when (kind) {
            0 -> arrayOfNulls<ParcelableMMKV?>(size)
            1 -> arrayOfNulls<DownloadRequest?>(size)
            2 -> arrayOfNulls<Requirements?>(size)
            3 -> arrayOfNulls<WrappedParcelable?>(size)
            4 -> arrayOfNulls<AdEnableConfig?>(size)
            5 -> arrayOfNulls<AdMediationConfig?>(size)
            6 -> arrayOfNulls<PlacementConfig?>(size)
            7 -> arrayOfNulls<PlacementListConfig?>(size)
            8 -> arrayOfNulls<RemoteMessage?>(size)
            9 -> arrayOfNulls<ParcelImpl?>(size)
            10 -> arrayOfNulls<MediaItem?>(size)
            11 -> arrayOfNulls<MediaDescriptionCompat?>(size)
            12 -> arrayOfNulls<MediaMetadataCompat?>(size)
            13 -> arrayOfNulls<RatingCompat?>(size)
            14 -> arrayOfNulls<Counter?>(size)
            15 -> arrayOfNulls<Trace?>(size)
            // The element type is the parcelable subclass, matching the object that kind 16
            // actually creates.
            16 -> arrayOfNulls<ParcelableSparseBooleanArray?>(size)
            17 -> arrayOfNulls<ParcelableSparseIntArray?>(size)
            18 -> arrayOfNulls<ResultReceiver?>(size)
            19 -> arrayOfNulls<AppInfoTable?>(size)
            20 -> arrayOfNulls<EventMessage?>(size)
            21 -> arrayOfNulls<PictureFrame?>(size)
            22 -> arrayOfNulls<VorbisComment?>(size)
            23 -> arrayOfNulls<PerfSession?>(size)
            24 -> arrayOfNulls<ActivityResult?>(size)
            25 -> arrayOfNulls<IntentSenderRequest?>(size)
            26 -> arrayOfNulls<IcyHeaders?>(size)
            27 -> arrayOfNulls<IcyInfo?>(size)
            28 -> arrayOfNulls<AspectRatio?>(size)
            else -> { arrayOfNulls<ApicFrame?>(size) }
        }
}
