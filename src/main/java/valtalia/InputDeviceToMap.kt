/*
 * Converts InputDeviceData into a two-entry map with the vendor under v and the name under n.
 */
package valtalia

import com.zalmeza.android.fingerprint.info_providers.InputDeviceData

object InputDeviceToMap : (InputDeviceData) -> Map<String, Any?> {
  override fun invoke(data: InputDeviceData): Map<String, Any?> =
      mapOf("v" to data.vendor, "n" to data.name)
}
