/* Stand-in for the platform API type net.xoaframework.reportgenerator.ReportParameterValuesCapabilityCreator (the host platform is not available): members the project calls. */
package net.xoaframework.reportgenerator;

import net.xoaframework.types.support.ValueTag;

/** Collects the capabilities of report parameters, then captures them as a snapshot. */
public class ReportParameterValuesCapabilityCreator {

    private final ReportParameterValuesCapability capabilities = new ReportParameterValuesCapability();

    public ReportParameterValuesCapabilityCreator() {
    }

    public <C> void put(ValueTag<?, C> tag, C capability) {
        capabilities.put(tag, capability);
    }

    /** Puts a capability without compile-time type check; it is still checked against the tag. */
    public void putSafe(ValueTag<?, ?> tag, Object capability) {
        capabilities.putUnchecked(tag, capability);
    }

    public boolean containsTag(ValueTag<?, ?> tag) {
        return capabilities.containsTagUnchecked(tag);
    }

    /** @return a copy of the capabilities collected so far */
    public ReportParameterValuesCapability capture() {
        ReportParameterValuesCapability result = new ReportParameterValuesCapability();
        for (ValueTag<?, ?> tag : capabilities.allTags()) {
            result.putUnchecked(tag, capabilities.getUnchecked(tag));
        }
        return result;
    }
}
