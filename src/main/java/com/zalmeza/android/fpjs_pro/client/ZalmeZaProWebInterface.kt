/*
 * Exposes one method to JavaScript in a WebView. That method packs the configured public key and
 * endpoint, together with the Android ID, GSF ID and MediaDrm ID that the three sources give at
 * the time of the call, into one JSON string.
 */
package com.zalmeza.android.fpjs_pro.client

import android.webkit.JavascriptInterface
import minotec.DeviceIdSource
import minotec.GservicesSource
import minotec.SecureSettingsSource
import org.json.JSONObject

/**
 * The JavaScript interface an app adds to its WebView, so a page can read the key, the endpoint
 * and the device IDs.
 */
class ZalmeZaProWebInterface(
    private val publicApiKey: String,
    private val endpointUrl: String,
    private val settingsSource: SecureSettingsSource,
    private val gserviceSource: GservicesSource,
    private val deviceIdSource: DeviceIdSource,
) {

    /**
     * A JSON object; an ID that can't be read is null, and a missing Android ID is "".
     */
    @JavascriptInterface
    fun getDeviceData(): String {
        // readMediaDrmId opens and releases a new MediaDrm each time, so every page call to this
        // method pays that cost again.
        return JSONObject(
            mapOf(
                "publicApiKey" to publicApiKey,
                "endpointUrl" to endpointUrl,
                "androidId" to settingsSource.readAndroidId(),
                "gsfId" to gserviceSource.readGsfId(),
                "mediaDrmId" to deviceIdSource.readMediaDrmId(),
            )
        ).toString()
    }
}
