/* Stand-in for the platform API type net.xoaframework.aa.AaAuthority (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

public interface AaAuthority {

    /** @return the unique name of this authority group. */
    String getName();

    /** @return the name shown for this authority group. */
    String getDisplayName();

    /** @return the permissions (authority items) of this group. */
    java.util.List<AaAuthorityItem> getAuthorityItem();
}
