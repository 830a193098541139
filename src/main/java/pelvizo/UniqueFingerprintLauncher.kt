/*
 * Starts a fingerprint computation at UNIQUE stability and completes the supplied Deferred with
 * its result through UniqueResultForwarder.
 */
package pelvizo

import com.zalmeza.android.fingerprint.Fingerprinter
import com.zalmeza.android.fingerprint.signal_providers.StabilityLevel
import altanix.Deferred

class UniqueFingerprintLauncher(private val fingerprinter: Fingerprinter) : (Deferred) -> Unit {
  override fun invoke(callback: Deferred) {
    fingerprinter.getFingerprint(StabilityLevel.UNIQUE, UniqueResultForwarder(callback))
  }
}
