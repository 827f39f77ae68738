/*
 * Stores and looks up supplies threshold templates and the records that link templates to devices
 * and device models, always within a managed domain, using Hibernate. Every method works on the
 * session factory's current session, so it relies on an active transaction; most methods declare
 * @Transactional to supply one. List methods build Criteria from SupplyListSettings (domain,
 * search, filter, sort, paging) and count the full match before paging. Bulk removals and
 * unlinking use HQL statements that run directly against the database. A device's template is
 * resolved from its device link, then its model link, then the domain default, and the chosen
 * template is reloaded under a pessimistic write lock.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.DeviceAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.ModelAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.solutionplatform.listing.InExpressionEx;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * Data Access object implementation for Supplies threshold Template
 * </p>
 *
 */

public class SuppliesThresholdTemplateRepositoryImpl implements ISuppliesThresholdTemplateRepository {

    /**
     * Used only to reach the current session on each call; no session is held between calls, so
     * each method joins whatever transaction is active when it runs.
     */
    private final SessionFactory sessionFactory;

    /**
     * Alias for the left-joined template in model-link queries, so search and sort can address
     * template properties as thresholdTemplate.<property>.
     */
    private static final String THRESHOLD_TEMPLATE_ALIAS = "thresholdTemplate";

    /**
     * Alias for the root model-link entity in joined queries, which keeps its properties apart
     * from the joined template's properties of the same name.
     */
    private static final String MODEL_TEMPLATE_ALIAS = "modelAssociatedWithTemplate";

    private static final String DOT = ".";

    /**
     * Compared without regard to case; any other direction value, including an empty one, gives
     * ascending order.
     */
    private static final String DESC_SORT = "desc";

    /**
     * Filter value matched without regard to case; it limits the template list to templates
     * flagged as default.
     */
    private static final String DEFAULT_THRESHOLD_TEMPLATE_NAME = "Default";

    /**
     * <p>
     * Constructor with session factory
     * </p>
     *
     * @param sessionFactory
     *            sessionFactory to be used to obtain the current session
     */
    public SuppliesThresholdTemplateRepositoryImpl(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#getThresholdTemplate(long,
     *      long)
     */
    @Override
    @Transactional
    public SuppliesThresholdTemplate getThresholdTemplate(final long templateId, final long managedDomain)
    throws HibernateException {
        Criteria criteria = null;
        // Matching on both id and domain means a template id from another domain yields null.
        // uniqueResult also returns null on no match and throws if more than one row matches.
        criteria = sessionFactory.getCurrentSession().createCriteria(SuppliesThresholdTemplate.class);
        criteria.add(Restrictions.eq(SuppliesThresholdTemplate.ResourceId.getId(), templateId));
        criteria.add(Restrictions.eq(SuppliesThresholdTemplate.DomainId.getId(), managedDomain));
        return (SuppliesThresholdTemplate)criteria.uniqueResult();
    }

