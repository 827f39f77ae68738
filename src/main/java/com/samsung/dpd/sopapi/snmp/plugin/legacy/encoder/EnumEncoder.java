/*
 * Maps SNMP integer or OID values to constants of a Java enum and back. The constructor builds two
 * lookup tables from PropertyInfo.Value pairs, matching each pair's value text to an enum constant
 * name regardless of case. Encode looks up the variable's text by key, and decode reverses the
 * lookup and parses the key as an integer.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class EnumEncoder implements Encoder {
	
    private final Map<String,Enum<?>> enumMap;
	/**
	 * Reverse of enumMap; if two keys point to the same constant, the later key in the list wins.
	 */
	private final Map<Enum<?>,String> valueMap;
	
	public EnumEncoder(Class<? extends Enum<?>> enumClass,List<PropertyInfo.Value> values) {
		this.enumMap=new HashMap<>();
	    this.valueMap=new HashMap<>();
		Enum<?>[] enumConstants=enumClass.getEnumConstants();
		
		// Lower-case mapping of enum constants
		Map<String,Enum<?>> map=new HashMap<>();
		for (Enum<?> enumConstant : enumConstants)
			map.put(enumConstant.name().toLowerCase(),enumConstant);
		
		// Map of OID values to enum values
		for (PropertyInfo.Value value : values) {
			// If no constant name matches, this is null and both maps receive a null entry.
			Enum<?> enumConstant=map.get(value.getValue().toLowerCase()); // Find the matching enum
			enumMap.put(value.getKey(),enumConstant);
    		valueMap.put(enumConstant,value.getKey());
    	}
	}
	
	@Override
	public Object encode(Variable variable) {
		if (variable==null)
			return null;
        // Integer values are looked up by their decimal text, so an Integer32 of 3 finds key "3";
        // an absent key yields null.
        if (variable.getSyntax() == SMIConstants.SYNTAX_INTEGER) {
            Integer32 intValue = (Integer32)variable;
            return enumMap.get(intValue.toString());
        }
        if (variable.getSyntax() == SMIConstants.SYNTAX_OBJECT_IDENTIFIER) {
            OID oidValue = (OID)variable;
            return enumMap.get(oidValue.toString());
        }
		return null;
	}

    @Override
    public Variable decode(Object value) {
        Enum<?> enumValue = (Enum<?>)value;
        // Integer.parseInt throws NumberFormatException for an OID key such as "1.3.6" or for a
        // constant with no key.
        return new Integer32(Integer.parseInt(valueMap.get(enumValue)));
    }
}
