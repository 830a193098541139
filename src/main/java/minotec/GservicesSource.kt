package minotec

import android.content.ContentResolver

/**
 * Holds the content resolver used to query the Google services framework ID
 */
class GservicesSource(val contentResolver: ContentResolver)
