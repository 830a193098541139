// Replacement of the fingerprint library that FingerprintClient imports, which can't be had here.
package com.zalmeza.android.fingerprint.info_providers

/**
 * cameraType is the lens facing, cameraOrientation the sensor's orientation in degrees.
 */
data class CameraInfo(val cameraName: String, val cameraType: Int?, val cameraOrientation: Int?)
