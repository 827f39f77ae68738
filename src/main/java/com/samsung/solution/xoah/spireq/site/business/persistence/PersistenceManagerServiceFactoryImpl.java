/*
 * Creates a separate PersistenceManagerServiceImpl for each OSGi bundle that requests the service,
 * built from the shared LogService and that bundle, so storage lookups can default to the caller's
 * symbolic name. The factory also implements PersistenceManager itself, but each of its four
 * interface methods throws NotImplementedException. Real work happens only on the instances
 * getService returns. ungetService keeps no per-bundle state and only logs the release.
 */
package com.samsung.solution.xoah.spireq.site.business.persistence;

import java.net.URL;

import net.xoaframework.ce.jiow.OverwriteAlgorithm;
import net.xoaframework.ce.jiow.SecurePartitions;
import net.xoaframework.persistence.JSecureDataGroup;
import net.xoaframework.persistence.PersistenceManager;
import net.xoaframework.persistence.SecureDataGroupException;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;

/**
 * PersistenceManagerServiceFactoryImpl used to declare service factory implementation
 * for PersistenceManagerService. Service factory allows to create service instances,
 * explicitly for Bundle which requested a service.
 */


public class PersistenceManagerServiceFactoryImpl implements
        ServiceFactory<PersistenceManagerServiceImpl>, PersistenceManager {

    /**
     * Shared with every instance the factory creates, and also used by ungetService for its
     * release message.
     */
    private final LogService logService;

    public PersistenceManagerServiceFactoryImpl(final LogService logService) {
        this.logService = logService;
    }

    @Override
    public URL getPrivateStorage(SecurePartitions type) {
        throw new NotImplementedException("PersistenceManagerServiceFactoryImpl(getPrivateStorage)");
    }

    @Override
    public URL getPrivateStorage(SecurePartitions type, String bundleId) {
        throw new NotImplementedException("PersistenceManagerServiceFactoryImpl(getPrivateStorage)");
    }

    @Override
    public JSecureDataGroup createSecureDataGroup(OverwriteAlgorithm algorithm,
            boolean overwriteInForeground) throws SecureDataGroupException {
        throw new NotImplementedException("PersistenceManagerServiceFactoryImpl(createSecureDataGroup)");
    }

    @Override
    public JSecureDataGroup secureDataGroupFromPersistentID(String id)
            throws SecureDataGroupException {
        throw new NotImplementedException("PersistenceManagerServiceFactoryImpl(secureDataGroupFromPersistentID)");
    }

    @Override
    public PersistenceManagerServiceImpl getService(
            Bundle bundle,
            ServiceRegistration<PersistenceManagerServiceImpl> registration) {
         // Under OSGi ServiceFactory rules the framework calls this once per requesting bundle and
         // caches the result, so each bundle keeps its own instance bound to itself.
         return new PersistenceManagerServiceImpl(logService, bundle);
    }

    @Override
    public void ungetService(
            Bundle bundle,
            ServiceRegistration<PersistenceManagerServiceImpl> registration,
            PersistenceManagerServiceImpl persistService) {
        // The released instance holds nothing to close, so releasing it only records the bundle's
        // symbolic name and its Bundle-Version manifest header.
        logService.log(LogService.LOG_DEBUG, new StringBuilder()
                .append("PersistenceManagerServiceFactoryImpl(ungetService): bundle: ")
                .append(bundle.getSymbolicName())
                .append(" version: ")
                .append(bundle.getHeaders().get("Bundle-Version"))
                .append(" releasing PersistenceManager.").toString());
    }


}
