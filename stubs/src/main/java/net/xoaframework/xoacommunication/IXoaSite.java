/* Stand-in for the platform API type net.xoaframework.xoacommunication.IXoaSite (the host platform is not available): members the project calls. */
package net.xoaframework.xoacommunication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/** A site (site manager) the central instance communicates with. */
public interface IXoaSite extends IResource {

    /** Ids of the properties of a site. */
    interface IXoaSitePropertyIds extends IResourcePropertyIds {
        IProperty<String> Name = new PropertyImpl<String>("name");

        List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(ResourceId,
                ManagedDomainResourceId, Name));
    }

    /** @return the unique name of the site; it is also the host id of its connection setting. */
    String getName();

    String getDescription();

    /** @return the setting to send messages to this site. */
    IXoaSiteConnectionSetting getConnectionSetting();

    /** @return true while the site is seen connected (recent heartbeat). */
    boolean isConnected();
}
