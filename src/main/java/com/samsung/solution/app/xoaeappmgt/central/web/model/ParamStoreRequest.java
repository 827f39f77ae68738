package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A list request that also carries named parameters from the UI, e.g. "taskResourceId" and
 * "statusFilter" of a task history view. The values arrive untyped and are converted by the
 * reader.
 */
public class ParamStoreRequest extends StoreRequest {

    private static final long serialVersionUID = -4512873209915374630L;

    /**
     * Starts empty, so looking up a missing name gives null. Values are untyped, so the reader
     * must check the type before casting.
     */
    private Map<String, Object> parameters = new HashMap<String, Object>();

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        // Appends the parameter map to the base request text.
        return super.toString() + " parameters=" + parameters;
    }
}
