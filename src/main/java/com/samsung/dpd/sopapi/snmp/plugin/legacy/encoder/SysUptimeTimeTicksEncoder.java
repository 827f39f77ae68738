/*
 * Turns a TimeTicks uptime into a Calendar holding the moment counting started, by subtracting the
 * elapsed milliseconds from the current time.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import java.util.Calendar;
import java.util.Date;

import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

public class SysUptimeTimeTicksEncoder implements Encoder {
	@Override
	public Object encode(Variable variable) {
		if (variable==null || variable.getSyntax()!=SMIConstants.SYNTAX_TIMETICKS)
			return null;
		TimeTicks timeTicksVariable=(TimeTicks)variable;
		Calendar cal = Calendar.getInstance();
		// For 360000 ticks, toMilliseconds gives 3600000, so the calendar holds the time one hour
		// ago.
		cal.setTime(new Date(new Date().getTime() - timeTicksVariable.toMilliseconds()));
		return cal;
	}

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }
}