    /**
     *
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#getThresholdTemplateList(com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings)
     */
    @Override
    @Transactional
    public ListWithTotal<SuppliesThresholdTemplate> getThresholdTemplateList(
            final SupplyListSettings listSettings) throws HibernateException {
        Criteria criteria = null;
        int total = 0;
        criteria = sessionFactory.getCurrentSession().createCriteria(SuppliesThresholdTemplate.class);
        // With null settings no restriction, sort or paging is added, so every template in every
        // domain is returned and total stays 0.
        if (listSettings != null) {
            // Managed Domain
            criteria.add(Restrictions.eq(SuppliesThresholdTemplate.DomainId.getId(),
                    listSettings.getManagedDomainId()));

            // Search
            if (StringUtils.isNotBlank(listSettings.getSearch())) {
                // Wraps the term for a substring match. ilike ignores case, so "toner" matches a
                // name or description such as "Black Toner".
                final String search = "%" + listSettings.getSearch() + "%";
                criteria.add(Restrictions
                        .or(Restrictions.ilike(SuppliesThresholdTemplate.TemplateName.getId(), search),
                           Restrictions.ilike(SuppliesThresholdTemplate.TemplateDesc.getId(), search)));
            }

            // Filter
            if (StringUtils.isNotBlank(listSettings.getFilter())) {
                // "default" in any case keeps only default templates and "nondefault" keeps only
                // the others; any other filter value adds no restriction.
                if (listSettings.getFilter().equalsIgnoreCase(DEFAULT_THRESHOLD_TEMPLATE_NAME)) {
                    criteria.add(Restrictions.eq(SuppliesThresholdTemplate.DefaultTemplate.getId(), true));
                } else if (listSettings.getFilter().equalsIgnoreCase("NonDefault")) {
                    criteria.add(Restrictions.eq(SuppliesThresholdTemplate.DefaultTemplate.getId(), false));
                }
            }

            // Read here but applied only after the unpaged total has been counted below.
            final int pageSize = listSettings.getLimit();
            final int from = listSettings.getStart();

            // Set the sort column, if specified.
            if ((listSettings.getSort() != null) && (listSettings.getSort().trim().length() != 0)) {
                // The sort value is used directly as the entity property name. A direction of
                // "DESC" in any case sorts descending, and anything else ascending.
                criteria.addOrder(listSettings.getDir().equalsIgnoreCase(DESC_SORT) ?
                        Order.desc(listSettings.getSort()) : Order.asc(listSettings.getSort()));
            }
            // Counted before first and max results are set, so total is the full filtered count
            // and not the page size. This loads every matching row once, and the page itself is
            // queried again below.
            total = criteria.list().size();
            // Example: start 20 with limit 10 returns rows 21 to 30. Start 0 skips the offset, and
            // a limit of 0 or less leaves the result uncapped.
            if (from > 0) {
                criteria.setFirstResult(from);
            }
            if (pageSize > 0) {
                criteria.setMaxResults(pageSize);
            }
        }

        List<SuppliesThresholdTemplate> suppliesThresholdTemplateList = null;
        suppliesThresholdTemplateList = criteria.list();
        return new ListWithTotal<SuppliesThresholdTemplate>(suppliesThresholdTemplateList, total);
    }

    /**
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#saveThresholdTemplate(com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate)
     */
    @Override
    @Transactional
    public void saveThresholdTemplate(final SuppliesThresholdTemplate template) throws HibernateException {
        // saveOrUpdate inserts a transient template and updates a detached or persistent one,
        // depending on its identifier.
        sessionFactory.getCurrentSession().saveOrUpdate(template);
    }

    /**
     *@see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#deleteThresholdTemplate(com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate)
     */
    @Override
    @Transactional
    public void deleteThresholdTemplate(final SuppliesThresholdTemplate thresholdTemplate) throws HibernateException {
        // Deletes through the session, so any cascades mapped for the entity apply. The bulk HQL
        // delete below does not apply them.
        sessionFactory.getCurrentSession().delete(thresholdTemplate);
    }

    /**
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#deleteThresholdTemplate(java.util.List,
     *      java.lang.Long)
     */
    @SuppressWarnings("unchecked")
    @Override
    @Transactional
    public void deleteThresholdTemplate(final List<Long> resourceIds, final Long managedDomainId)
    throws HibernateException {
        // Bulk delete of the listed ids, limited to the domain so ids that belong to other domains
        // are untouched. It runs directly in the database, so templates already loaded in the
        // session are not updated.
        final String delHQL = "delete from " + SuppliesThresholdTemplate.class.getName() + " where "
                + SuppliesThresholdTemplate.ResourceId.getId() + " in (:resourceIds) and "
                + SuppliesThresholdTemplate.DomainId.getId() + " = :domainId";
        sessionFactory.getCurrentSession().createQuery(delHQL).setParameterList("resourceIds", resourceIds)
        .setParameter("domainId", managedDomainId).executeUpdate();
    }

    /**
     * <p>
     * Method to get the template associated with a device
     * </p>
     *
     * @param managedDomainId
     *            id of the current domain
     * @param deviceId
     *            deviceId of the device for which the associated template has to be obtained
     */
    @Override
    @Transactional
    public SuppliesThresholdTemplate getDeviceTemplate(final Long managedDomainId, final Long deviceId) {
        SuppliesThresholdTemplate retVal = null;

        // The result is null both when the device has no link row and when its link row has no
        // template.
        final IDeviceAssociatedWithTemplate mappingInfo = getDeviceMappingInfo(managedDomainId, deviceId);
        if ((mappingInfo != null) && (mappingInfo.getThresholdTemplate() != null)) {
            retVal = mappingInfo.getThresholdTemplate();
        }
        return retVal;
    }

