/*
 * Completes the wrapped Deferred with each fingerprint result it receives, passing it on
 * unchanged.
 */
package pelvizo

import com.zalmeza.android.fingerprint.FingerprintResult
import altanix.Deferred

class UniqueResultForwarder(private val callback: Deferred) : (FingerprintResult) -> Unit {
    override fun invoke(result: FingerprintResult) {
        callback.complete(result)
    }
}
