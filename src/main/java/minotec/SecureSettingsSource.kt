package minotec

import android.content.ContentResolver

/**
 * Holds the content resolver used to read the Android ID from secure settings
 */
class SecureSettingsSource(val contentResolver: ContentResolver)
