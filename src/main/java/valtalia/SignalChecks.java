/*
 * Builds named Attribute results from optional signals or strings. A result is SUCCESS with the
 * extracted value when the input is present and the invalid check returns false; otherwise it is
 * ERROR with a null value.
 */
package valtalia;

import com.zalmeza.android.fingerprint.signal_providers.IdentificationSignal;

import renberen.Attribute;
import renberen.ResultStatus;

import kotlin.jvm.functions.Function1;

public abstract class SignalChecks {

    public static Attribute buildSignal(final IdentificationSignal identificationSignal, final String name, final Function1 invalid, final Function1 getter) {
        // A null signal goes straight to ERROR. The result of invalid is cast to Boolean, so
        // invalid must return one.
        if (identificationSignal != null && !(Boolean) invalid.invoke(identificationSignal.getValue())) {
            return new Attribute(name, getter.invoke(identificationSignal.getValue()), ResultStatus.SUCCESS);
        } else {
            return new Attribute(name, null, ResultStatus.ERROR);
        }
    }

    public static Attribute buildMappedSignal(final IdentificationSignal identificationSignal, final String name, final Function1 getter) {
        // Passes the fixed ListFalsePredicate as the check and wraps getter in MapListTransform.
        return buildSignal(identificationSignal, name, ListFalsePredicate.INSTANCE, new MapListTransform(getter));
    }

    public static Attribute buildStringSignal(final String signal, final String name) {
        final BlankStringPredicate invalid = BlankStringPredicate.INSTANCE;
        final Attribute result;

        // Applies the same rule as buildSignal directly to the string, using BlankStringPredicate
        // as the check.
        if (signal != null && !(Boolean) invalid.invoke(signal)) {
            result = new Attribute(name, signal, ResultStatus.SUCCESS);
        } else {
            result = new Attribute(name, null, ResultStatus.ERROR);
        }

        return result;
    }
}
