/*
 * Stores device tags per managed domain and the links between tags and devices. It also keeps one
 * TaggedDevice row per tagged device, holding that device's tags as JSON. Public methods run in
 * Spring transactions, and all work goes through the current Hibernate session: named queries, HQL
 * bulk deletes, Criteria and one native SQL join. Each method that changes associations or tag
 * names ends by calling updateTaggedDevices for the affected devices, so the JSON rows stay in
 * step with the association table. The listing-side methods read associations for device ids taken
 * from a query filter and group them per device.
 */
package com.samsung.solution.app.devicemgtext.central.dao.tags;

import atg.taglib.json.util.JSONException;

import com.samsung.solution.app.devicemgtext.central.localapi.tags.IDeviceTagRepository;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.TagException;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.AssignTagsDto;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.DeviceTagAssociation;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.DeviceTagDto;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.JSONSerializer;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.StorableDeviceTag;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TagMgtDto;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TagSettingsDto;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TaggedDevice;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.listing.InExpressionEx;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository to manage {@link StorableDeviceTag} resources.
 */
public class DeviceTagRepository implements IDeviceTagRepository {

    /**
     * Names of Hibernate named queries, looked up with getNamedQuery; the query text itself is not
     * defined in this class.
     */
    static final String CHECK_FOR_UNIQUE_TAG = "check_for_unique_tag";

    static final String GET_TAGS_AND_DEVICE_COUNT = "get_tags_and_device_count";

    static final String GET_TAGIDS_BY_DEVICEIDS = "get_tagids_by_deviceids";

    static final String GET_DTA_BY_DEVICEIDS = "get_dta_by_deviceids";

    /**
     * HQL over tags of one domain whose name matches a LIKE pattern. Callers wrap the name in
     * percent signs, so it matches any tag whose name contains it.
     */
    static final String SELECT_TAG_IDS = "SELECT resourceId"
            + " FROM " + StorableDeviceTag.class.getSimpleName() + " WHERE"
            + " managedDomainResourceId = :managedDomainResourceId AND"
            + " name LIKE :searchString";

    /**
     * In the association entity, resourceId holds the tag id and foreignResourceId the device id,
     * as these bulk deletes bind them.
     */
    static final String DELETE_DTA_BY_TAGS_QUERY = "DELETE FROM "
            + DeviceTagAssociation.class.getSimpleName()
            + " WHERE resourceId IN (:tagIds)";

    static final String DELETE_DTA_BY_DEVICES_AND_TAGS_QUERY = "DELETE FROM "
            + DeviceTagAssociation.class.getSimpleName()
            + " WHERE foreignResourceId IN (:deviceIds) AND resourceId IN (:tagIds)";

    static final String DELETE_DTA_BY_DEVICES_QUERY = "DELETE FROM "
            + DeviceTagAssociation.class.getSimpleName()
            + " WHERE foreignResourceId = :deviceId";

    /**
     * Bulk HQL delete of tag rows. deleteTags runs it only after the associations pointing at
     * those tags are gone.
     */
    static final String DELETE_TAGS_QUERY = "DELETE FROM "
            + StorableDeviceTag.class.getSimpleName()
            + " WHERE resourceId IN (:resourceIds)";

    private final LogService logService;

