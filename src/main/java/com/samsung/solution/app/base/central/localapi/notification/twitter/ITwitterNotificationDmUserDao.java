package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.util.List;

/**
 * Storage of the direct-message receivers of the Twitter notification templates.
 */
public interface ITwitterNotificationDmUserDao
{
    /**
     * Stores one receiver of a template.
     */
    void createTwitterNotificationDmUser(TwitterNotificationDmUserDTO tnu) throws TwitterNotificationException;

    /**
     * @param templateId id of the template
     * @return the DM users of the template
     */
    List<TwitterNotificationDmUserDTO> retrieveTwitterNotificationDmUserById(long templateId)
            throws TwitterNotificationException;

    /**
     * Deletes one receiver by its primary key.
     */
    void deleteTwitterNotificationDmUserById(long dmUser_id_PK) throws TwitterNotificationException;

    /**
     * Deletes every receiver of the template in one call.
     */
    void deleteTwitterNotificationDmUserByTemplateId(long templateId) throws TwitterNotificationException;
}
