/*
 * Carries one visitor request. Most constructor values are copied into short-named public
 * properties, while endpoint, deviceId and signals keep their names, and headers fixes the content
 * type.
 */
package renberen

/**
 * One visitor request, under the names RequestSender writes it with.
 */
class FingerprintRequest internal constructor(
    val endpoint: String,
    token: String,
    androidId: String,
    gsfId: String?,
    mediaDrmId: String?,
    val deviceId: String,
    internal val signals: List<Attribute>,
    userTags: Map<String, String>,
    sdkVersion: String,
    appName: String,
    extendedResponseFormat: Boolean,
    integrationInfo: List<Pair<String, String>>,
    linkedId: String,
) {
    val cParam = token
    /**
     * url holds appName, not the endpoint.
     */
    val url = appName
    val a1Param = androidId
    val a2Param = gsfId
    val a3Param = mediaDrmId
    val cbdFlag = extendedResponseFormat
    val lidParam = linkedId
    val tParam = userTags
    val ciVersion = sdkVersion
    val iiPairs = integrationInfo

    /**
     * The body is the obfuscated binary payload.
     */
    val headers = mapOf("Content-Type" to "application/octet-stream")
}
