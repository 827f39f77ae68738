/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.types.Values (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Several values of one report parameter.
 *
 * @param <T> type of the values
 */
public class Values<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public final List<T> values;

    public Values(Collection<T> values) {
        this.values = Collections.unmodifiableList(new ArrayList<T>(values));
    }
}
