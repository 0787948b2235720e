/*
 * Unbound property reference that reads the whole-seconds part of any Firebase Timestamp.
 */
package app.timestamps

import com.google.firebase.Timestamp
import kotlin.reflect.KProperty1

val SecondsProperty: KProperty1<Timestamp, Long> = Timestamp::seconds
