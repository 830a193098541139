package minotec

import android.content.ContentResolver
import android.provider.Settings

/**
 * Holds the content resolver used to read the Android ID from secure settings
 */
class SecureSettingsSource(val contentResolver: ContentResolver) {

    fun readAndroidId(): String {
        return try {
            // A missing setting and any read failure both become "", so androidId is never
            // null.
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
