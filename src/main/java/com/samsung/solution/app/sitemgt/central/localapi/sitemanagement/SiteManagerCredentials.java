/*
 * Immutable bundle of what a site manager presents to connect: name, raw key, central JMS key and
 * port, display name and description. The shorter constructors delegate to the full one,
 * defaulting displayName to the name, description and centralJmsKey to empty strings, and, in the
 * two-argument form, the port to 61616. Unlike SiteManager, this class keeps the key as given
 * rather than as a digest.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

public class SiteManagerCredentials {

    private final String name;
    private final String displayName;
    private final String key;
    private final String centralJmsKey;
    private final int jmsPort;
    private final String description;

    public SiteManagerCredentials(final String name, final String key) {
        this(name, key, "", 61616, name, "");
    }

    public SiteManagerCredentials(final String name, final String key, final String centralJmsKey, final int jmsPort) {
        this(name, key, centralJmsKey, jmsPort, name, "");
    }

    public SiteManagerCredentials(
            final String name, final String key, final String centralJmsKey, final int jmsPort, final String displayName, final String description) {
        this.name = name;
        this.key = key;
        this.centralJmsKey = centralJmsKey;
        this.jmsPort = jmsPort;
        this.displayName = displayName;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getCentralJmsKey() {
        return centralJmsKey;
    }

    public int getJmsPort() {
        return jmsPort;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

}
