/*
 * Lists running tasks by querying the task rows through a listing service and mapping each row to
 * its task in the manager's active task map. Queries, filters, totals, id lists, restrictions and
 * metadata are passed to the row listing unchanged. Lists go through convert, which drops rows
 * that have no running task. Iterators yield null for such rows, and getResourceById returns null
 * for them. Because of this, counts from getTotal and getResourceIdList are counts of rows and can
 * be larger than the lists returned.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskDao;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskManagerServiceDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.solutionplatform.listing.HibernateSubqueryRestrictions;

/**
 * Implementation of listing for the ITask interface.
 * 
 */
public class ActiveTaskListingServiceImpl implements IListingService<ITask>
{
    private IActiveTaskManagerServiceDao activeTaskManagerServiceDao;
    private IListingService<IActiveTaskDao> activeTaskDaoListingService;

    /**
     * Constructor of the interface implementation.
     * 
     * @param activeTaskManagerServiceDao_p
     *            The active task manager service DAO to be used within the instance.
     * @param activeTaskDaoListingService_p
     *            The ActiveTaskDao listing to be used to search through all ActiveTasks.
     */
    public ActiveTaskListingServiceImpl(final IActiveTaskManagerServiceDao activeTaskManagerServiceDao_p,
            final IListingService<IActiveTaskDao> activeTaskDaoListingService_p)
    {
        this.activeTaskManagerServiceDao = activeTaskManagerServiceDao_p;
        this.activeTaskDaoListingService = activeTaskDaoListingService_p;
    }

    public DataModelEnum getDataModel()
    {
        // Each listed task stands for exactly one row, matched by resourceId.
        return DataModelEnum.OneToOne;
    }

    @Override
    public String getAlgorithm()
    {
        return activeTaskDaoListingService.getAlgorithm();
    }

    public String getId()
    {
        // Uses this class's own name, while getProviderId is taken from the row listing.
        return ActiveTaskListingServiceImpl.class.getName();
    }

    @Override
    public Iterator<ITask> getIterator()
    {
        Iterator<IActiveTaskDao> activeTaskDaoIterator = activeTaskDaoListingService.getIterator();

        return new ActiveTaskIterator(activeTaskManagerServiceDao, activeTaskDaoIterator);
    }

    public Iterator<ITask> getIterator(final Collection<IProperty<?>> propertyList_p)
    {
        // The property list is not used; this returns the same iterator over all rows as
        // getIterator().
        return getIterator();
    }

    public Iterator<ITask> getIterator(final List<Object> criteriaList_p)
    {
        // Passes an empty order list rather than null, so the row listing gets a valid list and
        // the caller sets no order.
        Iterator<IActiveTaskDao> activeTaskDaoIterator = activeTaskDaoListingService.getIterator(
                criteriaList_p, new ArrayList<ListingOrder>());

        return new ActiveTaskIterator(activeTaskManagerServiceDao, activeTaskDaoIterator);
    }

    @Override
    public Iterator<ITask> getIterator(final List<Object> criteriaList_p,
            final List<ListingOrder> orderList_p)
    {
        Iterator<IActiveTaskDao> activeTaskDaoIterator = activeTaskDaoListingService.getIterator(
                criteriaList_p, orderList_p);

        return new ActiveTaskIterator(activeTaskManagerServiceDao, activeTaskDaoIterator);
    }

    public Iterator<ITask> getIterator(final List<Object> criteriaList_p,
            final List<ListingOrder> orderList_p, final Collection<IProperty<?>> propertyList_p)
    {
        // The included-properties list is dropped and the call is passed on with criteria and
        // order only.
        return getIterator(criteriaList_p, orderList_p);
    }

    @Override
    public List<ITask> getListing()
    {
        List<IActiveTaskDao> activeTaskDaoList = activeTaskDaoListingService.getListing();

        // Rows that have no running task in the map are dropped here, so the list can be shorter
        // than the row listing.
        List<ITask> activeTaskList = convert(activeTaskDaoList);

        return activeTaskList;
    }

    @Override
    public List<ITask> getListing(final IQueryFilter queryFilter_p)
    {
        List<IActiveTaskDao> activeTaskDaoList = activeTaskDaoListingService.getListing(queryFilter_p);

        List<ITask> activeTaskList = convert(activeTaskDaoList);

        return activeTaskList;
    }

