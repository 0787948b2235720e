// Stand-in for firebase-common's Timestamp (firebase-common stays out: FirebaseApp is a stand-in here): a point in time as seconds and nanoseconds.
package com.google.firebase

class Timestamp(val seconds: Long, val nanoseconds: Int) {
    init {
        require(nanoseconds in 0..999_999_999) { "Timestamp nanoseconds out of range: $nanoseconds" }
    }
}
