/*
 * Lists device troubles from Hibernate and fills in each trouble's description text, which is not
 * a stored column. getListing rewrites the caller's ordering so that a description sort becomes a
 * code sort, then delegates the query to the base listing. It then looks up descriptions through
 * ITroubleManager, using a cache that lasts for one call. Results use a one-to-many data model.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.xoaframework.solutionplatform.troublemgt.DeviceTrouble;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceTroubleListingService extends HibernateListingService<DeviceTrouble> {

	private final ITroubleManager troubleManager;
	/**
	 * The default sort is resource id ascending, wrapped as unmodifiable so the shared list cannot
	 * be altered.
	 */
	private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections.unmodifiableList(Arrays.asList(
        new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true)));

    public DeviceTroubleListingService(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager, ITroubleManager troubleManager) {
        super(logService, sessionFactory, platformTransactionManager, IDevice.class, false, DeviceTrouble.class, DeviceTrouble.supportedProperties,
            "Samsung.UniThru", DeviceTroubleListingService.class.getName(), DEFAULT_LISTING_ORDER);
        this.troubleManager = troubleManager;
        // Assigned after super, so it replaces any data model the base constructor set.
        this.dataModel = DataModelEnum.OneToMany;
    }

	@Override
	public List<DeviceTrouble> getListing(IQueryFilter queryFilter) {
        // Replace description ordering by code ordering, since description is determined at run time
        // (we cannot sort on a non-entity field)
        // Using a cache to save multiple method calls for the same code
		final Map<Integer, String> troubleDescriptionCache = new HashMap<Integer, String>();
		final List<ListingOrder> newListingOrder = new ArrayList<ListingOrder>();
		// A null order leaves newListingOrder empty, so the rebuilt filter carries no explicit
		// order.
		if (queryFilter.getOrder() != null) {
			for (final ListingOrder listingOrder : queryFilter.getOrder()) {
				if (!listingOrder.getPropertyName().equals(DeviceTrouble.Description.getId())) {
					newListingOrder.add(listingOrder);
				} else {
					// Keeps the original direction, so description descending becomes code
					// descending. The other entries stay in their original positions.
					newListingOrder.add(new ListingOrder(DeviceTrouble.Code.getId(), listingOrder.isAscending()));
				}
			}
		}

		// Rebuilds the filter with the caller's paging, criteria and properties to load, passing
		// null as the first argument.
		final IQueryFilter newQueryFilter = new HibernateQueryFilterSpiImpl(null, queryFilter.getFrom(), queryFilter.getMaxResultSetSize(),
				newListingOrder, queryFilter.getCriteria(), queryFilter.getPropertyToLoadList());
		final List<DeviceTrouble> list = super.getListing(newQueryFilter);
		for (DeviceTrouble device : list) {
			final Integer code = device.getPropertyValue(DeviceTrouble.Code);
			if (code != null) {
				String troubleDescription;
				// The check uses containsKey rather than a null result from get, so a null
				// description is also cached and is not looked up again.
				if (troubleDescriptionCache.containsKey(code)) {
					troubleDescription = troubleDescriptionCache.get(code);
				} else {
					troubleDescription = troubleManager.getTroubleDescription(code);
					troubleDescriptionCache.put(code, troubleDescription);
				}
				// Stored as description followed by the bracketed code, so code 12 with
				// description D gives "D [12]". Troubles with a null code keep their description
				// unset.
				device.setTroubleDescription(troubleDescription + " [" + code + "]");
			}
		}
		return list;
	}

}
