package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Storage of the Twitter notification templates.
 */
public interface ITwitterNotificationTemplateDao
{
    void createTwitterNotificationTemplate(TwitterNotificationTemplateDTO tnt) throws TwitterNotificationException;

    TwitterNotificationTemplateDTO retrieveTwitterNotificationTemplateById(long id) throws TwitterNotificationException;

    void updateTwitterNotificationTemplate(TwitterNotificationTemplateDTO tnt) throws TwitterNotificationException;

    void deleteTwitterNotificationTemplateById(long id) throws TwitterNotificationException;

    /**
     * @return the highest template id, that is the id of the template created last; -1 when there is none
     */
    long retrieveTwitterNotificationTemplateMaxId() throws TwitterNotificationException;

    ListWithTotal<TwitterNotificationTemplateDTO> retrieveTwitterNotificationTemplateList(TwitterListParam listParam)
            throws TwitterNotificationException;

    List<Long> loadIds(TwitterListParam listParam) throws TwitterNotificationException;
}
