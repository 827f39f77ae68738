/* Stand-in for the platform API type net.xoaframework.spi.provisioning.IDataProvisioningSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.provisioning;

import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.ext.types.IServiceType;
import java.util.Calendar;
public interface IDataProvisioningSpiService extends IServiceType {

    void cleanup(Calendar startTime, Calendar endTime) throws DataProvisioningException;

    String getResourceClassName();

    /**
     * Called by the wiring once the service is set up; services with nothing to prepare keep this
     * empty default.
     */
    /**
     * @return the event topics the service also handles (as an OSGi event handler registered with
     *         them); a service that handles no events has none.
     */
    default String[] getEventTopics() {
        return new String[0];
    }

    default void initialized() {
    }
}