    /**
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#getDeviceMappingInfo(java.lang.Long, java.lang.Long)
     */
    @Override
    @Transactional(readOnly = true)
    public IDeviceAssociatedWithTemplate getDeviceMappingInfo(final Long managedDomainId, final Long deviceId)
    throws HibernateException {
        Criteria criteria = null;
        criteria = sessionFactory.getCurrentSession().createCriteria(DeviceAssociatedWithTemplate.class);
        // At most one link per domain and device is expected; uniqueResult throws if there are
        // more.
        criteria.add(Restrictions.eq(IDeviceAssociatedWithTemplate.DomainId.getId(), managedDomainId));
        criteria.add(Restrictions.eq(IDeviceAssociatedWithTemplate.DeviceId.getId(),deviceId));
        final IDeviceAssociatedWithTemplate searchResult = (IDeviceAssociatedWithTemplate)criteria.uniqueResult();

        return searchResult;
    }

    /**
     *
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#getDeviceIdsForDeviceMappingInfo(java.lang.Long)
     */
    @Override
    @Transactional
    public List<Long> getDeviceIdsForDeviceMappingInfo(final Long managedDomain) {
        Criteria criteria = null;
        criteria = sessionFactory.getCurrentSession().createCriteria(DeviceAssociatedWithTemplate.class);
        criteria.add(Restrictions.eq(IDeviceAssociatedWithTemplate.DomainId.getId(), managedDomain));
        // Projecting only the device id makes list() return Long values for every linked device in
        // the domain, including links whose template has been cleared.
        criteria
        .setProjection(Projections.projectionList()
                .add(Projections.property(IDeviceAssociatedWithTemplate.DeviceId.getId())));

        return criteria.list();
    }

    /**
     * <p>
     * Method to get the template associated with a model
     * </p>
     *
     * @param managedDomainId
     *            id of the current domain
     * @param modelName
     *            name of the model for which the associated template has to be obtained
     */
    @Override
    @Transactional
    public SuppliesThresholdTemplate getModelTemplate(final Long managedDomainId, final String modelName) {
        SuppliesThresholdTemplate retVal = null;
        // Looks the link up by model name through the cacheable query. The result is null when
        // there is no link or the link has no template.
        final ModelAssociatedWithTemplate mappingInfo = getModelMappingInfo(managedDomainId, modelName);
        if ((mappingInfo != null) && (mappingInfo.getThresholdTemplate() != null)) {
            retVal = mappingInfo.getThresholdTemplate();
        }
        return retVal;
    }

    /**
     * Same resolution as the name-based overload, but the link is found by its own uid instead of
     * by model name.
     */
    @Override
    @Transactional
    public SuppliesThresholdTemplate getModelTemplate(final Long managedDomainId, final Long modelId) {
        SuppliesThresholdTemplate retVal = null;
        final ModelAssociatedWithTemplate mappingInfo = getModelMappingInfo(managedDomainId, modelId);
        if ((mappingInfo != null) && (mappingInfo.getThresholdTemplate() != null)) {
            retVal = mappingInfo.getThresholdTemplate();
        }
        return retVal;
    }

    /**
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#getModelMappingInfo(java.lang.Long, java.lang.String)
     */
    @Override
    @Transactional
    public ModelAssociatedWithTemplate getModelMappingInfo(final Long managedDomain, final String modelName)
    throws HibernateException {
        Criteria criteria = null;
        criteria = sessionFactory.getCurrentSession().createCriteria(ModelAssociatedWithTemplate.class);
        criteria.add(Restrictions.eq(ModelAssociatedWithTemplate.DomainId.getId(), managedDomain));
        criteria.add(Restrictions.eq(ModelAssociatedWithTemplate.ModelName.getId(), modelName));
        ModelAssociatedWithTemplate searchResult = null;
        // Marked cacheable, so repeat lookups for the same domain and model name can be served
        // from Hibernate's query cache when it is enabled. Both save methods for model links call
        // this to detect an existing link.
        searchResult = (ModelAssociatedWithTemplate)criteria.setCacheable(true).uniqueResult();
        return searchResult;
    }

