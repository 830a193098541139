/*
 * For example, no common entries and two empty processor blocks give true, while one common entry
 * gives false.
 */
package valtalia

import com.zalmeza.android.fingerprint.info_providers.CpuInfo

object EmptyCpuInfoPredicate : (CpuInfo) -> Boolean {
  /**
   * True only when the CPU info holds no entries at all, neither common nor per processor.
   */
  override fun invoke(value: CpuInfo): Boolean =
      value.commonInfo.isEmpty() && value.perProcessorInfo.all { it.isEmpty() }
}
