/*
 * Describes one restriction of a listing query as a method name plus a map of named parameters.
 * The standard parameter keys are kept as constants in the nested interface. toString prints the
 * method name first and then one line for each parameter.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing;

import java.util.Map;
import java.util.Set;

/**
 * This class describes a restriction of a listing query and its named
 * parameters.
 */
public class RestrictiontDto {

    private String method;
    private Map<String, Object> parameterMap;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method_p) {
        method = method_p;
    }

    public Map<String, Object> getParameterMap() {
        return parameterMap;
    }

    public void setParameterMap(Map<String, Object> parameterMap_p) {
        parameterMap = parameterMap_p;
    }

    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append(" name: " + getMethod() + "\n");

        // A null map is skipped, so a restriction with no parameters prints only its name line.
        if (null != parameterMap) {
            Set<String> keySet = parameterMap.keySet();
            for (String key : keySet) {
                sb.append(" params[" + key + "]: " + parameterMap.get(key) + "\n");
            }
        }

        return sb.toString();
    }

    /**
     * Key strings for parameterMap entries, so the code that builds a restriction and the code
     * that reads it spell the keys the same way; as interface fields they are implicitly public,
     * static and final.
     */
    public interface IRestrictionParameterKeys {
        
        public final static String PropertyName   = "propertyName";
        /**
         * The constant names differ from their values here: Low holds lo and High holds hi.
         */
        public final static String Low            = "lo";
        public final static String High           = "hi";
        public final static String Value          = "value";
        public final static String ValueTypeClassName 
                                                  = "valueTypeClassName";
    }
}
