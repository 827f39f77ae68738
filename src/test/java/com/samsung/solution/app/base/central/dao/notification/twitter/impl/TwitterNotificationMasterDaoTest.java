/*
 * Tests two DAOs wired to interface proxies instead of real services. The first test creates a
 * direct-message template with one recipient through TwitterNotificationMasterDao, where the
 * template store sets id 5 on the saved template but reports 6 as the highest id. It records the
 * template id each recipient carries and expects only 5. The second test builds
 * TwitterNotificationTemplateDao on a SessionFactory whose query yields null, and expects a
 * highest id of -1.
 */
package com.samsung.solution.app.base.central.dao.notification.twitter.impl;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationDmUserDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationDmUserDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.osgi.service.log.LogService;

/**
 * Creating a direct-message template with its recipients; the highest template id.
 */
public class TwitterNotificationMasterDaoTest {

    /**
     * Builds an object that implements only the given interface and sends every call to the
     * handler; the cast holds because the proxy implements exactly that type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(TwitterNotificationMasterDaoTest.class.getClassLoader(),
                new Class<?>[] {type}, handler);
    }

    /** The recipients belong to the template just saved, even when another template was added meanwhile. */
    @Test
    public void recipientsGoToTheSavedTemplate() throws Exception {
        // On create, id 5 is written into the passed template, as a store would fill in the
        // generated key; the max-id query answers 6, so recipients tied to the highest id would
        // record 6 and fail the assertion.
        ITwitterNotificationTemplateDao templates = fake(ITwitterNotificationTemplateDao.class, (p, m, a) -> {
            if (m.getName().equals("createTwitterNotificationTemplate")) {
                ((TwitterNotificationTemplateDTO) a[0]).setId(5L);
            }
            // a template another user created since then has the highest id
            return m.getName().equals("retrieveTwitterNotificationTemplateMaxId") ? 6L : null;
        });
        // Filled in call order, one entry per recipient save.
        final List<Long> recipientTemplateIds = new ArrayList<Long>();
        // Every call on this store counts as a recipient save and reads its first argument as a
        // recipient.
        ITwitterNotificationDmUserDao dmUsers = fake(ITwitterNotificationDmUserDao.class, (p, m, a) -> {
            recipientTemplateIds.add(((TwitterNotificationDmUserDTO) a[0]).getTemplateId());
            return null;
        });
        // serialize gets an empty byte array and every other call gets a "{0}" format.
        IMessageCode code = fake(IMessageCode.class,
                (p, m, a) -> m.getName().equals("serialize") ? new byte[0] : new MessageFormat("{0}"));
        // The log and event-log services answer every call with null; the manager hands out the
        // same message code for any lookup.
        TwitterNotificationMasterDao dao = new TwitterNotificationMasterDao(fake(LogService.class, (p, m, a) -> null),
                templates, dmUsers, fake(IEventLogService.class, (p, m, a) -> null),
                fake(IMessageCodeManagerService.class, (p, m, a) -> code));

        TwitterNotificationTemplateDTO direct = new TwitterNotificationTemplateDTO();
        direct.setTemplateName("Jam message");
        // With tweet off, this is a direct-message template, the case that saves recipients.
        direct.setTweet(false);
        TwitterNotificationDmUserDTO follower = new TwitterNotificationDmUserDTO();
        follower.setTwitterUserId("servicedesk");
        // One recipient, so exactly one template id is expected.
        dao.createTwitterNotificationTemplateWithDmUserList(direct, Arrays.asList(follower));

        // A single save carrying 5, the id set on create, not the highest id 6.
        assertEquals(Arrays.asList(5L), recipientTemplateIds);
    }

    /** With no template stored (the highest id is null), the highest template id is -1. */
    @Test
    public void noTemplateGivesMaxIdMinusOne() throws Exception {
        // The handler answers any method that returns an interface with another proxy using this
        // same handler, so factory, session and query calls all chain. Everything else returns
        // null, including the query's result.
        InvocationHandler noRows = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method m, Object[] a) {
                // the session and its query; the query's result is null
                return m.getReturnType().isInterface() ? fake(m.getReturnType(), this) : null;
            }
        };
        IMessageCode code = fake(IMessageCode.class,
                (p, m, a) -> m.getName().equals("serialize") ? new byte[0] : new MessageFormat("{0}"));
        TwitterNotificationTemplateDao dao = new TwitterNotificationTemplateDao(fake(LogService.class, (p, m, a) -> null),
                fake(SessionFactory.class, noRows), fake(IMessageCodeManagerService.class, (p, m, a) -> code), null, null);

        // A null highest id is reported as -1.
        assertEquals(-1L, dao.retrieveTwitterNotificationTemplateMaxId());
    }
}
