/*
 * Serves one listing of resources joined across a primary listing service and several related
 * ones, in two passes. The native join criteria of a query filter are rewritten into a filter on
 * the primary service with one join per related entity. Projecting that filter gives, for each
 * result row, one resource id per service in list order. Each service is then queried once for its
 * ids, and each row becomes a JoinedResource built from the primary resource and extended with the
 * related ones. Joins and aliases are shared by entity name, so each related entity is joined only
 * once per request.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative;

import com.samsung.solution.xoah.spireq.central.business.listing.JoinListingServiceIterator;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.RestrictionHelper;
import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.DefaultJoinCriteriaImpl;
import net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.xoaframework.solutionplatform.listing.IJoinCriteria;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NativeJoinListingServiceImpl implements IListingService<IResource> {
	private static final Logger logger = LoggerFactory.getLogger(NativeJoinListingServiceImpl.class);
	private final String resourceClassName;
	private final DataModelEnum dataModel;
	/**
	 * Runs the id projection, the total count and the ids-only query; it is cast to
	 * IJoinListingServiceSupport for the projection.
	 */
	private final IListingService<IResource> primaryListingService;
	/**
	 * Order matters: projection columns and the per-service lookup maps are both indexed by
	 * position in this list.
	 */
	private final List<IListingService<IResource>> listingServiceList;
	private final Collection<IProperty<?>> properties;
	/**
	 * Returned by getRestrictionFactory and used by getListingByProperty to build its equality
	 * criterion.
	 */
	private final NativeJoinRestrictionFactory restrictionFactory;
	/**
	 * Fallback order, ascending by resource id, used by instanceQueryFilter when the caller gives
	 * none.
	 */
	private final ArrayList<ListingOrder> defaultListingOrderList;
	private final IListingManagerService listingManagerService;

	public NativeJoinListingServiceImpl(
			IListingManagerService listingManagerService,
			String resourceClassName,
			DataModelEnum dataModel,
			IListingService<IResource> primaryListingService,
			final List<IListingService<IResource>> listingServiceList,
			Collection<IProperty<?>> supportedProperties)
	{
		this.resourceClassName = resourceClassName;
		this.dataModel = dataModel;
		this.primaryListingService = primaryListingService;
		this.listingServiceList = listingServiceList;
		this.properties = supportedProperties;
		restrictionFactory = new NativeJoinRestrictionFactory();
		defaultListingOrderList = new ArrayList<ListingOrder>();
		defaultListingOrderList.add(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true));
		this.listingManagerService = listingManagerService;
	}

	@Override
	public String getId() {
		return NativeJoinListingServiceImpl.class.getName();
	}

	@Override
	public String getProviderId()
	{
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "Hibernate";
	}

	@Override
	public String getServiceClassName() {
		return IListingService.class.getName();
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds()
	{
		return properties;
	}

	@Override
	public boolean supports(Collection<IProperty<?>> properties)
	{
		boolean bRetVal = false;
		// Returns true as soon as one service, the primary first, supports the whole collection;
		// each service is asked about all the properties at once.
		if(!primaryListingService.supports(properties))
		{
			for(IListingService<IResource> listingService : listingServiceList)
			{
				if(listingService.supports(properties))
				{
					bRetVal = true;
					break;
				}
			}
		}else
		{
			bRetVal = true;
		}

		return bRetVal;
	}

	@Override
	public String getResourceClassName() {
		return resourceClassName;
	}

	@Override
	public boolean isPrimary()
	{
		return false;
	}

	@Override
	public IQueryFilter instanceQueryFilter(final int from,
			final int maxResultSetSize,
			List<ListingOrder> orderList,
			final List<Object> criteria)
					throws ListingException
	{
		return instanceQueryFilter(from,
				maxResultSetSize,
				orderList,
				criteria,
				null);
	}

	@Override
	public IQueryFilter instanceQueryFilter(final int from,
			final int maxResultSetSize,
			List<ListingOrder> orderList,
			final List<Object> criteria,
			final Collection<IProperty<?>> propertiesToLoadList)
					throws ListingException
	{
		try{
			// A null or empty order is replaced by the default list, so the filter always has at
			// least the resource id order.
			if(orderList == null || orderList.size() <= 0){
				orderList = defaultListingOrderList;
			}
			return (IQueryFilter) new HibernateQueryFilterSpiImpl(
					null,
					from,
					maxResultSetSize,
					orderList,
					criteria,
					propertiesToLoadList);
		}
		catch(final Exception e){
			// Any failure while building the filter becomes a ListingException with the Unknown
			// code, its message formatted from the cause's message.
			logger.error("instanceQueryFilter: msg: " + e.getMessage(), e);
			final Object[] args = {e.getMessage()};
			throw new ListingException(
					XoahSpiReqMesssageCodes.Unknown,
					ListingException.ListingExceptionCode.Unknown,
					XoahSpiReqMesssageCodes.Unknown
					.getMessageFormat()
					.format(args),
					e);
		}
	}

	@Override
	public Object createDetachedFilter(IQueryFilter queryFilter) {
		return null;
	}

	@Override
	public IRestrictionFactory getRestrictionFactory() {
		return restrictionFactory;
	}

	@Override
	public List<IResource> getListing(){
		throw new IllegalArgumentException("Join listing service may not be used without query filter");
	}

	@Override
	public List<IResource> getListing(IQueryFilter queryFilter)
	{
		List<IResource> finalResultSet = new ArrayList<>();

		// Any failure in the join steps is logged and yields an empty list instead of an
		// exception.
		try{
			finalResultSet = getListingInternal(queryFilter);
		} catch(Exception e) {
			logger.error("NativeJoinListingServiceImpl(getListing): exception: " + e.getMessage(), e);
		}

		return finalResultSet;
	}

	private List<IResource> getListingInternal(IQueryFilter queryFilter) throws ListingException {
		// Each row holds one id per listing service in listingServiceList order; rows follow the
		// primary query's order and paging.
		List<Long[]> sortedIds = getResourceIdsFromAllListings(queryFilter);
		List<Map<Long, IResource>> idToResourceMap = new ArrayList<>();
		if(sortedIds != null && !sortedIds.isEmpty()) {
			int primaryServiceIndex = 0;
			int idx = 0;
			// One bulk fetch per service, restricted to the ids in its column, then indexed by
			// resource id. The primary's position is recorded so rows can start from it; with no
			// primary, index 0 is used.
			for(IListingService<?> listing : listingServiceList) {
				List<IResource> resources = getResourceData(listing, getListByIdx(sortedIds, idx));
				if(listing.isPrimary()) {
					primaryServiceIndex = idx;
				}
				Map<Long, IResource> idMap = new HashMap<>();
				idToResourceMap.add(idMap);
				for(IResource resource : resources) {
					idMap.put(resource.getResourceId(), resource);
				}
				idx++;
			}
			List<IResource> result = new ArrayList<>();
			List<JoinedResource> rows = new ArrayList<>(sortedIds.size());
			// A row whose primary resource was not returned is left out of result but keeps a null
			// slot in rows, which keeps rows aligned with sortedIds. Example: with A primary at
			// index 0, the row [5, 9] starts a JoinedResource from A's resource 5.
			for(Long[] ids : sortedIds) {
				Map<Long, IResource> map = idToResourceMap.get(primaryServiceIndex);
				IResource resource = map.get(ids[primaryServiceIndex]);
				JoinedResource jr = null;
				if(resource != null) {
					jr = new JoinedResource(resource, properties);
					result.add(jr);
				}
				rows.add(jr);
			}
			// This loop indexes rows by arrayId; a dropped row holds null there and is skipped.
			for(int arrayId=0; arrayId<sortedIds.size(); arrayId++) {
				Long[] ids = sortedIds.get(arrayId);
				// Each other column extends the row. A null id, or an id missing from that
				// service's fetch, adds nothing; in the example, B's resource 9 adds its values.
				for(int i=0; i<ids.length; i++) {
					if(i == primaryServiceIndex) {
						continue;
					}
					Map<Long, IResource> map = idToResourceMap.get(i);
					IResource resource = map.get(ids[i]);
					if(resource != null) {
						JoinedResource jr = rows.get(arrayId);
						if(jr != null) {
							jr.addExtendedResource(resource);
						}
					}
				}
			}
			return result;
		}
		return Collections.emptyList();
	}

	/**
	 * Null ids, such as a row from an outer join may hold, are dropped so the in restriction
	 * receives only real ids; duplicates are kept.
	 */
	private List<Long> getListByIdx(List<Long[]> sortedIds, int idx) {
		List<Long> result = new ArrayList<>(sortedIds.size());
		for(Long[] longs : sortedIds) {
			if(longs[idx] != null) {
				result.add(longs[idx]);
			}
		}
		return result;
	}


	private List<IResource> getResourceData(IListingService listingService, List<Long> sortedIds) throws ListingException {
		IRestrictionFactory factory = listingService.getRestrictionFactory();
		List<Object> criteria = new ArrayList<>(1);
		if(sortedIds != null && !sortedIds.isEmpty()) {
			criteria.add(factory.in(IResource.IResourcePropertyIds.ResourceId.getId(), sortedIds));
		}
		// Result order here does not matter, since getListingInternal looks resources up by id.
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, criteria);
		return listingService.getListing(queryFilter);
	}


	private List<Long[]> getResourceIdsFromAllListings(IQueryFilter queryFilter) throws ListingException {
		IQueryFilter primaryQueryFilter = getPrimaryQueryFilter(queryFilter);
		List<String> propIdList = new ArrayList<>(listingServiceList.size());
		// Column i names the id for entry i: the primary's own resource id, or the related
		// entity's resource id reached through its association name and a dot.
		for(IListingService<?> listing : listingServiceList) {
			if(listing.isPrimary()) {
				propIdList.add(IResource.IResourcePropertyIds.ResourceId.getId());
			} else {
				// Each non-primary service must implement IJoinListingServiceSupport for this
				// cast.
				IJoinListingServiceSupport joinListingServiceSupport = (IJoinListingServiceSupport) listing;
				String assocPropName = getAssocPropName(joinListingServiceSupport);
				propIdList.add(assocPropName + "." + IResource.IResourcePropertyIds.ResourceId.getId());
			}
		}
		List<Object> projectedListing = ((IJoinListingServiceSupport) primaryListingService).getProjectedListing(primaryQueryFilter, propIdList);
		List<Long[]> result = new ArrayList<>(projectedListing.size());
		for(Object obj : projectedListing) {
			// A multi-column projection returns Object[] rows and a single-column one returns a
			// bare Long. Both become Long arrays, for example {5L, 9L} or {5L}; any other row type
			// is skipped.
			if(obj instanceof Object[]) {
				Long[] resultRow = new Long[((Object[]) obj).length];
				Object[] objects = (Object[])obj;
				for (int i = 0; i < objects.length; i++) {
					resultRow[i] = (Long)objects[i];
				}
				result.add(resultRow);
			} else if (obj instanceof Long) {
				Long resourceId = (Long) obj;
				Long[] resultRow = new Long[1];
				resultRow[0] = resourceId;
				result.add(resultRow );
			}
		}
		return result;
	}

	/**
	 * Returns ids straight from the primary service with the translated filter; no related service
	 * is queried.
	 */
	private List<Long> getIdsOnly(IQueryFilter queryFilter) throws ListingException
	{
		IQueryFilter primaryQueryFilter = getPrimaryQueryFilter(queryFilter);
		return primaryListingService.getResourceIdList(primaryQueryFilter);
	}


	/**
	 * Builds the join to a related entity under the given alias with that service's own join type.
	 */
	protected IJoinCriteria joinListingService(final IJoinListingServiceSupport service,
			final String prefix, IJoinListingServiceSupport.JoinType joinType)
	{
		return new DefaultJoinCriteriaImpl(service.getEntityName(), prefix, joinType);
	}

	private IQueryFilter getPrimaryQueryFilter(IQueryFilter queryFilter) throws ListingException
	{
		// The new filter keeps the caller's offset and size but starts with no criteria and an
		// empty order list, which addListingOrder fills afterwards.
		Map<String, IJoinCriteria> joinCriterias = new HashMap<>();
		List<Object> emptyCriteria = new ArrayList<>();
		Map<String, String> aliases = new HashMap<>();
		List<ListingOrder> listingOrder = new ArrayList<>();
		IQueryFilter primaryQueryFilter = primaryListingService.instanceQueryFilter(queryFilter.getFrom(), queryFilter.getMaxResultSetSize(), listingOrder, emptyCriteria);

		for(Object filterCriterion : queryFilter.getCriteria()) {
			// Only criteria implementing INativeJoinCriterionWrapper are carried over; any other
			// criterion in the caller's filter is not copied.
			if(!( filterCriterion instanceof INativeJoinCriterionWrapper)) {
				continue;
			}
			INativeJoinCriterionWrapper iNativeJoinCriterionHolder = (INativeJoinCriterionWrapper)filterCriterion;
			// The callback shares joinCriterias, aliases and the new filter, so a join made for
			// one criterion is reused by later criteria and by the steps below.
			Object criterion = iNativeJoinCriterionHolder.getCriterion(listingServiceList, primaryListingService, listingManagerService, new NativeJoinCriterionCallback(joinCriterias, aliases, primaryQueryFilter));
			if( criterion != null ){
				primaryQueryFilter.getCriteria().add(criterion);
			}
		}
		// Runs after the criteria, so the joins they made are not repeated. Every related entity
		// must be joined because the id projection reads a column through each one.
		makeSureAllJoinsAdded(aliases, primaryQueryFilter.getCriteria(), joinCriterias);
		if(queryFilter.getOrder() != null) {
			addListingOrder(listingOrder, queryFilter, aliases, primaryQueryFilter.getCriteria(), joinCriterias);
		}
		return primaryQueryFilter;
	}

	private void makeSureAllJoinsAdded(Map<String, String> aliases, List<Object> criteria, Map<String, IJoinCriteria> joinCriterias) {
		for (IListingService<?> listing : listingServiceList) {
			if(!listing.isPrimary()) {
				joinAndGetAlias((IJoinListingServiceSupport) listing, aliases, criteria, joinCriterias);
			}
		}
	}

	private void addListingOrder(List<ListingOrder> listingOrder, IQueryFilter queryFilter, Map<String, String> aliases, List<Object> criteria, Map<String, IJoinCriteria> joinCriterias) throws ListingException
	{
		// Each order property is resolved to the service that owns it, and an unknown property
		// raises PropertyNotSupported. A primary property passes unchanged; a related one becomes
		// alias, dot, name with the same direction, and its join is added if still missing.
		for(ListingOrder order : queryFilter.getOrder()) {
			IListingService<IResource> listingService = RestrictionHelper.getPropListingService(listingServiceList, primaryListingService, listingManagerService, order.getPropertyName());
			if(listingService == null){
				throw new ListingException(
						null,
						ListingException.ListingExceptionCode.PropertyNotSupported,
						"Order property " + order.getPropertyName() + " is not in the list of requested properties.");
			}
			if(listingService.isPrimary()) {
				listingOrder.add(order);
			} else {
				String alias = joinAndGetAlias((IJoinListingServiceSupport) listingService, aliases, criteria, joinCriterias);
				listingOrder.add(new ListingOrder(alias + "." + order.getPropertyName(), order.isAscending()));
			}
		}
	}

	private String joinAndGetAlias(IJoinListingServiceSupport listingService, Map<String, String> aliases, List<Object> criteria, Map<String, IJoinCriteria> joinCriterias) {
		// Joins are made once per entity name: the first call builds the join, appends it to
		// criteria and records it in both maps, while later calls only return the stored alias.
		// The callback writes the same maps, so joins it created are found here too.
		String alias = aliases.get(listingService.getEntityName());
		if(alias == null) {
			alias = getAssocPropName(listingService);
			IJoinCriteria joinCriteria = joinListingService(listingService, alias, listingService.getJoinType());
			criteria.add(joinCriteria);
			aliases.put(listingService.getEntityName(), alias);
			joinCriterias.put(listingService.getEntityName(), joinCriteria);
		}
		return alias;
	}

	private String getAssocPropName(IJoinListingServiceSupport listingService) {
		return DefaultJoinCriteriaImpl.createAssocPropName(listingService.getEntityName());
	}

	@Override
	public List<Long> getResourceIdList(IQueryFilter queryFilter)
	{
		try {
			// Errors while translating the filter are logged and give an empty list.
			return getIdsOnly(queryFilter);
		} catch (ListingException e) {
			logger.error(e.getMessage(), e);
			return Collections.emptyList();
		}
	}

	@Override
	public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException{
		throw new UnsupportedOperationException("JoinListingService(instanceSubqueryRestrictions).");
	}

	@Override
	public IResource getResourceById(String resourcePropertyName, Object resourceId){
		IResource resource = null;

		final List<IResource> resourceList = getListingByProperty(resourcePropertyName, resourceId);
		// A resource is returned only when exactly one matches; none or several give null.
		if ((resourceList != null) && (resourceList.size() == 1)){
			resource = resourceList.get(0);
		}

		return resource;
	}

	@Override
	public List<IResource> getListingByProperty(String property, Object value){
		// Starts empty so that any failure below is logged and an empty list is returned.
		List<IResource> resourceList = Collections.emptyList();

		try{
			final IRestrictionFactory restrictionFactory = getRestrictionFactory();
			final List<Object> criteriaList = new ArrayList<Object>();
			criteriaList.add(restrictionFactory.eq(property, value));

			final IQueryFilter queryFilter =
					instanceQueryFilter(0, -1, null, criteriaList, null);

			resourceList = getListing(queryFilter);

		}
		catch(final Exception e){
			logger.error("getListingByProperty: " +
					" property: " + property +
					" value: " + value + " exception: " + e.getMessage(), e);
		}

		return resourceList;
	}

	@Override
	public Iterator<IResource> getIterator(){
		final List<Object> criteriaList = new ArrayList<Object>();
		return getIterator(criteriaList, new ArrayList<ListingOrder>(), null);
	}

	public Iterator<IResource> getIterator(Collection<IProperty<?>> propertyList){
		final List<Object> criteriaList = new ArrayList<Object>();
		return getIterator(criteriaList, new ArrayList<ListingOrder>(), propertyList);
	}

	@Override
	public Iterator<IResource> getIterator(List<Object> criteriaList){
		final List<ListingOrder> orderList = new ArrayList<ListingOrder>();
		return getIterator(criteriaList, orderList, null);
	}

	@Override
	public Iterator<IResource> getIterator(List<Object> criteriaList, List<ListingOrder> orderList){
		return getIterator(criteriaList, orderList, null);
	}

	public Iterator<IResource> getIterator(List<Object> criteriaList, List<ListingOrder> orderList, Collection<IProperty<?>> propertyList){

		JoinListingServiceIterator<IResource> iterator = null;
		try{
			// Iterates in pages of 100 starting at 0; if building the filter fails, the error is
			// logged and null is returned instead of an iterator.
			final IQueryFilter queryFilter = instanceQueryFilter(0, 100, orderList, criteriaList, propertyList);
			iterator = new JoinListingServiceIterator<IResource>(queryFilter, this);
		}
		catch(Exception e){
			logger.error("JoinListingServiceImpl(getIterator): exception: " + e.getMessage(), e);
		}
		return iterator;
	}

	@Override
	public Long getTotal(IQueryFilter queryFilter)
	{
		try
		{
			// The primary service counts over the same translated filter that the listing projects
			// from; a ListingException gives 0.
			IQueryFilter primaryQueryFilter = getPrimaryQueryFilter(queryFilter);
			return primaryListingService.getTotal(primaryQueryFilter);
		}
		catch (ListingException e)
		{
			logger.error("JoinListingServiceImpl(getIterator): exception: " + e.getMessage(), e);
			return 0L;
		}
	}

	@Override
	public DataModelEnum getDataModel() {
		return dataModel;
	}

	/**
	 * Lets criterion wrappers get the join for a related service's property while the primary
	 * filter is being built.
	 */
	private final class NativeJoinCriterionCallback implements INativeJoinCriterionCallback
	{

		private final Map<String, IJoinCriteria> joinCriterias;
		private final Map<java.lang.String,String> aliases;
		private final IQueryFilter queryFilter;

		public NativeJoinCriterionCallback(Map<String, IJoinCriteria> joinCriterias,
				Map<java.lang.String,String> aliases,
				IQueryFilter queryFilter)
		{
			this.joinCriterias = joinCriterias;
			this.aliases = aliases;
			this.queryFilter = queryFilter;
		}

		@Override
		public IJoinCriteria getPropAlias(IListingService<?> listingService, String propName) {
			// Properties of the primary service need no join, so null is returned.
			if(listingService.isPrimary()) {
				return null;
			}
			IJoinCriteria joinCriteria = joinCriterias.get(((IJoinListingServiceSupport)listingService).getEntityName());
			// The first request for an entity creates the join, records its alias and join in the
			// shared maps and appends it to the primary filter's criteria, so joinAndGetAlias
			// later finds it and does not add it again.
			if(joinCriteria == null) {
				String assocPropName = getAssocPropName((IJoinListingServiceSupport) listingService);
				joinCriteria = joinListingService((IJoinListingServiceSupport) listingService, assocPropName, ((IJoinListingServiceSupport) listingService).getJoinType());
				aliases.put( ((IJoinListingServiceSupport)listingService).getEntityName(), assocPropName);
				joinCriterias.put( ((IJoinListingServiceSupport)listingService).getEntityName(), joinCriteria);
				queryFilter.getCriteria().add(joinCriteria);
			}
			return joinCriteria;
		}
	}
}
