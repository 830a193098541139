/*
 * Converts CpuInfo into a map holding the common data under c, key-value entries identical on all
 * processors under r, and each processor's remaining entries under u.
 */
package valtalia

import com.zalmeza.android.fingerprint.info_providers.CpuInfo

object CpuInfoToMap : (CpuInfo) -> Map<String, Any?> {

    override fun invoke(cpuInfo: CpuInfo): Map<String, Any?> {
        val commonData = cpuInfo.commonInfo
        val processorCount = cpuInfo.perProcessorInfo.size

        // Entries present unchanged on every processor are reported once under "r"
        val groupedByKey = cpuInfo.perProcessorInfo.flatten().groupBy { it }
        // Groups by the whole key-value pair, so a key whose value differs between processors
        // never reaches uniformEntries; with no processors, every map and list here ends up empty.
        val uniformEntries = groupedByKey.filter { (_, values) ->
            values.size == processorCount
        }.map { it.key }
        val sharedKeys = uniformEntries.map { entry -> entry.first }.toSet()
        // Example: processors [(a,1),(b,2)] and [(a,1),(b,3)] give r={a=1}, sharedKeys {a} and
        // u=[{b=2},{b=3}].
        val perProcessorEntries = cpuInfo.perProcessorInfo.map { processorEntries ->
            processorEntries.filter { entry ->
                !sharedKeys.contains(entry.first)
            }
        }.map { it.toMap() }

        return mapOf(
            "c" to commonData.toMap(),
            "r" to uniformEntries.toMap(),
            "u" to perProcessorEntries
        )
    }
}
