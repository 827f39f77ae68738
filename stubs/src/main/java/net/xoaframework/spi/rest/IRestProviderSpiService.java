/* Stand-in for the platform API type net.xoaframework.spi.rest.IRestProviderSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.rest;

import net.xoaframework.ext.types.IServiceType;

/**
 * A part that offers a REST resource: the platform lists it under its service collection and
 * reaches it at the web context path plus the relative resource URI.
 */
public interface IRestProviderSpiService extends IServiceType {

    /** @return the name of the resource (for example "jobrecords") */
    String getResourceName();

    /** @return the name of the collection of services the resource belongs to */
    String getServiceCollectionName();

    /** @return the class that serves the resource */
    String getResourceClassName();

    /** @return the web context the resource is deployed under, starting with "/" */
    String getWebContextPath();

    /** @return the URI of the resource relative to the web context */
    String getRelativeResourceUri();

    /** @return the version of the resource's interface */
    String getVersion();

    /** @return whether requests must be signed */
    Boolean isSignatureRequired();
}