    private final SessionFactory sessionFactory;

    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * All three collaborators are required: the session factory for every query, the log service
     * for debug counts and errors, and the message service for the duplicate-name error.
     */
    public DeviceTagRepository(LogService logService, SessionFactory sessionFactory, IMessageCodeManagerService messageCodeManagerService) {
        this.logService = logService;
        this.sessionFactory = sessionFactory;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * Saves new tag with specified name for specified managed domain.
     *
     * @param params tag creation parameters.
     */
    @Transactional
    public void createTag(TagMgtDto params) throws TagException {
        // Throws TagException before anything is saved if the domain already has a tag with this
        // name.
        checkForUniqueTag(params);

        StorableDeviceTag tag = new StorableDeviceTag();
        tag.setName(params.getTagName());
        tag.setManagedDomainResourceId(params.getManagedDomainResourceId());

        sessionFactory.getCurrentSession().save(tag);
    }

    private void checkForUniqueTag(TagMgtDto params) throws TagException {
        if (isTagExist(params)) {
            // Builds an error-level message code for the duplicate name, and uses its pattern text
            // as the exception message.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.pt.tag.already.exists");
            throw new TagException(messageCode.getMessageFormat().toPattern(), messageCode);
        }
    }

    private boolean isTagExist(TagMgtDto params) {
        // The named query receives the name and domain and must return a Long count. Any count
        // above zero means the name is taken in that domain.
        Query namedQuery = sessionFactory.getCurrentSession().getNamedQuery(CHECK_FOR_UNIQUE_TAG)
                .setParameter("tagName", params.getTagName())
                .setParameter("managedDomainResourceId", params.getManagedDomainResourceId());
        return ((Long) namedQuery.uniqueResult()) > 0;
    }

    /**
     * Returns all tags for specified managed domain.
     *
     * @param params management parameters.
     * @return all tags for specified managed domain,
     */
    @Transactional(readOnly = true)
    public List<DeviceTagDto> getTags(TagMgtDto params) {
        return getAllTags(params.getManagedDomainResourceId());
    }

    /**
     * Returns all tags for specified managed domain and filter by tag name.
     *
     * @param params management parameters.
     * @return all tags for specified managed domain and filter by tag name.
     */
    @Transactional(readOnly = true)
    public List<TagSettingsDto> getTagSettings(TagMgtDto params) {
        // A null tag name becomes the pattern "%%", which matches every tag in the domain.
        // aliasToBean fills TagSettingsDto through setters named after the query's column aliases.
        Query query = sessionFactory.getCurrentSession().getNamedQuery(GET_TAGS_AND_DEVICE_COUNT)
                .setParameter("searchString", "%" + (params.getTagName() != null ? params.getTagName() : "") + "%")
                .setParameter("managedDomainResourceId", params.getManagedDomainResourceId())
                .setResultTransformer(Transformers.aliasToBean(TagSettingsDto.class));

        List<TagSettingsDto> result = query.list();
        logService.log(LogService.LOG_DEBUG, "getTagSettings result size: " + result.size());
        return result;
    }

    /**
     * Returns ids of all tags for specified managed domain and filter by tag name.
     *
     * @param params management parameters.
     * @return ids of all tags for specified managed domain and filter by tag name.
     */
    @Transactional(readOnly = true)
    public List<Long> getTagIds(TagMgtDto params) {
        Query query = sessionFactory.getCurrentSession().createQuery(SELECT_TAG_IDS)
                .setParameter("managedDomainResourceId", params.getManagedDomainResourceId())
                .setParameter("searchString", "%" + (params.getTagName() != null ? params.getTagName() : "") + "%");
        return (List<Long>) query.list();
    }

    /**
     * Updates existing tags name.
     *
     * @param tagId  id of the tag.
     * @param params tag update parameters.
     */
    @Transactional
    public void updateTag(Long tagId, TagMgtDto params) throws TagException {
        // The uniqueness check runs against the new name, before the tag is loaded, so a name
        // already used in the domain aborts the rename with TagException.
        checkForUniqueTag(params);
        StorableDeviceTag tag = (StorableDeviceTag) sessionFactory.getCurrentSession().get(StorableDeviceTag.class, tagId);

        if (tag == null) {
            logService.log(LogService.LOG_ERROR, "Tag for id \"" + tagId + "\" was not found.");
            // An unknown id is only logged; the caller gets no error and nothing changes.
            return;
        }
        // The loaded tag is session-managed, so the rename is written at flush. The Criteria load
        // in updateTaggedDevices returns this same instance, so the rebuilt JSON carries the new
        // name.
        tag.setName(params.getTagName());

        Long[] tagIds = new Long[]{tagId};
        // Every device carrying the renamed tag has its TaggedDevice JSON rebuilt, because that
        // JSON is built from the tag entities.
        Collection<Long> deviceIds = getDeviceIdsForTags(tagIds);
        updateTaggedDevices(deviceIds);
    }

    /**
     * Deletes existing tags.
     *
     * @param ids    ids of the tags.
     */
    @Transactional
    public void deleteTags(Long[] ids) {
        // Device ids must be collected while the associations still exist. After the next delete,
        // the lookup would find no devices and their JSON would keep the deleted tags.
        Collection<Long> deviceIds = getDeviceIdsForTags(ids);
        deleteDeviceTagAssociationsByTags(ids);
        deleteDeviceTags(ids);
        // The rebuild runs after both deletes, so each affected device gets JSON without these
        // tags. A device left with no tags loses its TaggedDevice row.
        updateTaggedDevices(deviceIds);
    }

    private void deleteDeviceTagAssociationsByTags(Long[] tagIds) {
        Query query = sessionFactory.getCurrentSession().createQuery(DELETE_DTA_BY_TAGS_QUERY)
                .setParameterList("tagIds", tagIds);
        // executeUpdate returns the number of rows the bulk delete removed; it is logged only.
        int deletedNumber = query.executeUpdate();
        logService.log(LogService.LOG_DEBUG, "DeviceTagAssociation deletedNumber: " + deletedNumber);
    }

    private void deleteDeviceTags(Long[] tagIds) {
        Query query = sessionFactory.getCurrentSession().createQuery(DELETE_TAGS_QUERY)
                .setParameterList("resourceIds", tagIds);
        int deletedNumber = query.executeUpdate();
        logService.log(LogService.LOG_DEBUG, "tags deletedNumber: " + deletedNumber);
    }

    /**
     * Loads the tags of the domain and marks which of them the given devices carry. Tags carried
     * by some but not all devices are flagged partial. Example: with devices 1 and 2, if the named
     * query yields tags {5, 7} and only tag 5 is on both devices, then tag 7 is marked partial.
     * The returned DTO holds every domain tag plus the ids {5, 7}.
     */
    @Transactional(readOnly = true)
    public AssignTagsDto getAllTagsAndSelectedTagIds(Long managedDomainResourceId, Long[] deviceIds) {
        List<DeviceTagDto> allTags = getAllTags(managedDomainResourceId);
        Query query = sessionFactory.getCurrentSession().getNamedQuery(GET_TAGIDS_BY_DEVICEIDS)
                .setParameterList("deviceIds", deviceIds)
                .setParameter("managedDomainResourceId", managedDomainResourceId);
        List<Long> tagIds = query.list();

        // Expects at least one device id, because getTagIdsOfAllSelDevices reads deviceIds[0].
        List<Long> selectedOfAllTagIds = getTagIdsOfAllSelDevices(deviceIds);
        List<Long> partialTagIds = new ArrayList<Long>(tagIds);
        // What remains are tag ids carried by the devices but not by every one of them.
        partialTagIds.removeAll(selectedOfAllTagIds);

        for (DeviceTagDto deviceTag : allTags) {
            if (partialTagIds.contains(deviceTag.getId())) {
                deviceTag.setPartial(true);
            }
        }

        logService.log(LogService.LOG_DEBUG, "getTags allTags size: " + allTags.size() + ", tagIds size: " + tagIds.size());
        return new AssignTagsDto(allTags, tagIds);
    }

    /**
     * Sorting by resourceId gives tags in ascending id order, which is the order the DTO list
     * keeps.
     */
    private List<DeviceTagDto> getAllTags(Long managedDomainResourceId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(StorableDeviceTag.class)
                .add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId))
                .addOrder(Order.asc("resourceId"));

