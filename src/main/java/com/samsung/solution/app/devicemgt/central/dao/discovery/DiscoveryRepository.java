/*
 * Stores and queries discovery data through the Hibernate current session: DiscoveryResult rows,
 * tied to their discovery task by a track id, and per-task DiscoveryTaskInfo rows with found and
 * failed counters. The listing queries share one path. The filter's criteria objects become
 * Hibernate restrictions, its orders become sort clauses with IP address sorting redirected to a
 * sortable property, and its from and size values page the result. Device lookups try serial
 * number and MAC address first, then the host name, then each connection setting's host id, and
 * stop at the first match. Every method that touches the session is @Transactional and relies on
 * getCurrentSession being bound to that transaction.
 */
package com.samsung.solution.app.devicemgt.central.dao.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo;
import com.samsung.solution.app.devicemgt.central.localapi.listing.ListingOrientedDao;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.InExpressionEx;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class DiscoveryRepository implements IDiscoveryRepository, ListingOrientedDao<DiscoveryResult>
{
    /**
     * Used only to log failures while building a detached filter.
     */
    private static final Logger logger = Logger.getLogger(DiscoveryRepository.class);

    private final SessionFactory sessionFactory;

    public DiscoveryRepository(LogService logService, SessionFactory sessionFactory)
    {
        this.sessionFactory = sessionFactory;
    }

    @Override
    @Transactional
    public void saveDiscoveryResult(DiscoveryResult discoveryResult)
    {
        // Saves only results that have a positive track id or the shared passive-discovery track
        // id. For example, a track id of 7 is saved, a null id is skipped without any error, and
        // so is any id not above zero unless it equals the passive constant.
        if ((discoveryResult.getDiscoveryTrackId() != null) && (discoveryResult.getDiscoveryTrackId() > 0 || IDeviceDiscoveryAdditionalProperties.PASSIVE_DISCOVERY_COMMON_TASK_TRACK_ID.equals(discoveryResult.getDiscoveryTrackId()))) {
            this.sessionFactory.getCurrentSession().save(discoveryResult);
        }
    }

    /**
     * Builds a live criteria on the current session. Each filter criterion is cast to a Hibernate
     * Criterion, so a filter holding any other object type fails with a ClassCastException. A null
     * filter or a null criteria list gives an unrestricted query over all results.
     */
    private Criteria generateCriteria(IQueryFilter queryFilter)
    {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);
        if (queryFilter != null) {
            List<Object> criterions = queryFilter.getCriteria();
            if (criterions != null) {
                for (Object criterion : criterions) {
                    criteria.add((Criterion) criterion);
                }
            }
        }
        return criteria;
    }
    
    /**
     * Applies the same restrictions as generateCriteria but is bound to no session, so the result
     * can be embedded as a subquery.
     */
    private DetachedCriteria generateDetachedCriteria(IQueryFilter queryFilter)
    {
       
        DetachedCriteria criteria = DetachedCriteria.forEntityName(DiscoveryResult.class.getName());
       
        if (queryFilter != null) {
            List<Object> criterions = queryFilter.getCriteria();
            if (criterions != null) {
                for (Object criterion : criterions) {
                    criteria.add((Criterion) criterion);
                }
            }
        }
        return criteria;
    }

    /**
     * Returns one page of results: restrictions first, then sort orders in the filter's sequence,
     * then the offset and the page size. Unlike getResourceIdList it adds no default order, so
     * with no orders the row order within a page is left to the database. A null filter returns
     * every result unpaged.
     */
    @Override
    @Transactional
    public List<DiscoveryResult> getListing(IQueryFilter queryFilter)
    {
        Criteria criteria = generateCriteria(queryFilter);

        if (queryFilter != null) {
            List<ListingOrder> orders = queryFilter.getOrder();
            if (orders != null) {
                for (ListingOrder order : orders) {
                    String propertyName = order.getPropertyName();

                    // IP address orders are swapped for the sortable IP property, so callers can
                    // sort by the displayed property name while the query sorts on the property
                    // meant for ordering.
                    if (DiscoveryResult.ipAddressProperty.getId().equals(propertyName)) {
                        propertyName = DiscoveryResult.sortableIpAddressProperty.getId();
                    }

                    if (order.isAscending()) {
                        criteria.addOrder(Order.asc(propertyName));
                    } else {
                        criteria.addOrder(Order.desc(propertyName));
                    }
                }
            }

            // The offset is zero-based. For example, from 20 with size 10 returns rows 21 to 30 of
            // the ordered set.
            criteria.setFirstResult(queryFilter.getFrom());
            criteria.setMaxResults(queryFilter.getMaxResultSetSize());
        }

        return (List<DiscoveryResult>) criteria.list();
    }
    
    /**
     * Builds a detached, projected query of resource ids for use as a subquery. With no explicit
     * order it sorts by resource id. Any exception is logged and passed on to the caller.
     */
    public Object createDetachedFilter (IQueryFilter queryFilter){
        
        
        DetachedCriteria criteria = DetachedCriteria.forEntityName(DiscoveryResult.class.getName());
        

        try {

            criteria = generateDetachedCriteria(queryFilter);

            if (queryFilter != null) {
                List<ListingOrder> orders = queryFilter.getOrder();
                if (orders != null) {
                    for (ListingOrder order : orders) {
                        String propertyName = order.getPropertyName();

                        if (DiscoveryResult.ipAddressProperty.getId().equals(propertyName)) {
                            propertyName = DiscoveryResult.sortableIpAddressProperty.getId();
                        }

                        if (order.isAscending()) {
                            criteria.addOrder(Order.asc(propertyName));
                        } else {
                            criteria.addOrder(Order.desc(propertyName));
                        }
                    }
                } else {
                    // The default ascending resource id order is added only when a filter is given
                    // with a null order list. A null filter gets no order, and no paging is
                    // applied in either case.
                    criteria.addOrder(Order.asc(IResource.IResourcePropertyIds.ResourceId
                            .getId()));
                }

              
            }
            // Projecting to the resource id makes the subquery yield ids only, which an IN
            // restriction on resource ids needs.
            criteria.setProjection( Projections.property(IResource.IResourcePropertyIds.ResourceId
                    .getId()));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new IllegalStateException("Couldn't create detached filter", e);
        }
        
        return criteria;
        
        
        

    }
    

    /**
     * Uses the same restrictions, orders and paging as getListing. With no orders it falls back to
     * ascending resource id, so consecutive pages follow a fixed order. It projects to the
     * resource id so that only ids are fetched.
     */
    @Override
    @Transactional(readOnly = true)
    public List<Long> getResourceIdList(IQueryFilter queryFilter)
    {
        Criteria criteria = generateCriteria(queryFilter);

        if (queryFilter != null) {
            List<ListingOrder> orders = queryFilter.getOrder();
            if (orders != null) {
                for (ListingOrder order : orders) {
                    String propertyName = order.getPropertyName();

                    if (DiscoveryResult.ipAddressProperty.getId().equals(propertyName)) {
                        propertyName = DiscoveryResult.sortableIpAddressProperty.getId();
                    }

                    if (order.isAscending()) {
                        criteria.addOrder(Order.asc(propertyName));
                    } else {
                        criteria.addOrder(Order.desc(propertyName));
                    }
                }
            } else {
                criteria.addOrder(Order.asc(IResource.IResourcePropertyIds.ResourceId
                        .getId()));
            }

            criteria.setFirstResult(queryFilter.getFrom());
            criteria.setMaxResults(queryFilter.getMaxResultSetSize());
        }

        criteria.setProjection(Projections
                .property(IResource.IResourcePropertyIds.ResourceId.getId()));

        return criteria.list();
    }

    /**
     * Counts rows matching the filter's restrictions only. Orders and paging are ignored, so the
     * count covers the full result set that getListing pages through.
     */
    @Override
    @Transactional
    public Long getTotalNumber(IQueryFilter queryFilter)
    {
        Criteria criteria = generateCriteria(queryFilter);

        criteria.setProjection(Projections.rowCount());

        return (Long) criteria.uniqueResult();
    }

    /**
     * With lock set to true, the row is read with an upgrade lock (select for update), which makes
     * other locking readers of that row wait until this transaction ends. Returns null when no row
     * has the id.
     */
    @Override
    @Transactional
    public DiscoveryTaskInfo loadDiscoveryTaskInfo(Long taskId, boolean lock)
    {
        return (DiscoveryTaskInfo) this.sessionFactory.getCurrentSession().get(DiscoveryTaskInfo.class, taskId, lock ? LockOptions.UPGRADE : LockOptions.NONE);
    }

    @Override
    @Transactional
    public void saveDiscoveryTaskInfo(DiscoveryTaskInfo discoveryTaskInfo)
    {
        // Task infos without a positive task resource id are ignored. For example, a null or 0 id
        // saves nothing and raises no error.
        if ((discoveryTaskInfo.getTaskResourceId() != null) && (discoveryTaskInfo.getTaskResourceId() > 0L)) {
            this.sessionFactory.getCurrentSession().save(discoveryTaskInfo);
        }
    }

    @Override
    @Transactional
    public void deleteDiscoveryResult(DiscoveryResult discoveryResult)
    {
        this.sessionFactory.getCurrentSession().delete(discoveryResult);
    }

    @Override
    @Transactional
    public void deleteDiscoveryTaskInfo(DiscoveryTaskInfo discoveryTaskInfo)
    {
        // Uses the same guard as saveDiscoveryTaskInfo, so infos with a null or non-positive id
        // are never deleted.
        if ((discoveryTaskInfo.getTaskResourceId() != null) && (discoveryTaskInfo.getTaskResourceId() > 0L)) {
            this.sessionFactory.getCurrentSession().delete(discoveryTaskInfo);
        }
    }

    /**
     * Removes the task info row if it exists, then every result carrying that track id. Results
     * are loaded and deleted one by one, so Hibernate's per-entity delete handling, such as
     * cascades, applies rather than a single bulk statement.
     */
    @Override
    @Transactional
    public void deleteDiscoveryTaskHistoryByTaskId(Long taskResourceId)
    {
        Session session = sessionFactory.getCurrentSession();
        
        // delete DiscoveryTaskInfo by TaskId
        Object info = session.get(DiscoveryTaskInfo.class, taskResourceId);
        if (info != null) {
            session.delete(info);
        }
        
        // delete DiscoveryResult by TaskId
        Criteria criteria = session.createCriteria(DiscoveryResult.class);
        criteria.add(Restrictions.eq(DiscoveryResult.discoveryTrackIdProperty.getId(), taskResourceId));
        
        List<?> resultList = criteria.list();
    	for (Object result : resultList) {
    		session.delete(result);
    	}
    }

    /**
     * Returns the distinct device ids of newly found results in the task that have a device id.
     * For example, two results for device 42 and one for device 43 give 42 and 43, in no
     * guaranteed order.
     */
    @Override
    @Transactional
    public List<Long> getNewDeviceIdsForTask(Long taskTrackId)
    {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);
        criteria.add(Restrictions.isNotNull(DiscoveryResult.deviceIdProperty.getId()));
        criteria.add(Restrictions.eq(DiscoveryResult.discoveryTrackIdProperty.getId(), taskTrackId));
        criteria.add(Restrictions.eq(DiscoveryResult.newlyFoundProperty.getId(), Boolean.valueOf(true)));
        criteria.setProjection(Projections.distinct(Projections.property(DiscoveryResult.deviceIdProperty.getId())));

        return criteria.list();
    }

    @Override
    @Transactional
    public DiscoveryResult getDiscoveryResults(Long taskId, String deviceSerialNumber, String deviceMacAddress)
    {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);

        criteria.add(Restrictions.eq("deviceSerialNumber", deviceSerialNumber));
        criteria.add(Restrictions.eq("deviceMacAddress", deviceMacAddress));
        criteria.add(Restrictions.eq("discoveryTrackId", taskId));

        return selectResultFromList(criteria.list());
    }

    /**
     * When several rows match, picks the first with Success status, else the first with Failed,
     * else the first with no status. If no row has one of those three states, it returns null even
     * though rows matched. A single row is returned whatever its status, and an empty list gives
     * null. For example, statuses Failed and Success yield the Success row.
     */
    private static DiscoveryResult selectResultFromList(Collection<DiscoveryResult> results)
    {
        if (results.size() > 1) {
            DiscoveryResult result = findDiscoveryResult(DiscoveryResult.Status.Success, results);
            if (result == null) {
                result = findDiscoveryResult(DiscoveryResult.Status.Failed, results);
            }
            if (result == null) {
                result = findDiscoveryResult(null, results);
            }
            return result;
        } else if (results.size() > 0) {
            return results.iterator().next();
        }

        return null;
    }

    /**
     * A null status means finding a row whose status is null, not any status. equals is called on
     * the wanted status, so a row with a null status does not throw.
     */
    private static DiscoveryResult findDiscoveryResult(DiscoveryResult.Status status, Collection<DiscoveryResult> results)
    {
        if (status != null) {
            for (DiscoveryResult result : results) {
                if (status.equals(result.getStatus())) {
                    return result;
                }
            }
        } else {
            for (DiscoveryResult result : results) {
                if (result.getStatus() == null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * The serial/MAC lookup runs when either value is set, even if the other is null. A miss there
     * falls through to the host name instead of returning null.
     */
    @Override
    @Transactional
    public DiscoveryResult getDiscoveryResults(Long taskId, IDevice device)
    {
        String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
        String macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);

        if ((serialNumber != null) || (macAddress != null)) {
            DiscoveryResult result = getDiscoveryResults(taskId, serialNumber, macAddress);
            if (result != null) {
                return result;
            }
        }

        String hostName = device.getPropertyValue(IDeviceProperties.HostName);
        if (hostName != null) {
            DiscoveryResult result = getDiscoveryResultsByHostName(taskId, hostName);
            if (result != null) {
                return result;
            }
        }

        Collection<IConnectionSetting> settings = device.getAllConnectionSettings();
        if (settings != null) {
            for (IConnectionSetting connectionSetting : settings) {
                // Site connection settings are skipped. For the others, the host id is tried as a
                // host name in the iteration order of the settings, and the first match wins.
                if (!(connectionSetting instanceof IXoaSiteConnectionSetting)) {

                    hostName = connectionSetting.getHostId();
                    if (hostName != null) {
                        DiscoveryResult result = getDiscoveryResultsByHostName(taskId, hostName);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    @Transactional
    public DiscoveryResult getDiscoveryResultsByHostName(Long taskId, String hostName)
    {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);
        criteria.add(Restrictions.eq("deviceHostName", hostName));
        criteria.add(Restrictions.eq("discoveryTrackId", taskId));

        return selectResultFromList(criteria.list());
    }

    /**
     * Unlike getDiscoveryResultsByHostName, this uses uniqueResult, so more than one row with the
     * same host, task and status raises Hibernate's NonUniqueResultException instead of one being
     * chosen. A null status matches rows with no status.
     */
    @Override
    @Transactional
    public DiscoveryResult getDiscoveryResultsByHostNameAndStatus(Long taskId, String hostName, DiscoveryResult.Status status)
    {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);
        criteria.add(Restrictions.eq("deviceHostName", hostName));
        criteria.add(Restrictions.eq("discoveryTrackId", taskId));
        if (status == null) {
            criteria.add(Restrictions.isNull("status"));
        } else {
            criteria.add(Restrictions.eq("status", status));
        }

        return (DiscoveryResult) criteria.uniqueResult();
    }

    /**
     * A set serial number takes precedence and leaves the MAC address out of the query. Only a
     * null serial matches on the MAC address together with a null stored serial. A null task id or
     * a null status matches null columns, not any value. More than one match throws, as with any
     * uniqueResult call.
     */
    @Override
    @Transactional
    public DiscoveryResult getDiscoveryResults(Long taskId, String deviceSerialNumber, String deviceMacAddress, DiscoveryResult.Status status)
    {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);

        if (deviceSerialNumber == null) {
            criteria.add(Restrictions.isNull("deviceSerialNumber"));
            criteria.add(Restrictions.eq("deviceMacAddress", deviceMacAddress));
        } else {
            if (deviceSerialNumber.length() == 0) {
                // An empty serial is matched against a value of three spaces, not against an empty
                // string.
                criteria.add(Restrictions.eq("deviceSerialNumber", "   "));
            } else {
                criteria.add(Restrictions.eq("deviceSerialNumber", deviceSerialNumber));
            }
        }

        if (taskId == null) {
            criteria.add(Restrictions.isNull("discoveryTrackId"));
        } else {
            criteria.add(Restrictions.eq("discoveryTrackId", taskId));
        }

        if (status == null) {
            criteria.add(Restrictions.isNull("status"));
        } else {
            criteria.add(Restrictions.eq("status", status));
        }

        return (DiscoveryResult) criteria.uniqueResult();
    }

    /**
     * Follows the same lookup order as the two-argument device variant, but the host name steps
     * use the status-filtered query. The serial/MAC step calls the status-free lookup, so a match
     * there is returned whatever its status.
     */
    @Override
    @Transactional
    public DiscoveryResult getDiscoveryResults(Long taskId, IDevice device, DiscoveryResult.Status status)
    {
        String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
        String macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);

        if ((serialNumber != null) || (macAddress != null)) {
            DiscoveryResult result = getDiscoveryResults(taskId, serialNumber, macAddress);
            if (result != null) {
                return result;
            }
        }

        String hostName = device.getPropertyValue(IDeviceProperties.HostName);
        if (hostName != null) {
            DiscoveryResult result = getDiscoveryResultsByHostNameAndStatus(taskId, hostName, status);
            if (result != null) {
                return result;
            }
        }

        Collection<IConnectionSetting> settings = device.getAllConnectionSettings();
        if (settings != null) {
            for (IConnectionSetting connectionSetting : settings) {
                if (!(connectionSetting instanceof IXoaSiteConnectionSetting)) {
                    hostName = connectionSetting.getHostId();
                    if (hostName != null) {
                        DiscoveryResult result = getDiscoveryResultsByHostNameAndStatus(taskId, hostName, status);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional
    public DiscoveryResult getDiscoveryResults(Long discoveryResultResourceId)
    {
        return (DiscoveryResult) this.sessionFactory.getCurrentSession().get(DiscoveryResult.class, discoveryResultResourceId);
    }

    /**
     * Returns the results whose resource id is in the given collection. Ids with no row are simply
     * absent from the result.
     */
    @SuppressWarnings("all")
    @Override
    @Transactional
    public Collection<DiscoveryResult> getDiscoveryResults(Collection<Long> discoveryResultResourceIds)
    {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);
        criteria.add(new InExpressionEx("resourceId", discoveryResultResourceIds));

        return criteria.list();
    }

    /**
     * Returns all results of a task with exactly the given status, or with no status when status
     * is null.
     */
    @SuppressWarnings("all")
    @Override
    @Transactional
    public Collection<DiscoveryResult> getDiscoveryResults(Long taskId, DiscoveryResult.Status status)
    {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DiscoveryResult.class);
        criteria.add(Restrictions.eq("discoveryTrackId", taskId));
        if (status == null) {
            criteria.add(Restrictions.isNull("status"));
        } else {
            criteria.add(Restrictions.eq("status", status));
        }

        return criteria.list();
    }

    /**
     * The bulk HQL update runs directly in the database, so the counter rises in one statement
     * without loading the entity. A DiscoveryTaskInfo already loaded in this session keeps its old
     * count until reloaded. An unknown task id updates no row and raises nothing.
     */
    @Override
    @Transactional
    public void incrementNumberFoundDevices(long taskResourceId)
    {
        this.sessionFactory.getCurrentSession().createQuery("update com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo set numberOfFoundDevices = numberOfFoundDevices + 1 where taskResourceId=:taskResourceId")
                .setLong("taskResourceId", taskResourceId).executeUpdate();
    }

    /**
     * Has the same bulk-update behaviour as incrementNumberFoundDevices, for the failed-device
     * counter.
     */
    @Override
    @Transactional
    public void incrementNumberOfFailedDevices(long taskResourceId)
    {
        this.sessionFactory.getCurrentSession().createQuery("update com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo set numberOfFailedDevices = numberOfFailedDevices + 1 where taskResourceId=:taskResourceId")
                .setLong("taskResourceId", taskResourceId).executeUpdate();
    }
}
