/*
 * Writes messages to Logcat at error level, prefixed with the object's class name, one entry per
 * line.
 */
package galdazo

import android.util.Log

class LogcatLogger : Logger {

    fun log(obj: Any, s: String) {
        with(obj::class.java.canonicalName + ": " + s) {
            split('\n').forEach {
                Log.e("ZalmeZa", it)
            }
        }
    }
}
