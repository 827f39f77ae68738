/*
 * Hibernate data access for three related records: profiles, their device links (DeviceProfile)
 * and their property entries (PropertyProfile). Every method works in the session bound to the
 * current context, so the caller must open that context, such as a transaction, before calling;
 * this class never opens or closes sessions. Most finders build a Criteria query where a null
 * argument just leaves that filter out. listPropertyProfiles is the exception: there a null device
 * id matches rows whose device id is null. Property entries with no device id are the
 * profile-level ones, separate from entries recorded for a particular device.
 */
package com.samsung.solution.app.devicemgtext.central.dao.profiles;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRepository;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.DeviceProfile;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.Profile;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.ProfileStatus;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.PropertyProfile;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.LockOptions;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Provides the basic profiles-related DB functions.
 */
public class ProfilesRepository implements IProfilesRepository {

    /**
     * Used only for the warning in deletePropertyProfiles.
     */
    private static final Logger logger = Logger.getLogger(ProfilesRepository.class);

    /**
     * Supplies the current session for each call and is never closed here.
     */
    private final SessionFactory sessionFactory;

    public ProfilesRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    public Long saveProfile(Profile profile) {
        // Session.save returns the generated identifier, and the cast relies on Profile's id being
        // a Long.
        return (Long) sessionFactory.getCurrentSession().save(profile);
    }

    @Override
    public Profile getProfile(Long profileId) {
        // Session.get returns null when no row has this id.
        return (Profile) sessionFactory.getCurrentSession().get(Profile.class, profileId);
    }

    @Override
    public Profile getAndLockProfile(Long profileId) {
        // A pessimistic write lock, usually a SELECT ... FOR UPDATE, is held until the enclosing
        // transaction ends. Other callers locking the same profile wait for up to 60000 ms, which
        // is 60 seconds.
        LockOptions profileLockOptions = new LockOptions(LockMode.PESSIMISTIC_WRITE).setTimeOut(60000);
        return (Profile) sessionFactory.getCurrentSession().get(Profile.class, profileId, profileLockOptions);
    }

    @Override
    public List<Profile> listProfiles(Long managedDomainId, Long userId, String search, String sortField, boolean sortDirection) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(Profile.class);
        if(search!=null) {
            // Wrapping in % gives a substring match, e.g. search "lab" becomes "%lab%" and matches
            // "Main lab 2".
            criteria.add(Restrictions.like("profileName", "%" + search + "%"));
        }
        if(managedDomainId!=null) {
            criteria.add(Restrictions.eq("managedDomainResourceId", managedDomainId));
        }
        if(userId!=null) {
            criteria.add(Restrictions.eq("userResourceId", userId));
        }
        if(sortField!=null) {
            // A true sortDirection means ascending. sortField is a Profile property name passed
            // straight to Order.
            if(sortDirection) {
                criteria.addOrder(Order.asc(sortField));
            } else {
                criteria.addOrder(Order.desc(sortField));
            }
        } else {
            // With no sort field, ascending resourceId keeps the order the same from one call to
            // the next.
            criteria.addOrder(Order.asc("resourceId"));
        }

