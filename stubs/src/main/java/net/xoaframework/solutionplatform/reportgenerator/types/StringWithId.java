/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.types.StringWithId (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.types;

import java.io.Serializable;

/**
 * A report parameter value with an id and a display text; equal when the ids are equal.
 */
public class StringWithId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    private final String value;

    public StringWithId(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof StringWithId
                && (id == null ? ((StringWithId) obj).id == null : id.equals(((StringWithId) obj).id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }

    /** @return the id (same as {@link #getId()}; the name used in JSON). */
    public String getStringId() {
        return id;
    }

    /** @return the text (same as {@link #getValue()}; the name used in JSON). */
    public String getStringValue() {
        return value;
    }

}
