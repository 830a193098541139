/*
 * Converts a CameraInfo into a three-entry map keyed by single letters: name under n, type under t
 * and orientation under o.
 */
package valtalia

import com.zalmeza.android.fingerprint.info_providers.CameraInfo

object CameraInfoToMap : (CameraInfo) -> Map<String, Any?> {

    override fun invoke(camera: CameraInfo): Map<String, Any?> =
        mapOf(
            "n" to camera.cameraName,
            "t" to camera.cameraType,
            "o" to camera.cameraOrientation
        )
}
