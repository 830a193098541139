// Replacement of the fingerprint library that FingerprintClient imports, which can't be had here.
package com.zalmeza.android.fingerprint.info_providers

/**
 * /proc/cpuinfo as key/value pairs: the entries outside any processor's block, then one list per
 * processor.
 */
data class CpuInfo(
    val commonInfo: List<Pair<String, String>>,
    val perProcessorInfo: List<List<Pair<String, String>>>,
)