    @Override
    @Transactional
    public ModelAssociatedWithTemplate getModelMappingInfo(final Long managedDomain, final Long resourceId)
    throws HibernateException {
        Criteria criteria = null;
        criteria = sessionFactory.getCurrentSession().createCriteria(ModelAssociatedWithTemplate.class);
        criteria.add(Restrictions.eq(ModelAssociatedWithTemplate.DomainId.getId(), managedDomain));
        // Matches the link's own uid, not a template id; the domain condition stops a uid from
        // another domain from matching.
        criteria.add(Restrictions.eq(ModelAssociatedWithTemplate.Uid.getId(), resourceId));
        ModelAssociatedWithTemplate searchResult = null;
        searchResult = (ModelAssociatedWithTemplate)criteria.uniqueResult();
        return searchResult;
    }


    /**
     * Returns uids of model links that match the domain and search, without sort or paging; null
     * settings give an empty list.
     */
    @Override
    @Transactional
    public List<Long> getModelMappingIdList(final SupplyListSettings listSettings) throws HibernateException {
        List<Long> retVal= new ArrayList<Long>();
        Criteria criteria = null;
        criteria = sessionFactory.getCurrentSession().createCriteria(ModelAssociatedWithTemplate.class,MODEL_TEMPLATE_ALIAS);
        // The left join keeps links that have no template. criteria now refers to the join's
        // sub-criteria, but list() on it still runs the root query over model links.
        criteria = criteria.createCriteria(ModelAssociatedWithTemplate.ThresholdTemplate.getId(),
                THRESHOLD_TEMPLATE_ALIAS, Criteria.LEFT_JOIN);

        if (listSettings != null) {
            // Managed Domain
            criteria.add(Restrictions.eq(MODEL_TEMPLATE_ALIAS + DOT+ModelAssociatedWithTemplate.DomainId.getId(),
                    listSettings.getManagedDomainId()));

            // Search
            if (StringUtils.isNotBlank(listSettings.getSearch())) {
                final String search = "%" + listSettings.getSearch() + "%";
                // The term matches either the link's model name or the joined template's name. A
                // link with no template can therefore still match by model name alone.
                criteria.add(Restrictions.or(
                        Restrictions.ilike(MODEL_TEMPLATE_ALIAS + DOT +ModelAssociatedWithTemplate.ModelName.getId(),
                                search),
                        Restrictions.ilike(THRESHOLD_TEMPLATE_ALIAS + DOT +
                                SuppliesThresholdTemplate.TemplateName.getId(), search)));
            }
            // Projecting the root uid makes list() return Long ids instead of entities.
            criteria.setProjection(Projections.projectionList().add(Projections.property(MODEL_TEMPLATE_ALIAS + DOT
                    + ModelAssociatedWithTemplate.Uid.getId())));
            retVal= criteria.list();
        }
        return retVal;
    }

    @Override
    @Transactional
    public ListWithTotal<ModelAssociatedWithTemplate> getModelMappingList(final SupplyListSettings listSettings)
    throws HibernateException {
        // Starts empty, so null settings produce an empty list with total 0.
        List<ModelAssociatedWithTemplate> modelMappingList = new ArrayList<ModelAssociatedWithTemplate>();
        long total = 0;
        Criteria criteria = null;
        criteria = sessionFactory.getCurrentSession().createCriteria(ModelAssociatedWithTemplate.class,MODEL_TEMPLATE_ALIAS);
        criteria = criteria.createCriteria(ModelAssociatedWithTemplate.ThresholdTemplate.getId(),
                THRESHOLD_TEMPLATE_ALIAS, Criteria.LEFT_JOIN);

        if (listSettings != null) {
            // Managed Domain
            criteria.add(Restrictions.eq(MODEL_TEMPLATE_ALIAS + DOT+ModelAssociatedWithTemplate.DomainId.getId(),
                    listSettings.getManagedDomainId()));

            final int pageSize = listSettings.getLimit();
            final int from = listSettings.getStart();

            // Search
            if (StringUtils.isNotBlank(listSettings.getSearch())) {
                final String search = "%" + listSettings.getSearch() + "%";
                criteria.add(Restrictions.or(Restrictions.ilike(MODEL_TEMPLATE_ALIAS + DOT +ModelAssociatedWithTemplate.ModelName.getId(), search),
                        Restrictions.ilike(THRESHOLD_TEMPLATE_ALIAS + DOT + SuppliesThresholdTemplate.TemplateName.getId(), search)));

            }

            // Client sort keys are mapped to aliased paths. The template-name key sorts by the
            // joined template's name, the device model-name key by the link's model name, and the
            // assigned-date key by the link's date. Any other key is used unchanged.
            if (StringUtils.isNotBlank(listSettings.getSort())) {
                String sortField = listSettings.getSort();
                if (sortField.equalsIgnoreCase(SuppliesThresholdTemplate.TemplateName.getId())) {
                    sortField = THRESHOLD_TEMPLATE_ALIAS + DOT + SuppliesThresholdTemplate.TemplateName.getId();

                } else if (sortField.equalsIgnoreCase(IDeviceProperties.ModelName.getId())) {
                    sortField = MODEL_TEMPLATE_ALIAS + DOT+ ModelAssociatedWithTemplate.ModelName.getId();
                } else if(sortField.equalsIgnoreCase(ModelAssociatedWithTemplate.AssignedDate.getId())){
                    sortField = MODEL_TEMPLATE_ALIAS + DOT+ ModelAssociatedWithTemplate.AssignedDate.getId();
                }

                if (sortField.trim().length() != 0) {
                    criteria.addOrder((listSettings.getDir().equalsIgnoreCase(DESC_SORT)) ?
                            Order.desc(sortField) : Order.asc(sortField));
                }
            }

            // Counts all matching links before paging. For example, 45 matches with start 40 and
            // limit 10 give 5 rows while total reports 45.
            total = criteria.list().size();
            if(from>0){
                criteria.setFirstResult(from);
            }

            if (pageSize > 0) {
                criteria.setMaxResults(pageSize);
            }
            // Reruns the same criteria, now with offset and cap, to fetch only the requested page.
            modelMappingList = criteria.list();
        }

        return new ListWithTotal<ModelAssociatedWithTemplate>(modelMappingList, total);
    }

