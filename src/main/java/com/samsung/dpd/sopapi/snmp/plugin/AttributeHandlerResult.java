package com.samsung.dpd.sopapi.snmp.plugin;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * What an {@link AttributeHandler} answers: either the attribute value (which may be an exception
 * object standing for a failure) or the further requests it needs before it can give one.
 */
public class AttributeHandlerResult {

    /**
     * A null value is a valid answer, so this flag, not value != null, separates a finished result
     * from a pending one.
     */
    private final boolean hasValue;
    private final Object value;
    @NotNull
    private final Collection<SnmpRequest> additionalRequests;

    /**
     * A result with its value; a null value is a valid answer too.
     */
    public AttributeHandlerResult(Object value) {
        this.hasValue = true;
        this.value = value;
        this.additionalRequests = Collections.emptyList();
    }

    /**
     * A pending result: the handler needs these requests to be sent first.
     */
    public AttributeHandlerResult(@NotNull Collection<SnmpRequest> additionalRequests) {
        this.hasValue = false;
        this.value = null;
        // A null collection means no requests. Otherwise this is a read-only view, so later
        // changes to the caller's collection still show through.
        this.additionalRequests = additionalRequests == null
                ? Collections.<SnmpRequest>emptyList()
                : Collections.unmodifiableCollection(additionalRequests);
    }

    public boolean isHasValue() {
        return hasValue;
    }

    public Object getValue() {
        return value;
    }

    @NotNull
    public Collection<SnmpRequest> getAdditionalRequests() {
        return additionalRequests;
    }
}
