/*
 * Starts a fingerprint computation at OPTIMAL stability and completes the supplied Deferred with
 * its result through OptimalResultForwarder.
 */
package pelvizo

import com.zalmeza.android.fingerprint.Fingerprinter
import com.zalmeza.android.fingerprint.signal_providers.StabilityLevel
import altanix.Deferred

class OptimalFingerprintLauncher(private val fingerprinter: Fingerprinter) : (Deferred) -> Unit {
  override fun invoke(callback: Deferred) {
    fingerprinter.getFingerprint(StabilityLevel.OPTIMAL, OptimalResultForwarder(callback))
  }
}
