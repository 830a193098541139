// Replacement of the fingerprint library that FingerprintClient imports, which can't be had here.
package com.zalmeza.android.fingerprint

class Configuration(val version: Int)