    @Override
    public List<ITask> getListingByProperty(final String id_p, final Object value_p)
    {
        List<IActiveTaskDao> activeTaskDaoList = activeTaskDaoListingService.getListingByProperty(id_p,
                value_p);

        List<ITask> activeTaskList = convert(activeTaskDaoList);

        return activeTaskList;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        return activeTaskDaoListingService.getPropertyIds();
    }

    @Override
    public String getProviderId()
    {
        return activeTaskDaoListingService.getProviderId();
    }

    @Override
    public List<Long> getResourceIdList(final IQueryFilter queryFilter_p)
    {
        // The ids come straight from the rows and are not checked against the active task map.
        return activeTaskDaoListingService.getResourceIdList(queryFilter_p);
    }

    public Object createDetachedFilter(final IQueryFilter filter_p)
    {
        return null;
    }

    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException
    {
        // Returns a new Hibernate subquery restriction factory on each call; nothing is passed to
        // the row listing.
        return new HibernateSubqueryRestrictions();
    }

    @Override
    public ITask getResourceById(final String propertyName_p, final Object id_p)
    {
        // Returns null both when no row matches and when the matching row has no running task in
        // the map.
        IActiveTaskDao activeTaskDao = activeTaskDaoListingService.getResourceById(propertyName_p, id_p);

        if (activeTaskDao != null)
        {
            ITask activeTask = activeTaskManagerServiceDao.getActiveTaskMap().get(
                    activeTaskDao.getResourceId());

            return activeTask;
        }

        return null;
    }

    public String getResourceClassName()
    {
        // Reports ITask as the resource type, although the queries run against task rows.
        return ITask.class.getName();
    }

    @Override
    public IRestrictionFactory getRestrictionFactory()
    {
        return activeTaskDaoListingService.getRestrictionFactory();
    }

    public String getServiceClassName()
    {
        return IListingService.class.getName();
    }

    @Override
    public Long getTotal(final IQueryFilter queryFilter_p)
    {
        // Counts matching rows, so the total can be larger than the size of a converted listing,
        // for example when some rows have no running task.
        return activeTaskDaoListingService.getTotal(queryFilter_p);
    }

    @Override
    public IQueryFilter instanceQueryFilter(final int from_p, final int maxResultSetSize_p,
            final List<ListingOrder> orders_p, final List<Object> restrictions_p) throws ListingException
    {
        // Passes null for the included properties to the five-argument overload.
        return instanceQueryFilter(from_p, maxResultSetSize_p, orders_p, restrictions_p, null);
    }

    @Override
    public IQueryFilter instanceQueryFilter(final int from_p, final int maxResultSetSize_p,
            final List<ListingOrder> orders_p, final List<Object> restrictions_p,
            final Collection<IProperty<?>> includedProperties_p) throws ListingException
    {
        return activeTaskDaoListingService.instanceQueryFilter(from_p, maxResultSetSize_p, orders_p,
                restrictions_p, includedProperties_p);
    }

    @Override
    public boolean isPrimary()
    {
        return activeTaskDaoListingService.isPrimary();
    }

    @Override
    public boolean supports(final Collection<IProperty<?>> properties_p)
    {
        return activeTaskDaoListingService.supports(properties_p);
    }

    /**
     * Maps the given DAO entries to the running tasks held in the active task map; entries without a
     * running task are skipped.
     */
    private List<ITask> convert(final List<IActiveTaskDao> activeTaskDaoList_p)
    {
        // The map is fetched once for the whole conversion. For rows with ids 1, 2 and 3 and a map
        // that holds only 1 and 3, the result is the tasks for 1 and 3, in row order.
        Map<Long, ITask> activeTaskMap = activeTaskManagerServiceDao.getActiveTaskMap();

        List<ITask> activeTaskList = new ArrayList<ITask>();

        // A null or empty map gives an empty list without walking the rows.
        if (activeTaskMap != null && activeTaskMap.size() > 0)
        {
            for (IActiveTaskDao activeTaskDao : activeTaskDaoList_p)
            {
                ITask iTask = activeTaskMap.get(activeTaskDao.getResourceId());
                if (iTask != null)
                {
                    activeTaskList.add(iTask);
                }
            }
        }
        return activeTaskList;
    }

}