        return criteria.list();
    }

    @Override
    public Long getProfileCount(String name, Long userId, Long managedDomainId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(Profile.class);

        if (userId != null) {
            criteria.add(Restrictions.eq("userResourceId", userId));
        }

        if(managedDomainId!=null) {
            criteria.add(Restrictions.eq("managedDomainResourceId", managedDomainId));
        }

        // The name is always matched exactly, while the user and domain scopes apply only when
        // they are given. This count of same-named profiles can serve as a duplicate check.
        criteria.add(Restrictions.eq("profileName", name));
        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<Long> listProfileIdsForManagedDomain(Long managedDomainId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(Profile.class);
        criteria.add(Restrictions.eq("managedDomainResourceId", managedDomainId));
        // The projection returns resourceId values alone rather than loading whole Profile
        // entities.
        criteria.setProjection(Projections.property("resourceId"));
        return criteria.list();
    }

    @Override
    public List<Long> listProfileIdsForDeviceAndProperty(Long deviceId, String propertyId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(PropertyProfile.class);
        criteria.add(Restrictions.eq("deviceId", deviceId));
        criteria.add(Restrictions.eq("propertyId", propertyId));
        // No distinct is applied here, so if several rows share the profile the same id can appear
        // more than once; the method below applies distinct.
        criteria.setProjection(Projections.property("profileId"));
        return criteria.list();
    }

    @Override
    public List<Long> listProfileIdsForDeviceAndProperties(Long deviceId, Collection<String> propertyIds) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(PropertyProfile.class);
        criteria.add(Restrictions.eq("deviceId", deviceId));
        criteria.add(Restrictions.in("propertyId", propertyIds));
        // Distinct collapses a profile that holds several of the given properties for this device
        // into a single id.
        criteria.setProjection(Projections.distinct(Projections.property("profileId")));
        return criteria.list();
    }

    @Override
    public List<String> listProfilePropertyIds(Long profileId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(PropertyProfile.class);
        if (profileId != null) {
            criteria.add(Restrictions.eq("profileId", profileId));
        }
        // Keeps only profile-level entries, those with no device. A null profileId lists these
        // property ids across all profiles.
        criteria.add(Restrictions.isNull("deviceId"));
        criteria.setProjection(Projections.property("propertyId"));
        return criteria.list();
    }

    @Override
    public void deleteProfile(Profile profile) {
        sessionFactory.getCurrentSession().delete(profile);
    }

    @Override
    public Long saveDeviceProfile(DeviceProfile deviceProfile) {
        return (Long) sessionFactory.getCurrentSession().save(deviceProfile);
    }

    @Override
    public DeviceProfile getDeviceProfile(Long deviceProfileId) {
        return (DeviceProfile) sessionFactory.getCurrentSession().get(DeviceProfile.class, deviceProfileId);
    }

    @Override
    public List<DeviceProfile> listDeviceProfiles(Long profileId, Long deviceId, ProfileStatus status) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceProfile.class);
        if (profileId != null) {
            // Each null argument drops its filter, so passing all nulls returns every
            // DeviceProfile. profileId is matched against deviceProfileProfileId and deviceId
            // against foreignResourceId.
            criteria.add(Restrictions.eq("deviceProfileProfileId", profileId));
        }
        if (deviceId != null) {
            criteria.add(Restrictions.eq("foreignResourceId", deviceId));
        }
        if (status != null) {
            criteria.add(Restrictions.eq("deviceProfileStatus", status));
        }

        return (List<DeviceProfile>) criteria.list();
    }

    @Override
    public List<DeviceProfile> listDeviceProfiles(Long profileId, Collection<Long> deviceIds) {

        // An empty collection returns an empty list without running a query, so no empty IN clause
        // is built. deviceIds must not be null, because isEmpty is called on it.
        if (deviceIds.isEmpty()) {
            return Collections.emptyList();
        }

        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceProfile.class);
        if (profileId != null) {
            criteria.add(Restrictions.eq("deviceProfileProfileId", profileId));
        }

        criteria.add(Restrictions.in("foreignResourceId", deviceIds));

        return (List<DeviceProfile>) criteria.list();
    }

    @Override
    public List<Long> listProfileDeviceIds(Long profileId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceProfile.class);
        criteria.add(Restrictions.eq("deviceProfileProfileId", profileId));
        // Returns the linked device ids, the foreignResourceId values, for one profile.
        criteria.setProjection(Projections.property("foreignResourceId"));
        return criteria.list();
    }

    @Override
    public void deleteDeviceProfile(DeviceProfile deviceProfile) {
        sessionFactory.getCurrentSession().delete(deviceProfile);
    }


    @Override
    public Long savePropertyProfile(PropertyProfile propertyProfile) {
        return (Long) sessionFactory.getCurrentSession().save(propertyProfile);
    }

    @Override
    public PropertyProfile getPropertyProfile(Long profileId, Long deviceId, String propertyId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(PropertyProfile.class);
        criteria.add(Restrictions.eq("profileId", profileId));
        criteria.add(Restrictions.eq("deviceId", deviceId));
        criteria.add(Restrictions.eq("propertyId", propertyId));

        // uniqueResult returns null when no row matches and throws if more than one does. So each
        // profile, device and property combination is expected to appear at most once.
        return (PropertyProfile) criteria.uniqueResult();
    }

    @Override
    public List<PropertyProfile> listPropertyProfiles(Long profileId, Long deviceId, ProfileStatus status) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(PropertyProfile.class);
        if (profileId != null) {
            criteria.add(Restrictions.eq("profileId", profileId));
        }
        // Unlike the other finders, a null deviceId still adds a filter, deviceId IS NULL, so it
        // returns profile-level entries rather than every entry.
        if ( deviceId == null){
            criteria.add(Restrictions.isNull("deviceId"));
        }else {
            criteria.add(Restrictions.eq("deviceId", deviceId));
        }

        if (null != status) {
            criteria.add(Restrictions.eq("status", status));
        }
        return (List<PropertyProfile>) criteria.list();
    }



    @Override
    public void deletePropertyProfiles(Long profileId, Long deviceId) {
        // When both ids are null the call only logs and returns, so it can never empty the whole
        // table.
        if (profileId == null && deviceId == null) {
            logger.warn("The deletePropertyProfiles called with null profile id and device id");
            return;
        }

        // With only a deviceId, rows for that device are removed from every profile.
        if (profileId == null) {
            Query query = sessionFactory.getCurrentSession().createQuery("delete from PropertyProfile where deviceId = :deviceId");
            query.setLong("deviceId", deviceId);
            query.executeUpdate();
        } else if (deviceId == null) {
            Query query = sessionFactory.getCurrentSession().createQuery("delete from PropertyProfile where profileId = :profileId");
            query.setLong("profileId", profileId);
            query.executeUpdate();
        } else {
            Query query = sessionFactory.getCurrentSession().createQuery("delete from PropertyProfile where profileId = :profileId and deviceId = :deviceId");
            query.setLong("profileId", profileId);
            query.setLong("deviceId", deviceId);
            // Bulk HQL deletes go straight to the database. They do not update PropertyProfile
            // entities already loaded in this session, and they do not run entity-level cascades.
            query.executeUpdate();
        }
    }

    @Override
    public boolean isProfileContainsProperty(Long profileId, String propertyId, Long userId, Long managedDomainId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(PropertyProfile.class);
        if (profileId != null) {
            criteria.add(Restrictions.eq("profileId", profileId));
        }
        if (propertyId != null) {
            criteria.add(Restrictions.eq("propertyId", propertyId));
        }
        if (userId != null) {
            criteria.add(Restrictions.eq("userResourceId", userId));
        }
        if (managedDomainId != null) {
            criteria.add(Restrictions.eq("managedDomainResourceId", managedDomainId));
        }
        criteria.setProjection(Projections.rowCount());
        // Any matching row gives true. With every argument null this reports whether any
        // PropertyProfile exists at all.
        return 0 != ((Long)criteria.uniqueResult());
    }

    @Override
    public boolean isProfileContainsDevice(Long profileId, Long deviceId, Long userId, Long managedDomainId){
        // Same count-and-test pattern as above, keyed by device instead of property. The user and
        // domain filters use the ownership columns on PropertyProfile itself.
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(PropertyProfile.class);
        if (profileId != null) {
            criteria.add(Restrictions.eq("profileId", profileId));
        }
        if (deviceId != null) {
            criteria.add(Restrictions.eq("deviceId", deviceId));
        }
        if (userId != null) {
            criteria.add(Restrictions.eq("userResourceId", userId));
        }
        if (managedDomainId != null) {
            criteria.add(Restrictions.eq("managedDomainResourceId", managedDomainId));
        }
        criteria.setProjection(Projections.rowCount());
        return 0 != ((Long)criteria.uniqueResult());
    }

}
