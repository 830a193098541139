// Replacement of the fingerprint library that FingerprintClient imports, which can't be had here.
package com.zalmeza.android.fingerprint

import android.content.Context
import com.zalmeza.android.fingerprint.signal_providers.hardware.HardwareSignalGroupProvider

object FingerprinterFactory {

    fun getInstance(context: Context, configuration: Configuration): Fingerprinter {
        return Fingerprinter(HardwareSignalGroupProvider(context))
    }
}
