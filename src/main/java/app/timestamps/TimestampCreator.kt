/*
 * Parcelable creator that restores Firebase Timestamps from parcels.
 */
package app.timestamps

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp

object TimestampCreator: Parcelable.Creator<Timestamp> {
    /**
     * Reads seconds as a long, then nanoseconds as an int, so the parcel must hold them in this
     * order.
     */
    override fun createFromParcel(source: Parcel): Timestamp = Timestamp(source.readLong(), source.readInt())
    override fun newArray(size: Int): Array<Timestamp?> = Array(size) { null }
}
