/*
 * Three operations that each take a template together with its DM user list for create and update,
 * and a delete keyed by template ids.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.util.List;

/**
 * Writes a template together with its DM users in one transaction.
 */
public interface ITwitterNotificationMasterDao
{
    void createTwitterNotificationTemplateWithDmUserList(TwitterNotificationTemplateDTO tnt,
            List<TwitterNotificationDmUserDTO> dmUserList) throws TwitterNotificationException;

    void updateTwitterNotificationTemplateWithDmUserList(TwitterNotificationTemplateDTO tnt,
            List<TwitterNotificationDmUserDTO> dmUserList) throws TwitterNotificationException;

    /**
     * The wildcard lets callers pass a List of Long, Integer or any other Number subtype as the
     * template ids.
     */
    void deleteTwitterNotificationTemplateWithDmUserList(List<? extends Number> templateIds)
            throws TwitterNotificationException;
}
