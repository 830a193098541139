package com.zalmeza.android.fpjs_pro

import android.content.Context

import com.zalmeza.android.fpjs_pro.client.ZalmeZaProWebInterface

import pelvizo.ApiInteractor
import pelvizo.FingerprintConfig
import pelvizo.FingerprintClient

import minotec.SecureSettingsSource
import minotec.GservicesSource
import minotec.DeviceIdSource

import galdazo.Logger
import galdazo.LogcatLogger

import jalvera.HttpClient
import jalvera.Obfuscator
import jalvera.PayloadCodec
import jalvera.RequestSender

class ZalmeZaFactory(
    private val applicationContext: Context,
) {
    /**
     * Shared by every RequestSender this factory builds. The FingerprintClient gets its own
     * LogcatLogger from createLogger instead.
     */
    private val logger = LogcatLogger()

    @Suppress("MemberVisibilityCanBePrivate")
    fun createInterface(
        configuration: Configuration = Configuration(""),
    ): ZalmeZaProWebInterface {
        // The !! throws NullPointerException if the Context has no content resolver, before any
        // source is created.
        val contentResolver = applicationContext.contentResolver!!
        
        return ZalmeZaProWebInterface(
            publicApiKey = configuration.apiKey,
            endpointUrl = configuration.endpointUrl,
            settingsSource = SecureSettingsSource(contentResolver),
            gserviceSource = GservicesSource(contentResolver),
            deviceIdSource = DeviceIdSource(),
        )
    }

    fun createInstance(
        configuration: Configuration,
    ): ZalmeZa {
        // The FingerprintClient is returned as the ZalmeZa. Its interactor takes the endpoint, API
        // key and response-format flag from configuration.
        return FingerprintClient(
            interactor = createApiInteractor(
                endpointUrl = configuration.endpointUrl,
                token = configuration.apiKey,
                extendedResponseFormat = configuration.extendedResponseFormat,
            ),
            logger = createLogger(),
        )
    }

    private fun createLogger(): Logger {
        return LogcatLogger()
    }

    private fun createApiInteractor(
        endpointUrl: String,
        token: String,
        extendedResponseFormat: Boolean,
    ): ApiInteractor {
        val contentResolver = applicationContext.contentResolver!!
        // Integration info is always empty here, and the app name is this app's package name.
        return FingerprintConfig(
            applicationContext = applicationContext,
            androidIdProvider = SecureSettingsSource(contentResolver),
            gsfIdProvider = GservicesSource(contentResolver),
            mediaDrmIdProvider = DeviceIdSource(),
            httpClient = createHttpClient(),
            endpointUrl = endpointUrl,
            authToken = token,
            appName = getAppId(),
            extendedResponseFormat = extendedResponseFormat,
            integrationInfo = emptyList(),
        )
    }

    private fun createHttpClient(): HttpClient {
        return RequestSender(
            logger = logger,
            obfuscator = createObfuscator(),
        )
    }

    private fun createObfuscator(): Obfuscator {
        // These settings are fixed, so every RequestSender gets the same version bytes and key
        // size; maxPadding is 127, from Byte.MAX_VALUE.
        return PayloadCodec(
            versionCode = listOf(
                3.toByte(),
                7.toByte(),
            ),
            keySize = 7,
            maxPadding = Byte.MAX_VALUE.toInt(),
        )
    }

    /**
     * FingerprintConfig receives this package name as appName.
     */
    private fun getAppId(): String {
        return applicationContext.applicationInfo.packageName
    }
}
