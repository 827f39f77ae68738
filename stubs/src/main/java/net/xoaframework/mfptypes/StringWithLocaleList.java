/* Stand-in for the platform API type net.xoaframework.mfptypes.StringWithLocaleList (the host platform is not available): members the project calls. */
package net.xoaframework.mfptypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A list of texts, each with its locale.
 */
public class StringWithLocaleList implements Serializable {

    private static final long serialVersionUID = 1L;

    public final List<StringWithLocale> values;

    public StringWithLocaleList(Collection<StringWithLocale> values) {
        this.values = Collections.unmodifiableList(new ArrayList<StringWithLocale>(values));
    }
}
