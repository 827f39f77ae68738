package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * The maker's name as the model name gives it (see ModelNameHandler); null for a printer that answers none of the
 * maker's product-name OIDs.
 */
public class ManufacturerNameHandler implements Handler {

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        // propertyInfo and deviceIndex are ignored; the name depends only on the read variables.
        return ModelNameHandler.manufacturer(variables);
    }
}
