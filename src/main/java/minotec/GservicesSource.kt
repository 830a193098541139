package minotec

import android.content.ContentResolver
import android.net.Uri

/**
 * Holds the content resolver used to query the Google services framework ID
 */
class GservicesSource(val contentResolver: ContentResolver) {

    fun readGsfId(): String? {
        return try {
            // The selection argument asks the provider only for the "android_id" entry.
            val cursor = contentResolver.query(
                Uri.parse("content://com.google.android.gsf.gservices"),
                null, null, arrayOf("android_id"), null
            )
            if (cursor == null) {
                null
            } else if (cursor.moveToFirst() && cursor.columnCount >= 2) {
                try {
                    // Parsed as a decimal long and written as hex, e.g. "255" gives "ff"; a
                    // negative value prints as its two's-complement form, e.g. -1 gives
                    // "ffffffffffffffff".
                    val hexId = java.lang.Long.toHexString(cursor.getString(1).toLong())
                    cursor.close()
                    hexId
                } catch (e: NumberFormatException) {
                    cursor.close()
                    null
                }
            } else {
                cursor.close()
                null
            }
        } catch (e: Exception) {
            // A failed query yields null rather than "", so the fallback in FingerprintClient
            // moves on to the next ID.
            null
        }
    }
}
