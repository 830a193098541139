/*
 * A single shared function object of type (Error) -> Unit, usable wherever an error listener is
 * taken.
 */
package pelvizo

import com.zalmeza.android.fpjs_pro.Error

object DefaultErrorListener : (Error) -> Unit {
    /**
     * Does nothing: FingerprintClient logs every error before calling the listener.
     */
    override fun invoke(error: Error) {
    }
}
