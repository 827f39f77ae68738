/*
 * Stores one home setting row per user through the current Hibernate session. The private find
 * method picks the row with the lowest homeSettingId for a user id, or for rows without a user
 * when the id is null. getHomeSetting looks up the user of the current request from SecurityUtils.
 * setHomeSetting looks up the user id carried by the given setting, then updates the found row in
 * place or creates a new one.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.homesetting;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSetting;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl.BeHomeSetting;

import java.util.List;

import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Keeps one home setting per user; the user is the one of the current request (no user: the setting stored
 * without a user).
 */
public class HomeSettingManagerDao implements IHomeSettingManagerDao {

    private final SessionFactory sessionFactory;

    public HomeSettingManagerDao(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public IHomeSetting getHomeSetting() {
        return find(SecurityUtils.getUserId());
    }

    public void setHomeSetting(IHomeSetting homeSettingInfor) throws CommonSettingsException {
        try {
            // The key is the setting's own user id, not the user of the current request.
            BeHomeSetting stored = find(homeSettingInfor.getUserId());
            if (stored == null) {
                stored = new BeHomeSetting();
                stored.setUserId(homeSettingInfor.getUserId());
            }
            // Only these three values, plus the user id on a new row, are copied; any other field
            // of a stored row keeps its value.
            stored.setOpeningPage(homeSettingInfor.isOpeningPage());
            stored.setRefreshTimeInterval(homeSettingInfor.getRefreshTimeInterval());
            stored.setGroupSummary(homeSettingInfor.isGroupSummary());
            // saveOrUpdate inserts the new entity or updates the loaded one; any
            // HibernateException is rethrown as CommonSettingsException with the cause attached.
            sessionFactory.getCurrentSession().saveOrUpdate(stored);
        } catch (HibernateException e) {
            throw new CommonSettingsException("The home setting could not be saved", e);
        }
    }

    @SuppressWarnings("unchecked")
    private BeHomeSetting find(String userId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeHomeSetting.class);
        // A null user uses isNull, since an equality test against null would match no row.
        criteria.add(userId == null ? Restrictions.isNull("userId") : Restrictions.eq("userId", userId));
        // If several rows share a user, the lowest id wins, e.g. ids 4 and 9 give row 4;
        // setMaxResults(1) keeps the others out of the fetch.
        criteria.addOrder(Order.asc("homeSettingId")).setMaxResults(1);
        List<BeHomeSetting> list = criteria.list();
        return list.isEmpty() ? null : list.get(0);
    }
}
