package com.samsung.dpd.syncthru.eam.lms.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for errorCode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="errorCode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="E_100"/>
 *     &lt;enumeration value="E_101"/>
 *     &lt;enumeration value="E_102"/>
 *     &lt;enumeration value="E_200"/>
 *     &lt;enumeration value="E_201"/>
 *     &lt;enumeration value="E_301"/>
 *     &lt;enumeration value="E_302"/>
 *     &lt;enumeration value="E_303"/>
 *     &lt;enumeration value="E_304"/>
 *     &lt;enumeration value="E_305"/>
 *     &lt;enumeration value="E_306"/>
 *     &lt;enumeration value="E_307"/>
 *     &lt;enumeration value="E_900"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "errorCode")
@XmlEnum
public enum ErrorCode {

    /**
     * Constant names are the XML values themselves, since value() returns name(). Renaming a
     * constant changes the string read and written.
     */
    E_100,
    E_101,
    E_102,
    E_200,
    E_201,
    E_301,
    E_302,
    E_303,
    E_304,
    E_305,
    E_306,
    E_307,
    E_900;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for text outside these constants and
     * NullPointerException for null. Matching is exact, so "e_302" fails.
     */
    public static ErrorCode fromValue(String v) {
        return valueOf(v);
    }

}
