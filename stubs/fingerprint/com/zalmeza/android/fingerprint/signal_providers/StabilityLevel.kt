// Replacement of the fingerprint library that FingerprintClient imports, which can't be had here.
package com.zalmeza.android.fingerprint.signal_providers

/**
 * From the steadiest signals to all of them.
 */
enum class StabilityLevel {
    STABLE, OPTIMAL, UNIQUE
}