    /**
     * <p>
     * Method to save the mapping with threshold template and devices
     * </p>
     *
     * @param deviceWithTemplateLists
     *            the device to template mappings to be saved
     */
    @Override
    @Transactional
    public void saveDeviceAssociatedWithTemplate(final List<IDeviceAssociatedWithTemplate> deviceWithTemplateLists)
    throws HibernateException {
        // Each link is saved separately through the single-item save, all inside this method's
        // transaction.
        for (final IDeviceAssociatedWithTemplate deviceWithTemplate : deviceWithTemplateLists) {
            saveDeviceAssociatedWithTemplate(deviceWithTemplate);
        }
    }

    /**
     * <p>
     * Method to save the mapping with threshold template and devices
     * </p>
     *
     * @param deviceWithTemplate
     *            the device to template mapping to be saved
     */
    @Override
    @Transactional
    public void saveDeviceAssociatedWithTemplate(final IDeviceAssociatedWithTemplate deviceWithTemplate)
    throws HibernateException {
        // saveOrUpdate chooses insert or update from the link's identifier, unlike the model-side
        // save, which first checks for an existing link.
        sessionFactory.getCurrentSession().saveOrUpdate(deviceWithTemplate);
    }

    /**
     * <p>
     * Method to save the mapping with threshold template and device models
     * </p>
     */
    @Override
    @Transactional
    public void saveModelAssociatedWithTemplate(final List<ModelAssociatedWithTemplate> modelWithTemplateLists)
    throws HibernateException {
        // Saves only links whose domain and model name are not yet linked. An existing link for
        // the same model is kept as it is and is not overwritten with the new template.
        for (final ModelAssociatedWithTemplate modelWithTemplate : modelWithTemplateLists) {
            final ModelAssociatedWithTemplate modelMappingInfo = getModelMappingInfo(modelWithTemplate.getDomainId(),
                    modelWithTemplate.getModelName());
            if (modelMappingInfo == null) {
                sessionFactory.getCurrentSession().saveOrUpdate(modelWithTemplate);
            }

        }
    }

