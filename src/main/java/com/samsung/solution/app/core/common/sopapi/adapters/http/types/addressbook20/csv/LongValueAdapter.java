/*
 * Converts long attribute values to and from text: values render through toString, and text that
 * Long.parseLong rejects, including null, reads back as 0.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.IValueAdapter;

public class LongValueAdapter implements IValueAdapter {
    
    @Override
    public String getStringValue(Object value) {
        return value.toString();
    }

    @Override
    public Object getValueFromString(String str) {
        try {
            return Long.parseLong(str);
        } catch(NumberFormatException e) {
            return 0l;
        }
    }


}
