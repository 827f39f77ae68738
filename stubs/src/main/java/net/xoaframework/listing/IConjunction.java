/* Stand-in for the platform API type net.xoaframework.listing.IConjunction (the host platform is not available): members the project calls. */
package net.xoaframework.listing;

/**
 * A group of restrictions that all must hold.
 */
public interface IConjunction {

    /** Adds a restriction made by the same restriction factory; returns this. */
    IConjunction add(Object restriction);

    boolean isEmpty();
}
