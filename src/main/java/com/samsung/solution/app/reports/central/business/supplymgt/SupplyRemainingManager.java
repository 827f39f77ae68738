/*
 * Answers the supplies pages from two sources: the device listing service for the remaining list,
 * its id list and the per-status counts, and the lifecycle repository for one supply's level
 * history and one device's current supplies. The listing calls share one path: properties picks
 * the columns, listing gets the service, prepareRestrictions turns the settings into restrictions
 * and prepareOrderingForDevice into the sort. Each listing method rethrows a ListingException as a
 * SupplyManagementException. A level history is loaded whole, newest first, and paged in memory.
 * Beyond its injected collaborators, the class keeps no state between calls.
 */
package com.samsung.solution.app.reports.central.business.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.ISupplyRemainingManager;
import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IMarkerSuppliesLifecycleDetailsRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISupplyPartNumberRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.ISupplyManagementExceptionID;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.SupplyManagementException.SupplyManagementExceptionCode;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryResource;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;
import com.samsung.solution.app.reports.central.localapi.supplymgt.web.dto.RemainingHistoryDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.reportimpl.utils.TimePeriod;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.criterion.Order;
import org.springframework.transaction.annotation.Transactional;

/**
 * The supplies remaining list: the current marker supplies of the devices (those not replaced
 * yet) with their status, remaining level and expected replacement date, filtered by the list
 * settings; the level history of one supply; the status summary; the supplies of one device.
 * <p>
 * Settings filters: qSupplyType ("toner": toner and toner cartridges, "drum": OPC and developer,
 * else a supply type name; "all" or empty for any), qSupplyStatus (a status name), qRemaining
 * ("from-to" percent, both inclusive, or one number as upper bound), qReplaceDatePeriodType (a
 * {@link TimePeriod} type, "custom" with qReplaceDateFrom/qReplaceDateTo in yyyy-MM-dd) on the
 * expected replacement date, and search (model, IP address, location or serial number).
 */
public class SupplyRemainingManager implements ISupplyRemainingManager {

	private static final Logger logger = Logger.getLogger(SupplyRemainingManager.class);

	/**
	 * Used by getDateTimeAsFormat when the caller gives a blank format.
	 */
	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Filter values are compared case-insensitively after trimming, and "all" counts as no filter
	 * wherever isSet is checked.
	 */
	public static final String SUPPLY_TYPE_TONER = "toner";
	public static final String SUPPLY_TYPE_DRUM = "drum";
	public static final String ALL = "all";

	/**
	 * The only dir value that sorts descending. Any other or missing dir sorts ascending.
	 */
	private static final String DESC = "desc";

	/**
	 * Format of the custom replacement date bounds. A parsed date is midnight in the server's
	 * default time zone.
	 */
	private static final String INPUT_DATE_FORMAT = "yyyy-MM-dd";

