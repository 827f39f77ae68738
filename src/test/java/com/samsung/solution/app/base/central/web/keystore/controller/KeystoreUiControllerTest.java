/*
 * Checks that KeystoreUiController.generateCSR throws KeyStoreException with the id
 * keystore.cert.error.unknown when the key store returns null for every call, so no request stream
 * is produced. The message-code manager builds each code from the last argument of its lookup. The
 * id the test asserts is therefore the lookup key itself.
 */
package com.samsung.solution.app.base.central.web.keystore.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.security.keystore.IKeyStoreService;
import net.xoaframework.security.keystore.KeyStoreException;

import org.junit.Test;

/**
 * Errors of the certificate signing request.
 */
public class KeystoreUiControllerTest {

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(KeystoreUiControllerTest.class.getClassLoader(),
                new Class<?>[] {type}, handler);
    }

    /** A key store that gives no request stream is reported as a key store error. */
    @Test
    public void csrWithoutStreamIsAKeystoreError() throws Exception {
        // The last lookup argument becomes the id. getMessageFormat answers with a format of that
        // id, and every other method answers with the id string, so getId returns the key.
        IMessageCodeManagerService messageCodes = fake(IMessageCodeManagerService.class, (p, m, a) -> {
            final String id = (String) a[a.length - 1];
            return fake(IMessageCode.class, (p2, m2, a2) -> m2.getName().equals("getMessageFormat")
                    ? new MessageFormat(id) : id);
        });
        KeystoreUiController controller = new KeystoreUiController(fake(IKeyStoreService.class, (p, m, a) -> null),
                messageCodes);
        try {
            controller.generateCSR("fleetweb");
            // Reached only when generateCSR returns normally.
            fail("a missing request stream must be refused");
        } catch (KeyStoreException expected) {
            assertEquals("keystore.cert.error.unknown", expected.getMessageCode().getId());
        }
    }
}
