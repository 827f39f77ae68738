/*
 * Checks central-manager logins against two sources: the id and random key this instance
 * registered for itself, and a map from "Central-<instanceId>" to that instance id, rebuilt from
 * the instance listing. The self check needs no lookup; any other login first refreshes the map,
 * so instances added or removed since the last attempt are taken into account.
 */
package com.samsung.solution.xoah.spireq.central.business.jms.broker;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.apache.log4j.Logger;

public class CentralManagerAuthenticator implements ICentralManagerAuthenticator {
	private final IListingManagerService listingManagerService;
	/**
	 * Each value is the instance id itself, e.g. "Central-7" maps to "7", the password
	 * createDiscoveryNetworkConnector sets for the bridge.
	 */
	private final Map<String, String> centralManagerKeys = new ConcurrentHashMap<>();
	private String thisInstanceId;
	private String thisInstanceKey;
	private static final Logger logger = Logger.getLogger(BrokerConfiguration.class);
	
	public CentralManagerAuthenticator(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}
	
	private void updateInstanceKeys() {
		IListingService<Instance> service = listingManagerService.getService(Instance.class.getName());
		if (service == null) {
			logger.error("Can't get listing service for Instance");
			return;
		}
		try {
			// Fetches at most the first 100 instances, so any beyond that are dropped from the map
			// by retainAll below.
			IQueryFilter queryFilter = service.instanceQueryFilter(0, 100, Collections.emptyList(), Collections.emptyList());
			List<Instance> instances = service.getListing(queryFilter);
			Set<String> currentIds = new HashSet<>();
			for (Instance instance : instances) {
				currentIds.add("Central-" + instance.getInstanceId());
				centralManagerKeys.put("Central-" + instance.getInstanceId(), instance.getInstanceId());
			}
			// Removes ids no longer listed; if the listing fails, the map keeps its previous
			// contents.
			centralManagerKeys.keySet().retainAll(currentIds);
		} catch (ListingException e) {
			logger.error("Can't get criteria for Instance", e);
		}
	}
	
	@Override
	public boolean authenticate(String siteManagerId, String key) {
		// Matches the key generated in BrokerConfiguration's constructor without calling the
		// listing service.
		if (ObjectUtils.equals(siteManagerId, thisInstanceId) &&
			ObjectUtils.equals(key, thisInstanceKey)) {
			return true;
		}
		updateInstanceKeys();
		return authenticateByInstanceId(siteManagerId, key);
	}
	
	private boolean authenticateByInstanceId(String siteManagerId, String key) {
		final String keyInMap = centralManagerKeys.get(siteManagerId);
		if (keyInMap != null && keyInMap.equals(key)) {
			return true;
		}
		return false;
	}

	@Override
	public void setThisInstanceKey(String id, String key) {
		thisInstanceId = id;
		thisInstanceKey = key;
	}
}
