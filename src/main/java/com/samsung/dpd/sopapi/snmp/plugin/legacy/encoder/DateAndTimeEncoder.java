/*
 * Converts an SNMP DateAndTime octet string into a GregorianCalendar using the SNMP4J agent
 * helpers.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import java.util.GregorianCalendar;

import org.jetbrains.annotations.Nullable;
import org.snmp4j.agent.mo.snmp.DateAndTime;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class DateAndTimeEncoder implements Encoder {
    @Override
    @Nullable
    public GregorianCalendar encode(@Nullable Variable variable) {
        // A nonzero code from validateDateAndTime means the value is not a valid DateAndTime, so
        // null is returned and the cast below runs only after validation passes.
        if (DateAndTime.validateDateAndTime(variable) != 0)
            return null;
        return DateAndTime.makeCalendar((OctetString)variable);
    }

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }
}
