/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.types.AllowedValuesCapability (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The values a report parameter may take.
 *
 * @param <T> type of the values
 */
public class AllowedValuesCapability<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public final List<T> allowedValues;

    public AllowedValuesCapability(Collection<T> allowedValues) {
        this.allowedValues = Collections.unmodifiableList(new ArrayList<T>(allowedValues));
    }
}
