package app.vibration

import android.os.Build
import android.os.VibrationEffect
import androidx.annotation.RequiresApi

object VibrationEffects {
    /** The short buzz of a detected shake. */
    @RequiresApi(Build.VERSION_CODES.O)
    fun create(): VibrationEffect = VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE)
}
