// Replacement of the fingerprint library that FingerprintClient imports, which can't be had here.
package com.zalmeza.android.fingerprint.info_providers

data class InputDeviceData(val vendor: Int, val name: String)
