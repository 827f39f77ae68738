package com.samsung.dpd.sopapi.snmp;

import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.device.TestPageType;

import java.net.ConnectException;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One SNMP conversation with a single device, created by {@link SnmpSessionFactory}.
 */
public interface SnmpSession {

    /**
     * Reads the named attributes. Each slot of the result holds the value, an exception object
     * describing the failure for that name, or null when no plugin knows the name.
     *
     * @param names attribute names
     * @return values in the order of the names
     */
    Object[] getAttributes(String[] names);

    /**
     * Writes the given values to the device.
     *
     * @param values name/value pairs to write
     * @return one result per written OID or field
     */
    List<SetOperationResult> setProperties(@Nullable List<SetOperationValue> values);

    /**
     * Prints a test page of the given type.
     */
    void printTestPage(TestPageType testPageType) throws ConnectException, UnsupportedOperationException;

    /**
     * Identifiers of the plugins that apply to the device, most relevant first.
     */
    @NotNull
    Collection<String> getSupportedMibsIndentifiers() throws ConnectException;
}
