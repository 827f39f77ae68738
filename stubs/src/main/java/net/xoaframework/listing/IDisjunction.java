/* Stand-in for the platform API type net.xoaframework.listing.IDisjunction (the host platform is not available): members the project calls. */
package net.xoaframework.listing;

/**
 * A group of restrictions of which at least one must hold.
 */
public interface IDisjunction {

    /** Adds a restriction made by the same restriction factory; returns this. */
    IDisjunction add(Object restriction);

    boolean isEmpty();
}
