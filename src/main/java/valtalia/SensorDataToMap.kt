/*
 * Converts SensorData into a two-entry map with the sensor name under s and the vendor name under
 * v.
 */
package valtalia

import com.zalmeza.android.fingerprint.info_providers.SensorData

object SensorDataToMap : (SensorData) -> Map<String, Any?> {
  override fun invoke(data: SensorData): Map<String, Any?> =
      mapOf("s" to data.sensorName, "v" to data.vendorName)
}
