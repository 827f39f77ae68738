/*
 * Builds and maintains several lookup indexes from AaApplicationConfig services in the OSGi
 * registry, all in maps and a set that the caller supplies and shares. addingService registers
 * each config by name, then adds it to its context-path and application-name sets, merges its
 * method-to-authority entries and adds its authorities. removedService undoes this only for the
 * config actually held under its name. For the shared entries, the first config to declare a
 * method or authority owns it.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.xoaframework.aa.AaApplicationConfig;
import net.xoaframework.aa.AaAuthority;
import net.xoaframework.aa.AaAuthorityItem;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

class ApplicationConfigServiceTracker extends SimpleServiceTracker<AaApplicationConfig>
{
    private final Map<String, AaApplicationConfig> aaNameToAppConfig;
    private final Map<String, Set<AaApplicationConfig>> aaContextPathToAppConfigs;
    private final Map<String, Set<AaApplicationConfig>> aaAppToAppConfigs;
    private final Map<String, String> aaMethodToAuthority;
    private final Map<String, AaAuthority> aaAuthorities;
    /**
     * Item values that stop an authority from being added when any of its items carries one.
     */
    private final Set<String> hiddenAuthorities;

    public ApplicationConfigServiceTracker(BundleContext context,
            Map<String, AaApplicationConfig> aaNameToAppConfig,
            Map<String, Set<AaApplicationConfig>> aaContextPathToAppConfig,
            Map<String, Set<AaApplicationConfig>> aaAppToAppConfigs,
            Map<String, String> aaMethodToAuthority,
            Map<String, AaAuthority> aaAuthorities,
            Set<String> hiddenAuthorities)
    {
        super(context, AaApplicationConfig.class);
        this.aaNameToAppConfig = aaNameToAppConfig;
        this.aaContextPathToAppConfigs = aaContextPathToAppConfig;
        this.aaAppToAppConfigs = aaAppToAppConfigs;
        this.aaMethodToAuthority = aaMethodToAuthority;
        this.aaAuthorities = aaAuthorities;
        this.hiddenAuthorities = hiddenAuthorities;
    }

    public AaApplicationConfig addingService(ServiceReference<AaApplicationConfig> reference)
    {
        AaApplicationConfig aaconfig = context.getService(reference);
        // A duplicate name is still tracked but indexes nothing, and its later removal is ignored
        // by the identity check in removedService.
        if (!aaNameToAppConfig.containsKey(aaconfig.getName()))
        {
            aaNameToAppConfig.put(aaconfig.getName(), aaconfig);
            if (aaconfig.getContextPath() != null)
            {
                // Sets are created on first use, so a key exists only after some config has used
                // that path.
                Set<AaApplicationConfig> configs = aaContextPathToAppConfigs.get(aaconfig.getContextPath());
                if (configs == null)
                {
                    configs = new HashSet<AaApplicationConfig>();
                    aaContextPathToAppConfigs.put(aaconfig.getContextPath(), configs);
                }
                configs.add(aaconfig);
            }
            if (aaconfig.getApplicationName() != null)
            {
                Set<AaApplicationConfig> configs = aaAppToAppConfigs.get(aaconfig.getApplicationName());
                if (configs == null)
                {
                    configs = new HashSet<AaApplicationConfig>();
                    aaAppToAppConfigs.put(aaconfig.getApplicationName(), configs);
                }
                configs.add(aaconfig);
            }
            // An existing method mapping is never overwritten, so the earliest config to declare a
            // method fixes its authority.
            if (aaconfig.getMethodToAuthority() != null)
            {
                for (String method : aaconfig.getMethodToAuthority().keySet())
                {
                    if (!aaMethodToAuthority.containsKey(method))
                    {
                        aaMethodToAuthority.put(method, aaconfig.getMethodToAuthority().get(method));
                    }
                }

            }
            if (aaconfig.getAddedAaAuthority() != null)
            {
                for (AaAuthority authority : aaconfig.getAddedAaAuthority())
                {
                    // An authority is added only if it is non-null, its name is unused and none of
                    // its items is hidden.
                    if (authority != null
                            && !aaAuthorities.containsKey(authority.getName())
                            && !containsHiddenAuthority(authority))
                    {
                        aaAuthorities.put(authority.getName(), authority);
                    }
                }
            }
        }

        return super.addingService(reference);
    }

    /**
     * Returns true when any item value is hidden; for example, with hidden values {"ADMIN"}, items
     * "READ" and "ADMIN" give true on the second item.
     */
    private boolean containsHiddenAuthority(AaAuthority authority)
    {
        for (AaAuthorityItem aaAuthorityItem : authority.getAuthorityItem())
        {
            if (hiddenAuthorities.contains(aaAuthorityItem.getItemValue()))
            {
                return true;
            }
        }
        return false;
    }

    public void removedService(ServiceReference<AaApplicationConfig> reference,
            AaApplicationConfig service)
    {
    	// Reference identity, not equals, decides whether this service is the registered one, so
    	// an unindexed duplicate leaves every index untouched.
    	if (aaNameToAppConfig.get(service.getName()) != service) return;
    	AaApplicationConfig removedService = aaNameToAppConfig.remove(service.getName());
    	if (removedService == null) return;
    	
        // A set emptied here stays in its map under the same key.
        if (service.getContextPath() != null)
        {
            Set<AaApplicationConfig> configs = aaContextPathToAppConfigs.get(service.getContextPath());
            if (configs != null && configs.contains(service))
            {
                configs.remove(service);
            }
        }
        if (service.getApplicationName() != null)
        {
            Set<AaApplicationConfig> configs = aaAppToAppConfigs.get(service.getApplicationName());
            if (configs != null && configs.contains(service))
            {
                configs.remove(service);
            }
        }
        // Example: config A maps m1 to X and was added before B, which maps m1 to Y, so the index
        // holds X. Once A is removed, no remaining config maps m1 to X, so m1 is dropped and B's Y
        // is not put back.
        if (service.getMethodToAuthority() != null)
        {
            for (String method : service.getMethodToAuthority().keySet())
            {
                // Keeps a method whose current mapping is still declared by a remaining config.
                if (!methodMappedByLiveConfig(method, aaMethodToAuthority.get(method)))
                {
                    aaMethodToAuthority.remove(method);
                }
            }

        }
        if (service.getAddedAaAuthority() != null)
        {
            for (AaAuthority authority : service.getAddedAaAuthority())
            {
                if (authority != null)
                {
                    // Removes only the authority that this config itself registered.
                    if (aaAuthorities.get(authority.getName()) == authority)
                    {
                        aaAuthorities.remove(authority.getName());
                    }
                }
            }
        }
    }

    /**
     * Scans the configs still registered, which no longer include the one being removed, and
     * returns false when authority is null, as it is for a method with no current mapping.
     */
    private boolean methodMappedByLiveConfig(String method, String authority)
    {
        for (AaApplicationConfig config : aaNameToAppConfig.values())
        {
            if (authority != null && config.getMethodToAuthority() != null
                    && authority.equals(config.getMethodToAuthority().get(method)))
            {
                return true;
            }
        }
        return false;
    }
}
