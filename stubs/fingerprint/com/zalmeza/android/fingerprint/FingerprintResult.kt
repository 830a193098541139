// Replacement of the fingerprint library that FingerprintClient imports, which can't be had here.
package com.zalmeza.android.fingerprint

class FingerprintResult(val fingerprint: String, private val providers: List<Any>) {

    fun <T> getSignalProvider(clazz: Class<T>): T? = providers.filterIsInstance(clazz).firstOrNull()
}