    /**
     * <p>
     * Method to save the mapping with threshold template and device models
     * </p>
     */
    @Override
    @Transactional
    public void saveModelAssociatedWithTemplate(final ModelAssociatedWithTemplate modelWithTemplate)
    throws HibernateException {
        // If a link already exists for this domain and model name, nothing is written.
        final ModelAssociatedWithTemplate modelMappingInfo = getModelMappingInfo(
                modelWithTemplate.getDomainId(),modelWithTemplate.getModelName());
        if (modelMappingInfo == null) {
            final Session session = sessionFactory.getCurrentSession();
            final Long resourceId = modelWithTemplate.getResourceId();
            ModelAssociatedWithTemplate persistedObject = null;
            // When the object carries an id, the stored row for that id is loaded so its fields
            // can be overwritten; otherwise the object is treated as new.
            if (resourceId != null) {
                persistedObject = (ModelAssociatedWithTemplate)ObjectUtils.uncheckedCast(
                        session.get(ModelAssociatedWithTemplate.class, resourceId));
            }

            if (persistedObject != null) {
                // Copies every field onto the session-owned instance instead of saving the passed
                // object, which would clash with the instance the session already holds for that
                // id.
                persistedObject.setAssignedDate(modelWithTemplate.getAssignedDate());
                persistedObject.setDomainId(modelWithTemplate.getDomainId());
                persistedObject.setModelName(modelWithTemplate.getModelName());
                persistedObject.setThresholdTemplate(modelWithTemplate.getThresholdTemplate());
                persistedObject.setThresholdtemplateId(modelWithTemplate.getThresholdtemplateId());
                session.update(persistedObject);
            } else {
                // Reached when there is no id, or no stored row for it; the passed object is
                // inserted as a new link.
                session.save(modelWithTemplate);
            }
        }
    }

    /**
     * <p>
     * Method to delete the mapping with threshold template and device
     * </p>
     *
     * @param deviceIdLists
     *            list of device ids associated with the mapping
     * @param managedDomain
     *            Current domain
     */
    @Override
    @Transactional
    public void deleteDeviceAssociatedWithTemplate(final List<Long> deviceIdLists, final Long managedDomain)
    throws HibernateException {
        // Clears the template and assigned date but keeps the device link rows, so these devices
        // later appear in getDeviceMappingInfoWithNoTemplate. As a bulk update, it leaves links
        // already loaded in the session unchanged.
        final String updateHQL = "update DeviceAssociatedWithTemplate set thresholdTemplate=null, "
            + "assignedDate=null where deviceId in (:deviceIdList) and domainId = :domainId";
        sessionFactory.getCurrentSession().createQuery(updateHQL).setParameterList("deviceIdList", deviceIdLists)
        .setParameter("domainId", managedDomain).executeUpdate();
    }

    /**
     * <p>
     * Method to delete the mapping with threshold template and device models
     * </p>
     *
     * @param associationIdLists
     *            list of device model association ids associated with the mapping
     * @param managedDomain
     *            current domain
     */
    @Override
    @Transactional
    public void deleteModelAssociatedWithTemplate(final List<Long> associationIdLists,
            final Long managedDomain) throws HibernateException {
        // The same clearing for model links, chosen by their own uids within the domain. The rows
        // stay and can be found by getModelMappingInfoWithNoTemplate.
        final String updateHQL = "update ModelAssociatedWithTemplate set thresholdtemplateid_fk=null, "
            + "assignedDate=null where uid in (:associationIdList) " + "and domainId = :domainId";
        sessionFactory.getCurrentSession().createQuery(updateHQL).setParameterList("associationIdList",
                associationIdLists).setParameter("domainId", managedDomain).executeUpdate();
    }

    /**
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#deleteDeviceAssociatedWithTemplateByTemplateId(java.util.List,
     *      java.lang.Long)
     */
    @Override
    @Transactional
    public void deleteDeviceAssociatedWithTemplateByTemplateId(final List<Long> templateIdLists, final Long managedDomain)
    throws HibernateException {
        // Clears every device link in the domain that points at any of the listed templates. The
        // device rows remain, with no template.
        final String updateHQL = "update DeviceAssociatedWithTemplate set thresholdTemplate=null, "
            + "assignedDate=null where thresholdtemplateId in (:templateIdList) and domainId = :domainId";
        sessionFactory.getCurrentSession().createQuery(updateHQL).setParameterList("templateIdList",
                templateIdLists).setParameter("domainId", managedDomain).executeUpdate();
    }

    /**
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#deleteModelAssociatedWithTemplateByTempalteId(java.util.List,
     *      java.lang.Long)
     */
    @Override
    @Transactional
    public void deleteModelAssociatedWithTemplateByTempalteId(final List<Long> templateIdLists,
            final Long managedDomain) throws HibernateException {
        // The model-side counterpart: clears every model link in the domain that points at any of
        // the listed templates.
        final String updateHQL = "update ModelAssociatedWithTemplate set thresholdtemplateid_fk=null, "
            + "assignedDate=null where thresholdtemplateId in (:templateIdList) " + "and domainId = :domainId";
        sessionFactory.getCurrentSession().createQuery(updateHQL).setParameterList("templateIdList",
                templateIdLists).setParameter("domainId", managedDomain).executeUpdate();
    }

