/*
 * Reads and writes home page groups through the current Hibernate session, scoping each read and
 * delete through userGroups to the user SecurityUtils reports at call time. Reads return that
 * user's rows ordered by sequence, removeAll deletes the same rows, and addHomeSettingGroup copies
 * the given group into a new entity. Every method uses getCurrentSession, so it works in whatever
 * session the caller has bound.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.homesetting;

import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroup;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl.BeHomeSettingGroup;

import java.util.List;

import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Keeps the home page groups of each user, in their sequence; the user is the one of the current request (no
 * user: the groups stored without a user).
 */
public class HomeSettingGroupManagerDao implements IHomeSettingGroupManagerDao {

    private final SessionFactory sessionFactory;

    public HomeSettingGroupManagerDao(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @SuppressWarnings("unchecked")
    public List<IHomeSettingGroup> getAllHomeSettingGroups() {
        return userGroups(sessionFactory.getCurrentSession()).addOrder(Order.asc("sequence")).list();
    }

    public void removeAll() {
        Session session = sessionFactory.getCurrentSession();
        // Rows are loaded and deleted one by one instead of by a bulk query, so each delete goes
        // through the session like any other entity change.
        for (Object group : userGroups(session).list()) {
            session.delete(group);
        }
    }

    public boolean addHomeSettingGroup(IHomeSettingGroup homeSettingGroupInfo) {
        // The user id comes from the argument, not from SecurityUtils, so a group saved with
        // another user id does not show up in this caller's reads.
        BeHomeSettingGroup group = new BeHomeSettingGroup();
        group.setSequence(homeSettingGroupInfo.getSequence());
        group.setGroupId(homeSettingGroupInfo.getGroupId());
        group.setUserId(homeSettingGroupInfo.getUserId());
        group.setGroupType(homeSettingGroupInfo.getGroupType());
        group.setGroupName(homeSettingGroupInfo.getGroupName());
        // Always reports true; a failing save throws instead of returning false.
        sessionFactory.getCurrentSession().save(group);
        return true;
    }

    private static Criteria userGroups(Session session) {
        String userId = SecurityUtils.getUserId();
        // A null user needs isNull, because an SQL equality test against null matches no row.
        return session.createCriteria(BeHomeSettingGroup.class)
                .add(userId == null ? Restrictions.isNull("userId") : Restrictions.eq("userId", userId));
    }
}
