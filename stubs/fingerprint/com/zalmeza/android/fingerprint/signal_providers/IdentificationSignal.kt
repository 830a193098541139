// Replacement of the fingerprint library that FingerprintClient imports, which can't be had here.
package com.zalmeza.android.fingerprint.signal_providers

class IdentificationSignal<T>(val stabilityLevel: StabilityLevel, val value: T)
