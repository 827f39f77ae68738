/* Stand-in for the platform API type net.xoaframework.mfptypes.InternetMediaTypeCapability (the host platform is not available): members the project calls. */
package net.xoaframework.mfptypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The media types a value may take.
 */
public class InternetMediaTypeCapability implements Serializable {

    private static final long serialVersionUID = 1L;

    public final List<InternetMediaType> allowedValues;

    public InternetMediaTypeCapability(Collection<InternetMediaType> allowedValues) {
        this.allowedValues = Collections.unmodifiableList(new ArrayList<InternetMediaType>(allowedValues));
    }
}
