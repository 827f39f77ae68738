/*
 * Converts a TimeTicks value to elapsed milliseconds, returning null for a null variable or any
 * other syntax.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

public class TimeTicksEncoder implements Encoder {
	@Override
	public Object encode(Variable variable) {
		if (variable==null || variable.getSyntax()!=SMIConstants.SYNTAX_TIMETICKS)
			return null;
		TimeTicks timeTicksVariable=(TimeTicks)variable;
		// Ticks are hundredths of a second, so 150 ticks give 1500.
		return timeTicksVariable.toMilliseconds();
	}

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }
}
