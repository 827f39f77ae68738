/* Stand-in for the platform API type net.xoaframework.mfptypes.LocaleCapability (the host platform is not available): members the project calls. */
package net.xoaframework.mfptypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The locales a value may take.
 */
public class LocaleCapability implements Serializable {

    private static final long serialVersionUID = 1L;

    public final List<Locale> allowedValues;

    public LocaleCapability(Collection<Locale> allowedValues) {
        this.allowedValues = Collections.unmodifiableList(new ArrayList<Locale>(allowedValues));
    }
}
