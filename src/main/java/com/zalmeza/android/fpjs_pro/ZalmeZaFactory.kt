package com.zalmeza.android.fpjs_pro

import android.content.Context

import com.zalmeza.android.fpjs_pro.client.ZalmeZaProWebInterface

import core.DefaultApiStrategy
import pelvizo.FingerprintConfig
import pelvizo.FingerprintClient

import minotec.SecureSettingsSource
import minotec.GservicesSource
import minotec.DeviceIdSource

import logging.DefaultLoggerStrategy
import galdazo.LogcatLogger

import network.HttpWorkerStrategy
import network.ObfuscationStrategy
import jalvera.PayloadCodec
import jalvera.RequestSender

/**
 * Every call to createInterface or createInstance builds new sources and HTTP clients; this
 * factory caches nothing between calls.
 */
class ZalmeZaFactory(
    private val applicationContext: Context,
) {
    /**
     * One logger shared by every HTTP client this factory builds; createLogger gives the client
     * its own, separate logger.
     */
    private val logger = LogcatLogger()

    @Suppress("MemberVisibilityCanBePrivate")
    fun createInterface(
        configuration: Configuration = Configuration(""),
    ): ZalmeZaProWebInterface {
        // The double-bang throws NullPointerException if the context has no content resolver; both
        // settings sources read through this one resolver.
        val contentResolver = applicationContext.contentResolver!!
        
        return ZalmeZaProWebInterface(
            publicApiKey = configuration.apiKey,
            endpointUrl = configuration.endpointUrl,
            settingsSource = SecureSettingsSource(contentResolver),
            gserviceSource = GservicesSource(contentResolver),
            deviceIdSource = DeviceIdSource(),
        )
    }

    /**
     * Unlike createInterface, the configuration has no default here.
     */
    fun createInstance(
        configuration: Configuration,
    ): ZalmeZa {
        return FingerprintClient(
            apiStrategy = createApiInteractor(
                endpointUrl = configuration.endpointUrl,
                token = configuration.apiKey,
                extendedResponseFormat = configuration.extendedResponseFormat,
            ),
            logger = createLogger(),
        )
    }

    private fun createLogger(): DefaultLoggerStrategy {
        return LogcatLogger()
    }

    private fun createApiInteractor(
        endpointUrl: String,
        token: String,
        extendedResponseFormat: Boolean,
    ): DefaultApiStrategy {
        val contentResolver = applicationContext.contentResolver!!
        // Exclusions are always empty here, and the app id is this app's package name.
        return FingerprintConfig(
            appContext = applicationContext,
            settingsSource = SecureSettingsSource(contentResolver),
            gserviceSource = GservicesSource(contentResolver),
            deviceIdSource = DeviceIdSource(),
            httpClient = createHttpClient(),
            endpointUrl = endpointUrl,
            token = token,
            appId = getAppId(),
            extendedResponseFormat = extendedResponseFormat,
            exclusions = emptyList(),
        )
    }

    private fun createHttpClient(): HttpWorkerStrategy {
        return RequestSender(
            logger = logger,
            obfuscator = createObfuscator(),
        )
    }

    private fun createObfuscator(): ObfuscationStrategy {
        return PayloadCodec(
            store = listOf(
                3.toByte(),
                7.toByte(),
            ),
            mask = 7,
            rand = Byte.MAX_VALUE.toInt(),
        )
    }

    private fun getAppId(): String {
        return applicationContext.applicationInfo.packageName
    }
}
