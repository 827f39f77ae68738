/*
 * Backs device reports with lookups through the listing framework and the remote UI portal. The
 * two constructor-supplied services are held for the object's lifetime. getGroupInfo and
 * getManagedDomainsInfo each obtain a typed listing service, build a resource-id restriction, wrap
 * it in a query filter and fetch matching resources. getColumns instead derives a column model
 * from a portal resource menu, falling back on a fixed set of default columns.
 */
package com.samsung.solution.app.devicemgt.central.web.reportmgt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.solutionplatform.columns.ColumnModel;

import org.springframework.transaction.annotation.Transactional;

public class DeviceReportManager implements IReportDeviceManager
{

    private static final String   RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
    /**
     * Default column ids for the column model: model name, serial number, host name and location,
     * in that order.
     */
    private static final String[] DEFAULT_COLUMN_IDS        =
            new String[] { IDeviceProperties.ModelName.getId(), IDeviceProperties.SerialNumber.getId(),
                    IDeviceProperties.HostName.getId(), IDeviceProperties.Location.getId() };
    private final IListingManagerService listingManagerService;
    private final IRemoteUiPortalService uiService;

    public DeviceReportManager(IListingManagerService listingManagerService, IRemoteUiPortalService uiService)
    {
        this.listingManagerService = listingManagerService;
        this.uiService = uiService;
    }

    /**
     * Looks up a single device group by resource id and reduces it to a two-key map. If several
     * groups match, only the first one returned by the listing is used. If none match, the result
     * is null rather than an exception.
     */
    @Override
    @Transactional(readOnly = true)
    public Map<String, Object> getGroupInfo(Number groupId) throws Exception
    {
        IListingService<IDeviceGroup> listingService =
                listingManagerService.getService(IDeviceGroup.class.getName());
        Object restriction =
                listingService.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ResourceId.getId(),
                        groupId.longValue());
        // Query from offset 0, with -1 and null passed for the remaining paging and ordering
        // arguments, restricted only by the id match.
        IQueryFilter queryFilter =
                listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));
        List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
        Iterator<IDeviceGroup> iterator = deviceGroups.iterator();
        if (!iterator.hasNext())
        {
            return null;
        }
        IDeviceGroup deviceGroup = iterator.next();

        // The map keys "id" and "name" are what callers read, so renaming them changes the report
        // contract.
        Map<String, Object> result = new HashMap<>();
        result.put("id", deviceGroup.getResourceId());
        result.put("name", deviceGroup.getName());
        return result;
    }

    @Override
    public ColumnModel getColumns()
    {
        return ColumnModel.fromResourceMenu(uiService.getResourceMenu(RESOURCE_PROPERTY_LISTING, 
                                IDevice.class.getName()), DEFAULT_COLUMN_IDS);
    }

    /**
     * Turns an array of managed-domain ids into a comma-separated list of their names, in the
     * order the listing returns them.
     */
    @Override
    public String getManagedDomainsInfo(Long[] managedDomainIds)
    {
        IListingService<IManagedDomain> listingService =
                listingManagerService.getService(IManagedDomain.class.getName());

        // The boxed ids are copied into a list to feed the "in" restriction.
        List<Long> ids = new ArrayList<>(managedDomainIds.length);
        for (int i = 0; i < managedDomainIds.length; i++)
        {
            ids.add(managedDomainIds[i]);
        }

        IQueryFilter queryFilter;
        try
        {
            Object restriction = listingService.getRestrictionFactory()
                    .in(IResource.IResourcePropertyIds.ResourceId.getId(), ids);
            queryFilter = listingService.instanceQueryFilter(0, -1, null,
                    Arrays.asList(restriction));
        }
        catch (ListingException e)
        {
            return null;
        }

        List<IManagedDomain> managedDomains = listingService.getListing(queryFilter);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < managedDomains.size(); i++)
        {
            // The separator is added only once the builder holds text, so domains named Sales and
            // HR give "Sales, HR".
            if (sb.length() > 0)
            {
                sb.append(", ");
            }
            sb.append(managedDomains.get(i).getName());
        }

        return sb.toString();
    }
}
