/* Stand-in for the platform's site manager service net.xoaframework.xoacommunication.IXoaSiteManagerService (the host platform is not available): the sites as the built-in site manager of this server sees them. */
package net.xoaframework.host;

import java.util.Collection;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.xoaframework.xoacommunication.IXoaSite;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;
import net.xoaframework.xoacommunication.IXoaSiteManagerService;

/**
 * The site manager service of the built-in site manager of this server. Its central manager is the one the JMS
 * connection names; where the connection is the central manager's own (a standalone server, whose built-in site runs
 * in the same process), it is this server under its client id. Its local site is the built-in site manager.
 */
public class HostSiteManagerService implements IXoaSiteManagerService {

    private final IJMSConnectionFactoryService connectionFactory;

    /** @param connectionFactory the central manager's JMS connection of this server */
    public HostSiteManagerService(IJMSConnectionFactoryService connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    @Override
    public IXoaSite getCentralManager() {
        IXoaSite central = connectionFactory.getCentralManager();
        return central != null ? central : new HostSite(connectionFactory.getClientId(), "Central manager");
    }

    @Override
    public IXoaSite getLocalSite() {
        return new HostSite(connectionFactory.getBuiltInSiteManagerName(), "Built-in site manager");
    }

    /** A site reached over this server's JMS connection under its host id. */
    private static final class HostSite implements IXoaSite {
        private final String name;
        private final String description;

        HostSite(String name, String description) {
            this.name = name;
            this.description = description;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public IXoaSiteConnectionSetting getConnectionSetting() {
            return new HostMessaging.SenderConnectionSetting(name);
        }

        /** The site is this server or runs in it. */
        @Override
        public boolean isConnected() {
            return true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getPropertyValue(IProperty<T> propertyId) {
            return IXoaSitePropertyIds.Name.equals(propertyId) ? (T) name : null;
        }

        @Override
        public Collection<IProperty<?>> getPropertyIds() {
            return IXoaSitePropertyIds.propertyIds;
        }

        @Override
        public Long getResourceId() {
            return null;
        }

        @Override
        public Long getManagedDomainResourceId() {
            return null;
        }

        @Override
        public Long getUserResourceId() {
            return null;
        }

        @Override
        public String getResourceClassName() {
            return IXoaSite.class.getName();
        }
    }
}
