/*
 * Extracts one component, OS, Engine or NIC, from a firmware description string. getValue reads
 * the binding at exactly the property's first OID, encodes it to a String and passes it to
 * formatOidValue. formatOidValue tries two whole-string patterns that capture all three
 * components, then a per-component pattern built in the constructor from the enum tag. Subclasses
 * pick the component through the constructor and may override formatReseivedFromPattern to
 * post-process the captured text.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

abstract public class FirmwareVersionHandler implements Handler {

    private static final Logger LOGGER = Logger.getLogger(FirmwareVersionHandler.class);

    /**
     * Each constant pairs its capture group number in the two combined patterns with the tag text
     * that precedes its version in the per-component pattern.
     */
    enum FirmwareVersion {
        OS (2, "OS"),
        ENGINE(3, "Engine"),
        NIC (4, "NIC");

        private final int pattenGroup;
        private final String tag;

        FirmwareVersion(int pattenGroup, String tag) {
            this.pattenGroup = pattenGroup;
            this.tag = tag;
        }

        public int getPattenGroup() {
            return pattenGroup;
        }
    }

    /**
     * Groups 2 to 4 capture OS, Engine and NIC, e.g. "OS V1; Engine V2; NIC V3;" gives V1, V2 and
     * V3; the NIC version must be followed by a semicolon.
     */
    private static final Pattern sysDescrPattern1 = Pattern.compile(".*(; |OS )(.*?);\\s?Engine (.*?);\\s?NIC (.*?);.*");
    /**
     * Space-separated form; the empty group 1 keeps OS, Engine and NIC at groups 2 to 4, and a
     * space must follow the NIC version.
     */
    private static final Pattern sysDescrPattern2 = Pattern.compile(".*()OS (.*?) Engine (.*?) NIC (.*?) .*?");
    /**
     * Built per instance because it embeds the tag; it captures the text after the last "<tag> "
     * that is followed by a comma or semicolon, up to the first of them.
     */
    private final Pattern sysDescrPattern3;

    private final FirmwareVersion tag;

    public FirmwareVersionHandler(FirmwareVersion firmwareVersion) {
        tag = firmwareVersion;
        sysDescrPattern3 = Pattern.compile(".*" + firmwareVersion.tag + " (.*?)[,;].*?");
    }

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        PropertyInfo.Variable oid = propertyInfo.getOids().get(0);
        // Exact lookup: a binding below this OID is not used.
        Variable var = variables.get(oid.getOid());
        if (var != null) {
            // The encoder must yield a String here; any other type throws ClassCastException.
            String value = (String) oid.getEncoder().encode(var);
            if (value != null) {
                return formatOidValue(value);
            }
            LOGGER.warn("FirmwareVersionHandler.getValue: Unexpected null value after encoding.");
        }
        return null;
    }

    /**
     * The combined patterns are tried first and the tag pattern only if both fail; the result is
     * null if none matches.
     */
    protected String formatOidValue(String value) {
        String result = tryPattern(sysDescrPattern1, value);
        if (result == null) {
            result = tryPattern(sysDescrPattern2, value);
            if (result == null) {
                result = tryTagPattern(sysDescrPattern3, value);
            }
        }
        return result;
    }

    /**
     * Hook applied to every captured text; the base returns it unchanged.
     */
    protected String formatReseivedFromPattern(String value) {
        return value;
    }

    private String tryPattern(Pattern pattern, String value) {
        Matcher matcher = pattern.matcher(value);
        if (matcher.matches()) {
            // An out-of-range group number is treated like no match, giving null.
            try {
                return formatReseivedFromPattern(matcher.group(tag.getPattenGroup()));
            } catch (IndexOutOfBoundsException e) {
            }
        }
        return null;
    }

    private String tryTagPattern(Pattern pattern, String value) {
        Matcher matcher = pattern.matcher(value);
        if (matcher.matches()) {
            try {
                return formatReseivedFromPattern(matcher.group(1));
            } catch (IndexOutOfBoundsException e) {
            }
        }
        return null;
    }
}
