/* Stand-in for the platform API type net.xoaframework.mfptypes.StringWithLocale (the host platform is not available): members the project calls. */
package net.xoaframework.mfptypes;

import java.io.Serializable;
import java.util.Locale;

/**
 * A text together with the locale it is written in.
 */
public class StringWithLocale implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String stringValue;

    public final Locale locale;

    public StringWithLocale(String stringValue, Locale locale) {
        this.stringValue = stringValue;
        this.locale = locale;
    }

    @Override
    public String toString() {
        return stringValue;
    }
}
