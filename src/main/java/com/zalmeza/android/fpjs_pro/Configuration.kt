package com.zalmeza.android.fpjs_pro

/**
 * What an app gives createInstance: its API key, the visitor API's address, and whether responses
 * carry the extended fields such as seenBefore.
 */
class Configuration(
    val apiKey: String,
    val endpointUrl: String = "https://api.zalmeza.com",
    val extendedResponseFormat: Boolean = false,
)
