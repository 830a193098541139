/*
 * Bundles an Android context, three identifier sources, an HTTP client, request settings and
 * integration key-value pairs into one object that implements ApiInteractor; every property is a
 * read-only val fixed at construction.
 */
package pelvizo

import android.content.Context
import minotec.DeviceIdSource
import minotec.GservicesSource
import minotec.SecureSettingsSource
import jalvera.HttpClient

internal class FingerprintConfig(
    val applicationContext: Context,
    val androidIdProvider: SecureSettingsSource,
    val gsfIdProvider: GservicesSource,
    val mediaDrmIdProvider: DeviceIdSource,
    val httpClient: HttpClient,
    val endpointUrl: String,
    val authToken: String,
    val appName: String,
    val extendedResponseFormat: Boolean,
    val integrationInfo: List<Pair<String, String>>
) : ApiInteractor {
  /**
   * Set inside the class rather than passed in, so every instance reports the same value.
   */
  val version: String = "2.2.0"
}
