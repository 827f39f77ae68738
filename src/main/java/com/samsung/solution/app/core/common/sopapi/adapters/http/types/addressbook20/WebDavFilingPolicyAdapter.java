/*
 * Uses the same number-to-label mapping as the SMB/FTP adapter, kept in its own array: 2L writes
 * "Cancel", "Change Name" reads as 3L, and anything unmatched falls back to "Overwrite" or 1L.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public class WebDavFilingPolicyAdapter implements IValueAdapter {

	private static String[] policyStrings = { 
		"Overwrite", "Cancel", "Change Name"
	};
	
	@Override
	public String getStringValue(Object value) {
		String result = policyStrings[0];
		if (value instanceof Long) {
			int intValue = ((Long)value).intValue() - 1;
			if ( intValue >= 0 && intValue < policyStrings.length) {
				result = policyStrings[intValue];
			}
		}
		return result;
	}

	@Override
	public Object getValueFromString(String value) {
		Long result = 1l;
		for (int i = 0; i < policyStrings.length; i++) {
			if (policyStrings[i].equals(value)) {
				result = i+1l;
			}
		}
		return result;
	}

}
