/* Stand-in for the platform API type net.xoaframework.ext.log.DebugConfiguration (the host platform is not available): members the project calls. */
package net.xoaframework.ext.log;

/**
 * Debug log level of one bundle (by symbolic name), or of the whole host when the name is null.
 * Two configurations are equal when level and name are equal.
 */
public class DebugConfiguration implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private DebugLevelEnum debugLevel;

    private String bundleSymbolicName;

    public DebugConfiguration() {
    }

    public DebugConfiguration(DebugLevelEnum debugLevel, String bundleSymbolicName) {
        this.debugLevel = debugLevel;
        this.bundleSymbolicName = bundleSymbolicName;
    }

    /**
     * @param debugLevel name of a DebugLevelEnum constant (as stored in configuration)
     * @throws IllegalArgumentException when the name is no level
     */
    public DebugConfiguration(String debugLevel, String bundleSymbolicName) {
        this(DebugLevelEnum.valueOf(debugLevel), bundleSymbolicName);
    }

    public DebugLevelEnum getDebugLevel() {
        return debugLevel;
    }

    public void setDebugLevel(DebugLevelEnum debugLevel) {
        this.debugLevel = debugLevel;
    }

    /** @return the symbolic name of the bundle, or null for the whole host. */
    public String getBundleSymbolicName() {
        return bundleSymbolicName;
    }

    /** @return the symbolic name of the bundle, or null for the whole host (same as getBundleSymbolicName). */
    public String getSymbolicName() {
        return bundleSymbolicName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        DebugConfiguration other = (DebugConfiguration) obj;
        return debugLevel == other.debugLevel && (bundleSymbolicName == null ? other.bundleSymbolicName == null
                : bundleSymbolicName.equals(other.bundleSymbolicName));
    }

    @Override
    public int hashCode() {
        return 31 * (debugLevel == null ? 0 : debugLevel.hashCode())
                + (bundleSymbolicName == null ? 0 : bundleSymbolicName.hashCode());
    }

    @Override
    public String toString() {
        return "DebugConfiguration [debugLevel=" + debugLevel + ", bundleSymbolicName=" + bundleSymbolicName + "]";
    }
}
