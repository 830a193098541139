/*
 * Checks how CpuInfoToMap splits CpuInfo. Common entries go under c, pairs equal on every
 * processor under r, and each processor's remaining pairs, in processor order, under u.
 */
package valtalia

import com.zalmeza.android.fingerprint.info_providers.CpuInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CpuInfoToMapTest {

    @Test
    fun entriesSharedByEveryCoreGoUnderRAndTheRestPerCoreUnderU() {
        val cpuInfo = CpuInfo(
            listOf("Hardware" to "Acme"),
            listOf(
                listOf("processor" to "0", "model" to "A"),
                listOf("processor" to "1", "model" to "A"),
            )
        )

        val map = CpuInfoToMap(cpuInfo)

        assertEquals(mapOf("Hardware" to "Acme"), map["c"])
        assertEquals(mapOf("model" to "A"), map["r"])
        // model is A on both cores, so it moves to r, while processor differs and stays with each
        // core.
        assertEquals(listOf(mapOf("processor" to "0"), mapOf("processor" to "1")), map["u"])
    }
}
