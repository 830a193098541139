// Replacement of the fingerprint library that FingerprintClient imports, which can't be had here.
package com.zalmeza.android.fingerprint

import com.zalmeza.android.fingerprint.signal_providers.StabilityLevel
import com.zalmeza.android.fingerprint.signal_providers.hardware.HardwareSignalGroupProvider
import minotec.HexByteFormatter
import java.security.MessageDigest

class Fingerprinter(private val hardware: HardwareSignalGroupProvider) {

    /**
     * Read on the first getFingerprint, so every level of this instance hashes the same reading.
     */
    private val signals by lazy { hardware.rawData().signals() }

    /**
     * Calls the listener on this thread. The fingerprint is the SHA-256 of the values of the
     * signals at this level or a steadier one, so UNIQUE takes them all.
     */
    fun getFingerprint(stabilityLevel: StabilityLevel, listener: (FingerprintResult) -> Unit) {
        val values = signals
            .filter { it.stabilityLevel <= stabilityLevel }
            .joinToString("\n") { it.value.toString() }
        val hash = MessageDigest.getInstance("SHA-256").digest(values.toByteArray())
        listener(FingerprintResult(hash.joinToString("", transform = HexByteFormatter), listOf(hardware)))
    }
}
