/*
 * Checks SignalChecks.buildSignal on three inputs. A null signal and one whose value the given
 * predicate flags both give ERROR with JSON null, while a value that passes comes back unchanged
 * through IdentityFunction with SUCCESS.
 */
package valtalia

import com.zalmeza.android.fingerprint.signal_providers.IdentificationSignal
import com.zalmeza.android.fingerprint.signal_providers.StabilityLevel
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renberen.ResultStatus

@RunWith(RobolectricTestRunner::class)
class SignalChecksTest {

    @Test
    fun missingAndInvalidSignalsGiveErrorAndValidOnesTheirValue() {
        val missing = SignalChecks.buildSignal(null, "a4", EmptyStringPredicate, IdentityFunction)
        // With ZeroLongPredicate, a present value of 0L still gives ERROR, the same as a missing
        // signal.
        val invalid = SignalChecks.buildSignal(IdentificationSignal(StabilityLevel.STABLE, 0L), "a6", ZeroLongPredicate, IdentityFunction)
        val valid = SignalChecks.buildSignal(IdentificationSignal(StabilityLevel.STABLE, "Acme"), "a4", EmptyStringPredicate, IdentityFunction)

        assertEquals(ResultStatus.ERROR, missing.type)
        // Attribute wraps the missing value as JSON null.
        assertEquals(JSONObject.NULL, missing.value)
        assertEquals(ResultStatus.ERROR, invalid.type)
        assertEquals(JSONObject.NULL, invalid.value)
        assertEquals(ResultStatus.SUCCESS, valid.type)
        assertEquals("Acme", valid.value)
    }
}
