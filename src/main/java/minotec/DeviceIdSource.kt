/*
 * Gives the MediaDrm device-unique ID as hex, opening a new MediaDrm on every call.
 */
package minotec

import android.media.MediaDrm
import java.util.UUID

/**
 * Reads the device's unique ID from the Widevine MediaDrm
 */
class DeviceIdSource {

    /**
     * The ID as lowercase hex, or null when the MediaDrm can't be opened or read.
     */
    fun readMediaDrmId(): String? {
        return try {
            val mediaDrm = MediaDrm(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"))
            // The inner try makes release run even when getPropertyByteArray throws. The outer
            // catch then turns that exception, or one from the constructor, into null.
            try {
                mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID).joinToString("", transform = HexByteFormatter)
            } finally {
                // close() replaces release() only from API 28.
                @Suppress("DEPRECATION")
                mediaDrm.release()
            }
        } catch (e: Exception) {
            null
        }
    }
}
