/*
 * Unbound property reference that reads the nanoseconds part of any Firebase Timestamp.
 */
package app.timestamps

import com.google.firebase.Timestamp
import kotlin.reflect.KProperty1

val NanosecondsProperty: KProperty1<Timestamp, Int> = Timestamp::nanoseconds