	/** Properties the remaining list always loads. */
	private static final List<IProperty<?>> LISTING_PROPERTIES = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
			IDeviceProperties.ModelName, IDeviceProperties.IpAddress, IDeviceProperties.Location,
			IDeviceProperties.SerialNumber, IDeviceProperties.HostName, MarkerSuppliesLifecycleDetails.SupplyLifecycleUid,
			MarkerSuppliesLifecycleDetails.Status, MarkerSuppliesLifecycleDetails.SuppliesType,
			MarkerSuppliesLifecycleDetails.ColorantValue, MarkerSuppliesLifecycleDetails.CurrentRemaining,
			MarkerSuppliesLifecycleDetails.CurrentLevel, MarkerSuppliesLifecycleDetails.MaxCapacity,
			MarkerSuppliesLifecycleDetails.SuppliesDescription, MarkerSuppliesLifecycleDetails.SuppliesSerialNumber,
			MarkerSuppliesLifecycleDetails.ExpectedReplacementDate, MarkerSuppliesLifecycleDetails.ReplaceTime));

	private final IListingManagerService listingManagerService;

	private final IMarkerSuppliesLifecycleDetailsRepository lifecycleDetailsRepository;

	/**
	 * May be null, in which case getLevelHistory leaves the part number unset.
	 */
	private final ISupplyPartNumberRepository partNumberRepository;

	public SupplyRemainingManager(IListingManagerService listingManagerService,
			IMarkerSuppliesLifecycleDetailsRepository lifecycleDetailsRepository,
			ISupplyPartNumberRepository partNumberRepository) {
		this.listingManagerService = listingManagerService;
		this.lifecycleDetailsRepository = lifecycleDetailsRepository;
		this.partNumberRepository = partNumberRepository;
	}

	/**
	 * Keeps the fixed properties first and the requested columns after them in request order. The
	 * linked set keeps insertion order and drops entries it already holds as equal.
	 */
	private List<IProperty<?>> properties(SupplyListSettings settings) {
		Set<IProperty<?>> properties = new LinkedHashSet<IProperty<?>>(LISTING_PROPERTIES);
		if (settings != null && settings.getColumns() != null) {
			for (String column : settings.getColumns()) {
				properties.add(new PropertyImpl<Object>(column));
			}
		}
		return new ArrayList<IProperty<?>>(properties);
	}

	/**
	 * A missing device listing service becomes a SupplyManagementException instead of a null
	 * result, so callers can use the service without checking it.
	 */
	private IListingService<IResource> listing(List<IProperty<?>> properties) throws SupplyManagementException {
		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), properties);
		if (listingService == null) {
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.ListingServiceError,
					ISupplyManagementExceptionID.SUPPLY_INTERNAL_ERROR);
		}
		return listingService;
	}

	@Override
	@Transactional(readOnly = true)
	public ListWithTotal<Map<String, Object>> getRemainingList(SupplyListSettings settings)
			throws SupplyManagementException {
		try {
			List<IProperty<?>> properties = properties(settings);
			IListingService<IResource> listingService = listing(properties);
			// A limit of 0 or less is passed as -1, as loadIds and the summary pass. The
			// properties are handed over again so each row carries the same columns that are read
			// from it below.
			IQueryFilter filter = listingService.instanceQueryFilter(settings.getStart(),
					settings.getLimit() > 0 ? settings.getLimit() : -1, prepareOrderingForDevice(settings),
					prepareRestrictions(listingService, settings), properties);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (IResource row : listingService.getListing(filter)) {
				// Each row becomes a map with the resource id under "id" and one entry per
				// property id, matching the columns the query loaded.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", row.getResourceId());
				for (IProperty<?> property : properties) {
					map.put(property.getId(), row.getPropertyValue(property));
				}
				rows.add(map);
			}
			// The total comes from its own query with the same filter, so it can exceed the number
			// of rows on this page.
			return new ListWithTotal<Map<String, Object>>(rows, listingService.getTotal(filter));
		} catch (ListingException e) {
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.ListingServiceError, e);
		}
	}

	/**
	 * @return the serial number and part number of the supply and its level history, newest first
	 */
	@Override
	@Transactional(readOnly = true)
	public RemainingHistoryDTO getLevelHistory(long remainingHistoryId) throws Exception {
		// The id names a lifecycle row. An unknown id fails with UnavailableInput rather than
		// returning an empty history.
		MarkerSuppliesLifecycleDetails details = lifecycleDetailsRepository.getCurrent(Long.valueOf(remainingHistoryId));
		if (details == null) {
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.UnavailableInput,
					"No supply " + remainingHistoryId);
		}
		RemainingHistoryDTO dto = new RemainingHistoryDTO();
		dto.setSupplySN(details.getSuppliesSerialNumber());
		// Without a part number repository or a supply type, the part number stays unset.
		if (partNumberRepository != null && details.getSuppliesType() != null) {
			// the repository looks the part number up by model, supply type and colorant, in that order
			dto.setSupplyPartNo(partNumberRepository.getPartNumber(details.getModelId(), details.getSuppliesType(),
					details.getColorantValue()));
		}
		// A settings object carrying only the id reuses the paging method. Its start and limit are
		// whatever a new SupplyListSettings holds, and a limit of 0 or less returns the whole
		// history.
		SupplyListSettings settings = new SupplyListSettings();
		settings.setRemainingId(remainingHistoryId);
		dto.setHistoryElements(getMoreLevelHistory(settings));
		return dto;
	}

	/**
	 * @return one page (start, limit) of the level history of the supply settings.remainingId,
	 *         newest first: update time, remaining level and device page count
	 */
	@Override
	@Transactional(readOnly = true)
	public ListWithTotal<Map<String, Object>> getMoreLevelHistory(SupplyListSettings settings) {
		// The whole history is loaded, and the total reported is its full size whatever page is
		// cut from it.
		List<MarkerSuppliesLevelHistoryResource> history = lifecycleDetailsRepository.getSuppliesLevelHistory(
				Long.valueOf(settings.getRemainingId()), Order.desc(MarkerSuppliesLevelHistoryResource.UpdateTime.getId()));
		// The start is clamped into 0..size, and a limit of 0 or less means to the end. With 30
		// entries, start 10 and limit 15 give entries 10 to 24, while start 50 gives an empty page
		// instead of an exception.
		int from = Math.max(0, Math.min(settings.getStart(), history.size()));
		int to = settings.getLimit() > 0 ? Math.min(history.size(), from + settings.getLimit()) : history.size();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (MarkerSuppliesLevelHistoryResource entry : history.subList(from, to)) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("id", entry.getLevelHistoryId());
			row.put(MarkerSuppliesLevelHistoryResource.UpdateTime.getId(), entry.getUpdateTime());
			row.put(MarkerSuppliesLevelHistoryResource.MarkerSuppliesRemaining.getId(), entry.getMarkerSuppliesRemaining());
			row.put(MarkerSuppliesLevelHistoryResource.DevicePagesPrinted.getId(), entry.getDevicePagesPrinted());
			rows.add(row);
		}
		return new ListWithTotal<Map<String, Object>>(rows, history.size());
	}

	@Override
	public String getDateTimeAsFormat(Calendar date, String format) {
		// A null date gives null, and the text is rendered in the date's own time zone, not the
		// server's.
		if (date == null) {
			return null;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(StringUtils.isBlank(format) ? DEFAULT_DATE_FORMAT : format);
		dateFormat.setTimeZone(date.getTimeZone());
		return dateFormat.format(date.getTime());
	}

	@Override
	public List<Object> prepareRestrictions(IListingService<IResource> listingService, SupplyListSettings settings)
			throws ListingException {
		IRestrictionFactory rf = listingService.getRestrictionFactory();
		List<Object> restrictions = new ArrayList<Object>();
		// current supplies only: replaced ones are history
		restrictions.add(rf.eq(MarkerSuppliesLifecycleDetails.ReplaceTime.getId(), null));
		// A null domain id or a group id of 0 or less adds no restriction for that setting.
		if (settings.getManagedDomainId() != null) {
			restrictions.add(rf.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
					settings.getManagedDomainId()));
		}
		if (settings.getDeviceGroupId() > 0) {
			// With subgroups shown, the group id is compared against AllGroupResourceIds;
			// otherwise it is compared against GroupResourceIds.
			IProperty<List<Long>> group = settings.isShowDevicesFromSubgroups()
					? IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds
					: IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
			restrictions.add(rf.eq(group.getId(), Long.valueOf(settings.getDeviceGroupId())));
		}
		if (StringUtils.isNotBlank(settings.getSearch())) {
			// The trimmed text is wrapped in % on both sides so a field matches when it contains
			// the text, and the four field matches are chained with or.
			String search = "%" + settings.getSearch().trim() + "%";
			Object or = rf.ilike(IDeviceProperties.ModelName.getId(), search);
			or = rf.or(or, rf.ilike(IDeviceProperties.IpAddress.getId(), search));
			or = rf.or(or, rf.ilike(IDeviceProperties.Location.getId(), search));
			or = rf.or(or, rf.ilike(IDeviceProperties.SerialNumber.getId(), search));
			restrictions.add(or);
		}
		// An unrecognized supply type name, like an unknown status name below, fails with
		// IllegalArgumentException from valueOf.
		List<IMarkerSupplies.MarkerSuppliesTypeEnum> types = supplyTypes(settings.getqSupplyType());
		if (!types.isEmpty()) {
			restrictions.add(rf.in(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), types));
		}
		if (isSet(settings.getqSupplyStatus())) {
			restrictions.add(rf.eq(MarkerSuppliesLifecycleDetails.Status.getId(),
					IMarkerSupplies.StatusEnum.valueOf(settings.getqSupplyStatus().trim())));
		}
		// The bounds are inclusive through not(lt) and not(gt): "20-50" keeps 20 to 50, and "30"
		// keeps everything up to 30.
		Integer[] remaining = remainingRange(settings.getqRemaining());
		if (remaining != null) {
			if (remaining[0] != null) {
				restrictions.add(rf.not(rf.lt(MarkerSuppliesLifecycleDetails.CurrentRemaining.getId(), remaining[0])));
			}
			restrictions.add(rf.not(rf.gt(MarkerSuppliesLifecycleDetails.CurrentRemaining.getId(), remaining[1])));
		}
		// Both dates are parsed whatever the period type, so a malformed date fails with
		// IllegalArgumentException. TimePeriod then supplies the between bounds.
		if (isSet(settings.getqReplaceDatePeriodType())) {
			TimePeriod period = new TimePeriod(settings.getqReplaceDatePeriodType(), null,
					parseDate(settings.getqReplaceDateFrom()), parseDate(settings.getqReplaceDateTo()));
			restrictions.add(rf.between(MarkerSuppliesLifecycleDetails.ExpectedReplacementDate.getId(), period.getFrom(),
					period.getTo()));
		}
		return restrictions;
	}

	/**
	 * Blank text and "all" in any case, with surrounding spaces ignored, both count as no filter.
	 */
	private static boolean isSet(String value) {
		return StringUtils.isNotBlank(value) && !ALL.equalsIgnoreCase(value.trim());
	}

	/**
	 * @return the supply types a supply type filter selects; empty for no filter
	 */
	static List<IMarkerSupplies.MarkerSuppliesTypeEnum> supplyTypes(String filter) {
		if (!isSet(filter)) {
			return Collections.emptyList();
		}
		String value = filter.trim();
		if (SUPPLY_TYPE_TONER.equalsIgnoreCase(value)) {
			return Arrays.asList(IMarkerSupplies.MarkerSuppliesTypeEnum.Toner,
					IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge);
		}
		if (SUPPLY_TYPE_DRUM.equalsIgnoreCase(value)) {
			return Arrays.asList(IMarkerSupplies.MarkerSuppliesTypeEnum.Opc, IMarkerSupplies.MarkerSuppliesTypeEnum.Developer);
		}
		// Any other value must be an exact constant name after trimming, so "Opc" works but "opc"
		// throws, while "toner" and "drum" above match in any case.
		return Collections.singletonList(IMarkerSupplies.MarkerSuppliesTypeEnum.valueOf(value));
	}

	/**
	 * @return {from (null for none), to} of a remaining filter "from-to" or "to"; null for no
	 *         filter
	 * @throws IllegalArgumentException for a filter that is no such range
	 */
	static Integer[] remainingRange(String filter) {
		if (!isSet(filter)) {
			return null;
		}
		// Splits on a dash with optional spaces: " 20 - 50 " gives 20 and 50, and reversed bounds
		// such as "50-20" are swapped. "-5" splits into an empty part and fails, as does a
		// three-part value like "1-2-3".
		String[] parts = filter.trim().split("\\s*-\\s*");
		try {
			if (parts.length == 1) {
				return new Integer[] { null, Integer.valueOf(parts[0]) };
			}
			if (parts.length == 2) {
				Integer from = Integer.valueOf(parts[0]);
				Integer to = Integer.valueOf(parts[1]);
				return from <= to ? new Integer[] { from, to } : new Integer[] { to, from };
			}
		} catch (NumberFormatException e) {
			// reported below
		}
		throw new IllegalArgumentException("Invalid remaining filter: " + filter);
	}

	/**
	 * A blank value means no bound. The default parser is lenient, so out-of-range fields roll
	 * over, and only text not fitting the pattern throws.
	 */
	private static Calendar parseDate(String value) {
		if (StringUtils.isBlank(value)) {
			return null;
		}
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat(INPUT_DATE_FORMAT).parse(value.trim()));
			return calendar;
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException("Invalid date: " + value, e);
		}
	}

	@Override
	public List<ListingOrder> prepareOrderingForDevice(SupplyListSettings settings) {
		// No settings or no sort gives null rather than an empty order list.
		if (settings == null || StringUtils.isBlank(settings.getSort())) {
			return null;
		}
		// A sort mode is appended after a dot, so sort "status" with mode "name" becomes
		// "status.name".
		String sort = StringUtils.isNotBlank(settings.getSortMode()) ? settings.getSort() + "." + settings.getSortMode()
				: settings.getSort();
		List<ListingOrder> orders = new ArrayList<ListingOrder>();
		orders.add(new ListingOrder(sort, !DESC.equalsIgnoreCase(settings.getDir())));
		return orders;
	}

	@Override
	public List<IProperty<?>> getFilterForListingService() {
		// Returns the shared unmodifiable list, so a caller cannot add to it.
		return LISTING_PROPERTIES;
	}

	@Override
	@Transactional(readOnly = true)
	public List<Long> loadIds(SupplyListSettings settings) throws SupplyManagementException {
		try {
			// Uses the same properties, ordering and restrictions as the list, with no paging, so
			// the ids cover every row the list would show, in its order.
			IListingService<IResource> listingService = listing(properties(settings));
			return listingService.getResourceIdList(listingService.instanceQueryFilter(0, -1,
					prepareOrderingForDevice(settings), prepareRestrictions(listingService, settings)));
		} catch (ListingException e) {
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.ListingServiceError, e);
		}
	}

	/**
	 * @return per supply status with supplies matching the settings: {id: status, count}
	 */
	@Override
	@Transactional(readOnly = true)
	public List<Map<String, Object>> getSuppliesStatusSummary(SupplyListSettings settings)
			throws SupplyManagementException {
		List<Map<String, Object>> summary = new ArrayList<Map<String, Object>>();
		try {
			// Only the fixed properties are used, so requested columns play no part in counting.
			IListingService<IResource> listingService = listing(LISTING_PROPERTIES);
			for (IMarkerSupplies.StatusEnum status : IMarkerSupplies.StatusEnum.values()) {
				// The restrictions are rebuilt for each status because the status restriction is
				// added to the list. A set qSupplyStatus filter also applies, so only that status
				// can count above zero.
				List<Object> restrictions = prepareRestrictions(listingService, settings);
				restrictions.add(listingService.getRestrictionFactory().eq(MarkerSuppliesLifecycleDetails.Status.getId(),
						status));
				Long count = listingService.getTotal(listingService.instanceQueryFilter(0, -1, null, restrictions));
				// Statuses with no matching supplies are left out, so the summary can be empty.
				if (count != null && count > 0) {
					Map<String, Object> entry = new HashMap<String, Object>();
					entry.put("id", status.name());
					entry.put("count", count);
					summary.add(entry);
				}
			}
		} catch (ListingException e) {
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.ListingServiceError, e);
		}
		return summary;
	}

	/**
	 * @return the current supplies of the device
	 */
	@Override
	@Transactional(readOnly = true)
	public ListWithTotal<MarkerSuppliesLifecycleDetails> getSuppliesDetail(Long id) throws AbstractBaseException {
		if (id == null) {
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.NullPointerException,
					ISupplyManagementExceptionID.SUPPLY_INTERNAL_ERROR);
		}
		// Reads the device's current supplies straight from the lifecycle repository, with none of
		// the list filters, and reports the list size as the total.
		List<MarkerSuppliesLifecycleDetails> supplies = lifecycleDetailsRepository.getCurrentSupplies(id);
		logger.debug("Device " + id + " has " + supplies.size() + " current supplies");
		return new ListWithTotal<MarkerSuppliesLifecycleDetails>(supplies, supplies.size());
	}
}
