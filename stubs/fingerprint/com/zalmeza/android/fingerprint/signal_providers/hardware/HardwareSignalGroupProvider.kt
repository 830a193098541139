// Replacement of the fingerprint library that FingerprintClient imports, which can't be had here.
package com.zalmeza.android.fingerprint.signal_providers.hardware

import android.content.Context

class HardwareSignalGroupProvider(private val context: Context) {

    /**
     * Each call reads the hardware anew.
     */
    fun rawData(): HardwareRawData = HardwareRawData(context)
}
