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
    default void initialized() {
    }
}