        List<StorableDeviceTag> tags = criteria.list();
        return to(tags);
    }

    private List<DeviceTagDto> to(List<StorableDeviceTag> tags) {
        List<DeviceTagDto> result = new ArrayList<DeviceTagDto>(tags.size());
        for (StorableDeviceTag tag : tags) {
            result.add(new DeviceTagDto(tag.getResourceId(), tag.getName()));
        }
        return result;
    }

    /**
     * Native SQL that returns the tag ids shared by every given device. Each extra device adds an
     * inner join to its own tag subquery, so only tags present for all devices survive.
     */
    private List<Long> getTagIdsOfAllSelDevices(Long[] deviceIds) {
        StringBuilder queryString = new StringBuilder("SELECT dta0.tag_id_fk2 AS tagId FROM devpt_c_device_tag_assn dta0 ");
        // For devices [A, B, C] this adds two joins, on B and C. The final WHERE then restricts
        // dta0 to device A.
        for (int i = 1; i < deviceIds.length; i++) {
            queryString.append("INNER JOIN (SELECT tag_id_fk2 FROM devpt_c_device_tag_assn WHERE device_id_fk1 = ?) dta"
                    + i + " ON dta0.tag_id_fk2 = dta" + i + ".tag_id_fk2 ");
        }
        queryString.append("WHERE dta0.device_id_fk1 = ?");
        SQLQuery query = sessionFactory.getCurrentSession().createSQLQuery(queryString.toString())
                .addScalar("tagId", StandardBasicTypes.LONG);

        // The placeholders are bound in text order. The joins come first, so indexes 0 to n-2 take
        // deviceIds[1..n-1], and the trailing WHERE at index n-1 takes deviceIds[0]. For [A, B,
        // C], that binds 0=B, 1=C, 2=A.
        for (int i = 1; i < deviceIds.length; i++) {
            query.setParameter(i - 1, deviceIds[i]);
        }
        query.setParameter(deviceIds.length - 1, deviceIds[0]);
        List<Long> result = query.list();

        logService.log(LogService.LOG_DEBUG, "getTagIdsOfAllSelDevices result size: " + result.size());
        return result;
    }

    /**
     * Creates, updates and deletes specified tags for with specified device ids.
     *
     * @param deviceIds ids of devices to save tags for.
     * @param tagIdsToAdd existing tag ids that should be assigned to devices fully.
     * @param partialTagIdsToAdd existing tag ids that should be assigned to devices partially.
     * @param tagIdsToDelete existing tag ids to delete(unassign) from devices.
     */
    @Transactional
    public void saveTagsForDevices(Long[] deviceIds, List<String> tagIdsToAdd, List<String> partialTagIdsToAdd, List<String> tagIdsToDelete) {
        // Steps run in order: full adds, then partial adds, then deletes. A tag id listed both to
        // add and to delete therefore ends up unassigned. All tag ids are decimal strings, and
        // Long.valueOf throws NumberFormatException on anything else. The given devices get their
        // JSON rebuilt last.
        newDeviceTagAssociations(deviceIds, tagIdsToAdd);
        newPartialDeviceTagAssociations(deviceIds, partialTagIdsToAdd);
        deleteDeviceTagAssociationsByIds(deviceIds, tagIdsToDelete);
        updateTaggedDevices(Arrays.asList(deviceIds));
    }

    /**
     * Saves only where the device lacks the association, so a tag already assigned to a device
     * is left untouched.
     */
    private void newDeviceTagAssociations(Long[] deviceIds, List<String> tagIds) {
        for (Long deviceId : deviceIds) {
            for (String tagId : tagIds) {
                DeviceTagAssociation dta = new DeviceTagAssociation(deviceId, Long.valueOf(tagId));
                // The association instance serves as its own identifier for the lookup, so only a
                // device/tag pair not already stored is saved.
                if (sessionFactory.getCurrentSession().get(DeviceTagAssociation.class, dta) == null) {
                    sessionFactory.getCurrentSession().save(dta);
                }
            }
        }
    }

    /**
     * Applies the same check-then-save as newDeviceTagAssociations: each listed device gets each
     * listed tag unless it already has it.
     */
    private void newPartialDeviceTagAssociations(Long[] deviceIds, List<String> tagIds) {
        for (Long deviceId : deviceIds) {
            for (String tagId : tagIds) {
                DeviceTagAssociation dta = new DeviceTagAssociation(deviceId, Long.valueOf(tagId));
                if (sessionFactory.getCurrentSession().get(DeviceTagAssociation.class, dta) == null) {
                    sessionFactory.getCurrentSession().save(dta);
                }
            }
        }
    }

    private void deleteDeviceTagAssociationsByIds(Long[] deviceIds, List<String> tagIds) {
        // With nothing to remove, the bulk delete with an empty IN list is never run.
        if (tagIds.isEmpty()) {
            return;
        }
        Query query = sessionFactory.getCurrentSession().createQuery(DELETE_DTA_BY_DEVICES_AND_TAGS_QUERY)
                .setParameterList("deviceIds", deviceIds)
                .setParameterList("tagIds", toLongList(tagIds));
        int deletedNumber = query.executeUpdate();
        logService.log(LogService.LOG_DEBUG, "DeviceTagAssociation deletedNumber: " + deletedNumber);
    }

    private List<Long> toLongList(List<String> tagIds) {
        List<Long> result = new ArrayList<Long>();
        for (String tagId : tagIds) {
            result.add(Long.valueOf(tagId));
        }
        return result;
    }

    /**
     * Deletes assigned tags from specified devices.
     *
     * @param deviceId id of device to delete tags from.
     */
    @Transactional
    public void deleteDeviceTagAssociations(Long deviceId) {
        // Removes every tag from this one device. The rebuild afterward finds no tags, so the
        // device's TaggedDevice row is deleted and not recreated.
        Query query = sessionFactory.getCurrentSession().createQuery(DELETE_DTA_BY_DEVICES_QUERY)
                .setParameter("deviceId", deviceId);
        int deletedNumber = query.executeUpdate();
        logService.log(LogService.LOG_DEBUG, "DeviceTagAssociation deletedNumber: " + deletedNumber);
        updateTaggedDevices(Collections.singleton(deviceId));
    }

    @Transactional(readOnly = true)
    public List<IForeignResource> getListing(IQueryFilter queryFilter) {
        // When the filter yields no device ids, the single id -1 is used. That keeps
        // deviceIds.get(0) from failing.
        List<Long> deviceIds = getDeviceIds(queryFilter);
        // The first device id is bound on its own as deviceId, and the whole list as deviceIds.
        // The rows are mapped into DeviceTagAssociation beans by column alias.
        Query query = sessionFactory.getCurrentSession().getNamedQuery(GET_DTA_BY_DEVICEIDS)
                .setParameter("deviceId", deviceIds.get(0))
                .setParameterList("deviceIds", deviceIds)
                .setResultTransformer(Transformers.aliasToBean(DeviceTagAssociation.class));
        List<DeviceTagAssociation> list = query.list();
        // formatTagNames collapses the rows to one association per device, each carrying all of
        // that device's tag DTOs.
        return new ArrayList<IForeignResource>(formatTagNames(list));
    }

    private List<Long> getDeviceIds(IQueryFilter queryFilter) {
        try {
            // Only the first InExpressionEx among the filter criteria is used. Its values are
            // taken as the device id list.
            for (Object criterion : queryFilter.getCriteria()) {
                if (criterion instanceof InExpressionEx) {
                    // the device ids are only reachable through the private "values" field
                    Field values = InExpressionEx.class.getDeclaredField("values");
                    values.setAccessible(true);
                    return (List<Long>) values.get(criterion);
                }
            }
        } catch (Exception e) {
            // Any reflection or cast failure is logged at debug level only, and the method falls
            // through to the -1 fallback.
            logService.log(LogService.LOG_DEBUG, "Field error: " + e);
        }
        return Collections.singletonList(-1L);
    }

    /**
     * Rebuilds the denormalized TaggedDevice row for each given device from the current
     * associations. The row is deleted first and saved again only when the device still has tags.
     */
    private void updateTaggedDevices(Collection<Long> deviceIds) {
        Session session = sessionFactory.getCurrentSession();
        // Loads every tag across all domains once and indexes it by id, so each device's tag ids
        // resolve without a query per tag.
        Criteria criteria = session.createCriteria(StorableDeviceTag.class).addOrder(Order.asc("resourceId"));
        List<StorableDeviceTag> allTags = criteria.list();
        Map<Long, StorableDeviceTag> allTagsMap = new HashMap<Long, StorableDeviceTag>();
        for (StorableDeviceTag tag : allTags) {
            allTagsMap.put(tag.getResourceId(), tag);
        }

        for (Long deviceId : deviceIds) {
            Criteria tagAssotiationsCriteria = session.createCriteria(DeviceTagAssociation.class);
            tagAssotiationsCriteria.add(Restrictions.eq("foreignResourceId", deviceId));
            tagAssotiationsCriteria.setProjection(Projections.distinct(Projections.property("tagId")));
            // Distinct tag ids currently linked to this device in the session's view of the
            // association table.
            List<Long> tagIds = tagAssotiationsCriteria.list();

            TaggedDevice device = (TaggedDevice) session.get(TaggedDevice.class, deviceId);
            if (device != null) {
                session.delete(device);
            }
            if (tagIds.size() > 0) {
                // The old row was deleted above, and a fresh instance is saved rather than the old
                // one being updated.
                device = new TaggedDevice();
                device.setDeviceId(deviceId);
                List<StorableDeviceTag> deviceTags = new ArrayList<StorableDeviceTag>();
                for (Long tagId : tagIds) {
                    deviceTags.add(allTagsMap.get(tagId));
                }
                try {
                    // If serialization throws, the error is logged and the row is still saved,
                    // without tags JSON set.
                    device.setTagsJson(JSONSerializer.storableDeviceTagsToJson(deviceTags));
                } catch (JSONException e) {
                    logService.log(LogService.LOG_ERROR, "Cannot parse device tags", e);
                } catch (RuntimeException e) {
                    logService.log(LogService.LOG_ERROR, "Cannot parse device tags", e);
                }
                session.save(device);
            }
        }
    }

    /**
     * Returns the distinct device ids linked to any of the given tags. The list is empty when no
     * association matches.
     */
    private List<Long> getDeviceIdsForTags(Long[] tagIds) {
        Criteria tagAssotiationsCriteria = sessionFactory.getCurrentSession().createCriteria(DeviceTagAssociation.class);
        tagAssotiationsCriteria.add(Restrictions.in("tagId", tagIds));
        tagAssotiationsCriteria.setProjection(Projections.distinct(Projections.property("deviceId")));
        return tagAssotiationsCriteria.list();
    }

    /**
     * Groups rows by device id. The first association seen for a device becomes the one returned,
     * and later rows only add their tag DTO to it. Example: rows (d1,t5), (d1,t7), (d2,t5) give
     * two entries, d1 with tags 5 and 7 and d2 with tag 5. The result follows HashMap order, not
     * the query order.
     */
    private Collection<DeviceTagAssociation> formatTagNames(List<DeviceTagAssociation> list) {
        Map<Long, DeviceTagAssociation> result = new HashMap<Long, DeviceTagAssociation>();

        for (DeviceTagAssociation dta : list) {
            DeviceTagAssociation resultTag = result.get(dta.getDeviceId());
            DeviceTagDto dto = new DeviceTagDto(dta.getTagId(), dta.getTagName());
            if (resultTag != null) {
                resultTag.addTagDto(dto);
            } else {
                dta.addTagDto(dto);
                result.put(dta.getDeviceId(), dta);
            }
        }

        return result.values();
    }

    @Transactional(readOnly = true)
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        Criteria criteria = sessionFactory.getCurrentSession()
                .createCriteria(DeviceTagAssociation.class);

        // Every filter criterion is cast to Criterion, so a criterion of any other type makes the
        // cast throw. createDetachedFilter below skips such criteria instead.
        for (Object criterion : queryFilter.getCriteria()) {
            criteria.add((Criterion)criterion);
        }
        // Returns only the foreign resource ids of matching associations, in ascending order. A
        // device with several matching tags appears once per association.
        criteria.setProjection(Projections.property(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()));
        criteria.addOrder(Order.asc(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()));

        @SuppressWarnings("unchecked")
        List<Long> list = criteria.list();

        return list;
    }

    @Override
    public Long getTotalNumber(IQueryFilter queryFilter) {
        // Returns 1 whatever the filter is; no count query is run.
        return 1L;
    }

    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        // Builds a detached criteria selecting the foreign resource ids of associations that match
        // the filter's Criterion entries. Criteria of other types are ignored.
        DetachedCriteria criteria = DetachedCriteria.forClass(DeviceTagAssociation.class);
        for (Object criterion : queryFilter.getCriteria()) {
            if (criterion instanceof Criterion) {
                criteria.add((Criterion) criterion);
            }
        }
        criteria.setProjection(Projections.property(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()));
        return criteria;
    }
}
