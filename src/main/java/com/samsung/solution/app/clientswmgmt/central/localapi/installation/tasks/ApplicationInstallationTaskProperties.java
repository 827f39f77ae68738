package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.spi.types.AbstractSerializableSpi;

/**
 * Parameters of the task that records an application (PC agent) installation reported by a
 * client PC (USER_ID, FILE_NAME, IP_CLIENT, TIME, STATUS, INFO).
 * The REST service serializes them and the task factory
 * (services.installation.tasks.ApplicationInstallationTaskFactoryService) reads them back to create the task.
 */
public class ApplicationInstallationTaskProperties extends AbstractSerializableSpi {

    private static final long serialVersionUID = 5104332587217362210L;

    private static final String VERSION_CONSTANT = "1";

    /** Provider id of the task factory, as the factory and the scheduler name it. */
    private static final String FACTORY_PROVIDER_ID = "Samsung.UniThru";

    /** Service id of the task factory: the factory's class name. */
    private static final String FACTORY_SERVICE_ID =
            "com.samsung.solution.app.clientswmgmt.central.services.installation.tasks.ApplicationInstallationTaskFactoryService";

    /** The values reported by the client, by parameter name. */
    private HashMap<String, String> parameter = new HashMap<String, String>();

    /**
     * Returns the map itself, not a copy, so changes made to it go straight into these properties.
     */
    public Map<String, String> getParameter() {
        return parameter;
    }

    /** Keeps a copy of the given values; null clears them. */
    public void setParameter(Map<String, String> parameter) {
        // A fresh HashMap, so later changes to the caller's map do not reach these properties, and
        // the field always holds a serializable map.
        this.parameter = new HashMap<String, String>();
        if (parameter != null) {
            this.parameter.putAll(parameter);
        }
    }

    @Override
    public String getVersion() {
        return VERSION_CONSTANT;
    }

    @Override
    public String getFactoryProviderId() {
        return FACTORY_PROVIDER_ID;
    }

    @Override
    public String getFactoryServiceId() {
        // Must stay equal to the factory's class name. Renaming that class means changing this
        // string as well.
        return FACTORY_SERVICE_ID;
    }
}
