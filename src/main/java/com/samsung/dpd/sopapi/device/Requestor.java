package com.samsung.dpd.sopapi.device;

import java.util.List;

/**
 * Transport-specific reader and writer of device attributes, made fresh for each request.
 */
public interface Requestor {

    /**
     * Reads the named attributes. A slot holds the value, or an exception object for a failure.
     */
    Object[] getAttributes(String[] names);

    /**
     * Writes the values and reports one result per write.
     */
    List<SetOperationResult> setProperties(List<SetOperationValue> setOperationValueList);
}
