/* Stand-in for the platform API type net.xoaframework.spi.app.resourceprocessor.IResourceProcessor (the host platform is not available): members the project calls. */
package net.xoaframework.spi.app.resourceprocessor;

import net.xoaframework.app.application.EAppState;

/**
 * Processes one resource of an application during its installation; the work is either committed
 * or rolled back with the installation.
 */
public interface IResourceProcessor {

    /**
     * @param appState state of the application being installed
     * @return true when the resource was processed
     */
    boolean process(EAppState appState);

    void commit();

    /** @return true when the processing was undone */
    boolean rollback();
}