    /**
     * This will get list of ids(<b>domainIds</b>) which contains default template.
     * @return List of domain Ids
     */
    @Override
    @Transactional
    public List<Long> getAllManagedDomainId() {
        // Selects the domain ids of templates flagged as default. The projection is not distinct,
        // so a domain with more than one default template appears more than once.
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SuppliesThresholdTemplate.class);
        criteria.add(Restrictions.eq(SuppliesThresholdTemplate.DefaultTemplate.getId(), true));
        criteria
        .setProjection(Projections.projectionList()
                .add(Projections.property(SuppliesThresholdTemplate.DomainId.getId())));

        return criteria.list();
    }

    /**
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#getDefaultThresholdTemplate(java.lang.Long)
     */
    @Override
    @Transactional
    public SuppliesThresholdTemplate getDefaultThresholdTemplate(final Long managedDomainId) {
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SuppliesThresholdTemplate.class);
        criteria.add(Restrictions.eq(SuppliesThresholdTemplate.DomainId.getId(), managedDomainId));
        criteria.add(Restrictions.eq(SuppliesThresholdTemplate.DefaultTemplate.getId(), true));

        // Expects one default template per domain, and uniqueResult throws if two are flagged. The
        // cacheable flag lets repeated resolutions for the same domain reuse the query cache.
        return (SuppliesThresholdTemplate)criteria.setCacheable(true).uniqueResult();
    }


    @Override
    @Transactional
    public List<String> getModelNameListForModelMappingInfo(final Long managedDomainId) {
        // Returns the model names of all model links in the domain, whether or not they currently
        // have a template.
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(ModelAssociatedWithTemplate.class);
        criteria.add(Restrictions.eq(ModelAssociatedWithTemplate.DomainId.getId(), managedDomainId));
        criteria
        .setProjection(Projections.projectionList()
                .add(Projections.property(ModelAssociatedWithTemplate.ModelName.getId())));

        return criteria.list();
    }

    @Override
    @Transactional
    public List<IDeviceAssociatedWithTemplate> getDeviceMappingInfoWithNoTemplate(
            final List<Long> deviceIds, final Long managedDomainId) {
        final Criteria criteria = sessionFactory.getCurrentSession()
        .createCriteria(DeviceAssociatedWithTemplate.class);

        // Selects device links by their foreign resource id from the given list. Only rows whose
        // template is null are kept, that is, devices cleared or never assigned.
        criteria.add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(),
                deviceIds));
        criteria.add(Restrictions.eq(ModelAssociatedWithTemplate.DomainId.getId(), managedDomainId));
        criteria.add(Restrictions.isNull(IDeviceAssociatedWithTemplate.ThresholdTemplate.getId()));
        return criteria.list();
    }

    @Override
    @Transactional
    public List<ModelAssociatedWithTemplate> getModelMappingInfoWithNoTemplate(
            final List<Long> ids, final Long managedDomainId) {
        final Criteria criteria = sessionFactory.getCurrentSession()
        .createCriteria(ModelAssociatedWithTemplate.class);

        // Selects model links by uid within the domain that currently have no template.
        criteria.add(new InExpressionEx(ModelAssociatedWithTemplate.Uid.getId(), ids));
        criteria.add(Restrictions.eq(ModelAssociatedWithTemplate.DomainId.getId(), managedDomainId));
        criteria.add(Restrictions.isNull(ModelAssociatedWithTemplate.ThresholdTemplate.getId()));
        return criteria.list();
    }


    @Override
    @Transactional
    public void deleteDeviceAssociatedInfo(final Long deviceId, final Long managedDomain) {

        // Unlike the clearing update above, this removes the device's link row entirely, so
        // getDeviceMappingInfo returns null for that device afterwards.
        final String delHQL = "delete from " + DeviceAssociatedWithTemplate.class.getName() + " where "
        + DeviceAssociatedWithTemplate.DeviceId.getId() + " = :deviceId and "
        + DeviceAssociatedWithTemplate.DomainId.getId() + " = :domainId";
        sessionFactory.getCurrentSession().createQuery(delHQL).setParameter("deviceId", deviceId)
        .setParameter("domainId", managedDomain).executeUpdate();
    }

    /**
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#getDeviceTemplateAssoc(java.lang.Long,
     *      java.lang.Long, java.lang.Long)
     */
    @Override
    public IDeviceAssociatedWithTemplate getDeviceTemplateAssoc(final Long resourceId,
            final Long deviceId, final Long domainId) {
        // Finds the link only when this device in this domain points at the given template id; the
        // result is null when it points at another template or at none.
        final Criteria criteria = sessionFactory.getCurrentSession()
        .createCriteria(DeviceAssociatedWithTemplate.class);
        criteria.add(Restrictions.eq(IDeviceAssociatedWithTemplate.DeviceId.getId(), deviceId));
        criteria.add(Restrictions.eq(IDeviceAssociatedWithTemplate.DomainId.getId(), domainId));
        criteria.add(Restrictions.eq(IDeviceAssociatedWithTemplate.ThresholdTemplateId.getId(), resourceId));
        IDeviceAssociatedWithTemplate deviceTemplAssoc = null;
        deviceTemplAssoc = (IDeviceAssociatedWithTemplate)criteria.uniqueResult();
        return deviceTemplAssoc;

    }

    /**
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#getAndLockThresholdTemplate(long)
     */
    @Override
    public SuppliesThresholdTemplate getAndLockThresholdTemplate(final long templateId) {
        // Pessimistic write lock, waiting up to 60s
        final LockOptions lockOptions = new LockOptions(LockMode.PESSIMISTIC_WRITE).setTimeOut(60000);
        // Session.get with PESSIMISTIC_WRITE locks the template row until the enclosing
        // transaction ends, and returns null when no template has this id. A conflicting lock is
        // waited on for up to the 60000 ms timeout.
        return (SuppliesThresholdTemplate)sessionFactory.getCurrentSession()
                .get(SuppliesThresholdTemplate.class,templateId,lockOptions);
    }


    /**
     * @see com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository#
     *      getAndLockThresholdTemplate(long, java.lang.String, java.lang.Long)
     */
    @Override
    public SuppliesThresholdTemplate getAndLockThresholdTemplate(final long managedDomainId, final String modelName,
            final Long deviceId) {

        // Resolution order: a template assigned to the device comes first, then the template
        // linked to the device's model name, then the domain default. The first hit is reloaded
        // under the write lock.
        final SuppliesThresholdTemplate deviceTemplate = getDeviceTemplate(managedDomainId, deviceId);
        if (deviceTemplate != null) {
            final SuppliesThresholdTemplate result = getAndLockThresholdTemplate(deviceTemplate.
                    getResourceId().longValue());
            // If a template found through a link is gone by the time it is locked, the method
            // returns null without trying the lower tiers.
            if (result == null) {
                // Template no longer exists
                return null;
            }
            // The type records which tier supplied the template, so callers can tell device, model
            // and domain-default choices apart.
            result.setTemplateType(SuppliesThresholdTemplate.TemplateType.Device);
            return result;
        }

        // Example: no device link, but the model name is linked to template 9. Template 9 is
        // loaded, locked and tagged ModelDefault.
        final SuppliesThresholdTemplate modelTemplate = getModelTemplate(Long.valueOf(managedDomainId), modelName);
        if (modelTemplate != null) {
            final SuppliesThresholdTemplate result = getAndLockThresholdTemplate(modelTemplate.getResourceId().
                    longValue());
            if (result == null) {
                // Template no longer exists
                return null;
            }
            result.setTemplateType(SuppliesThresholdTemplate.TemplateType.ModelDefault);
            return result;
        }

        // The last tier. If the domain also has no default template, the method returns null.
        final SuppliesThresholdTemplate defaultTemplate = getDefaultThresholdTemplate(managedDomainId);
        if (defaultTemplate != null) {
            final SuppliesThresholdTemplate result = getAndLockThresholdTemplate(defaultTemplate.
                    getResourceId().longValue());
            if (result == null) {
                // Template no longer exists
                return null;
            }
            result.setTemplateType(SuppliesThresholdTemplate.TemplateType.DomainDefault);
            return result;
        }

        return null;
    }

}
