/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.types.LongType (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.types;

import java.io.Serializable;

/**
 * A whole-number report parameter value.
 */
public class LongType implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long value;

    public LongType(Long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
