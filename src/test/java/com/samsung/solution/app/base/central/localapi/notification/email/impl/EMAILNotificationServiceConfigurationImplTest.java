/*
 * Checks testSettings of EMAILNotificationServiceConfigurationImpl against a LoopbackSmtpServer
 * that requires a login. Each test starts from a complete valid settings set and changes one
 * thing. The test then expects one of two outcomes: an InvalidParameterException naming the bad
 * key with nothing delivered, or a NotificationException carrying the server's refusal. The
 * configuration gets a null first argument and a proxy message-code service whose every method
 * returns null.
 */
package com.samsung.solution.app.base.central.localapi.notification.email.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.base.central.LoopbackSmtpServer;

import java.lang.reflect.Proxy;
import java.util.Properties;

import net.xoaframework.ext.types.InvalidParameterException;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.notification.NotificationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Rules of the SMTP test mail: which settings are refused before sending, and how server refusals come back. */
public class EMAILNotificationServiceConfigurationImplTest {

    /**
     * A fresh server for each test, so mails queued by one test cannot satisfy another.
     */
    private LoopbackSmtpServer smtp;

    private EMAILNotificationServiceConfigurationImpl configuration;

    @Before
    public void setUp() throws Exception {
        // This account must match smtp.login and smtp.password in settings().
        smtp = new LoopbackSmtpServer("mailer", "s3cret");
        // message codes are not looked at by these rules
        IMessageCodeManagerService messageCodes = (IMessageCodeManagerService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IMessageCodeManagerService.class}, (p, m, a) -> null);
        configuration = new EMAILNotificationServiceConfigurationImpl(null, messageCodes);
    }

    @After
    public void tearDown() throws Exception {
        smtp.close();
    }

    /**
     * The baseline that succeeds: authentication on, no SSL or TLS, and the port read from the
     * server each time because it is chosen at random.
     */
    private Properties settings() {
        Properties properties = new Properties();
        properties.setProperty("smtp.host", "127.0.0.1");
        properties.setProperty("smtp.port", String.valueOf(smtp.port()));
        properties.setProperty("smtp.auth", "true");
        properties.setProperty("smtp.login", "mailer");
        properties.setProperty("smtp.password", "s3cret");
        properties.setProperty("smtp.timeout", "5000");
        properties.setProperty("smtp.ssl.enable", "false");
        properties.setProperty("smtp.tls.enable", "false");
        properties.setProperty("address.from", "fleet@example.org");
        properties.setProperty("address.to", "admin@example.org");
        properties.setProperty("message.subject", "Test");
        properties.setProperty("message.text", "Body");
        return properties;
    }

    /**
     * Checks both the exception and the empty queue. take(0) does not wait, so it sees only mails
     * already queued.
     */
    private void assertRefused(Properties properties, String key) throws Exception {
        try {
            configuration.testSettings(properties);
            fail("settings must be refused: " + key);
        } catch (InvalidParameterException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains(key));
        }
        assertNull("nothing may be sent with refused settings", smtp.take(0));
    }

    @Test
    public void refusesWrongSettingsBeforeSending() throws Exception {
        Properties properties = settings();
        // A port that is not a number is refused, and so is 70000, which is above the largest TCP
        // port of 65535.
        properties.setProperty("smtp.port", "smtp");
        assertRefused(properties, "smtp.port");
        properties = settings();
        properties.setProperty("smtp.port", "70000");
        assertRefused(properties, "smtp.port");
        properties = settings();
        // SSL and TLS together are refused, and the message names the TLS key.
        properties.setProperty("smtp.ssl.enable", "true");
        properties.setProperty("smtp.tls.enable", "true");
        assertRefused(properties, "smtp.tls.enable");
        properties = settings();
        // An empty login is refused while smtp.auth is true.
        properties.setProperty("smtp.login", "");
        assertRefused(properties, "smtp.login");
        properties = settings();
        // Settings with no recipient at all are refused.
        properties.remove("address.to");
        assertRefused(properties, "address.to");
    }

    @Test
    public void sendsWithLoginToEveryRecipient() throws Exception {
        Properties properties = settings();
        // Recipients are split on a comma with a space and on a semicolon, and all three must
        // reach the server as separate recipients.
        properties.setProperty("address.to", "a@example.org, b@example.org;c@example.org");
        assertTrue(configuration.testSettings(properties).isSuccess());
        LoopbackSmtpServer.Mail mail = smtp.take(5);
        // authenticatedAs shows that the client logged in rather than the server accepting the
        // mail without authentication.
        assertEquals("mailer", mail.authenticatedAs);
        assertEquals(3, mail.recipients.size());
    }

    @Test
    public void serverRefusalsBecomeNotificationErrors() throws Exception {
        Properties properties = settings();
        // With authentication off, the client skips AUTH, so the server answers MAIL FROM with
        // 530, and that code must appear in the exception message.
        properties.setProperty("smtp.auth", "false");
        try {
            configuration.testSettings(properties);
            fail("the server requires a login");
        } catch (NotificationException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("530"));
        }
        properties = settings();
        // With TLS on, the client faces a server that offers no STARTTLS, and the failure must say
        // so.
        properties.setProperty("smtp.tls.enable", "true");
        try {
            configuration.testSettings(properties);
            fail("the server offers no STARTTLS");
        } catch (NotificationException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("STARTTLS"));
        }
        // Neither refusal may leave a mail behind.
        assertNull(smtp.take(0));
    }
}
