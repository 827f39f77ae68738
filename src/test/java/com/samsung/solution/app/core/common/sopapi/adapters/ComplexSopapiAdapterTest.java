/*
 * Tests adapters that move values between device attribute beans and XOA properties, in both
 * directions. The first two tests check that the fax default tray adapter turns a 1-based index
 * into a tray name, using the list passed under the "inputTrays" subsidiary key, and that the
 * tray-name adapter declares that key. The last three tests check the SMTP and POP3 adapters,
 * which read the host from a mailto URI. They also check that these adapters write logins and
 * passwords containing '&' without breaking the URI's other fields. Each test builds its own
 * adapters and beans and shares no state.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.samsung.dpd.sopapi.attributes.InputTray;
import com.samsung.dpd.sopapi.attributes.Pop3Server;
import com.samsung.dpd.sopapi.attributes.SmtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerLoginAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPasswordAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3LoginAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3PasswordAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3UriAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerUriAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.junit.Test;

public class ComplexSopapiAdapterTest {

    /** Fax bean whose field holds the 1-based index of the default input tray. */
    public static class FaxBean {
        /**
         * Integer rather than int, so the bean can also hold null; the tests set 2, 5 and the code
         * -3.
         */
        private Integer inDefaultInputTray;

        public Integer getInDefaultInputTray() {
            return inDefaultInputTray;
        }

        public void setInDefaultInputTray(Integer inDefaultInputTray) {
            this.inDefaultInputTray = inDefaultInputTray;
        }
    }

    /**
     * Only the name is set, since the assertions compare tray names alone.
     */
    private static InputTray tray(String name) {
        InputTray tray = new InputTray();
        tray.setName(name);
        return tray;
    }

    @Test
    public void beanFieldIsReadAndResolvedAgainstTheSubsidiaryTrayList() throws Exception {
        IProperty<String> property = new PropertyImpl<String>("FaxDefaultInputTray");
        FaxInDefaultInputTrayAdapter adapter = new FaxInDefaultInputTrayAdapter(property);
        Map<String, Object> subsidiaries = new HashMap<String, Object>();
        // The key matches the subsidiary key checked in the next test, and list order fixes the
        // index: 1 is "Tray 1" and 2 is "MP Tray".
        subsidiaries.put("inputTrays", Arrays.asList(tray("Tray 1"), tray("MP Tray")));

        FaxBean fax = new FaxBean();
        fax.setInDefaultInputTray(2);
        // Index 2 is 1-based, so it picks the list's second element, "MP Tray". The first argument
        // is null, so the result comes from the bean and the subsidiaries alone.
        assertEquals("MP Tray", adapter.getXoaPropertyWithValue(null, fax, subsidiaries).getValue());

        // an index outside the list gives an empty name, the "not set" code -3 gives no value
        fax.setInDefaultInputTray(5);
        assertEquals("", adapter.getXoaPropertyWithValue(null, fax, subsidiaries).getValue());
        fax.setInDefaultInputTray(-3);
        assertNull(adapter.getXoaPropertyWithValue(null, fax, subsidiaries).getValue());
    }

    @Test
    public void subsidiariesKeepConstructorOrder() throws Exception {
        IProperty<String> property = new PropertyImpl<String>("InputTrayName");
        // The second constructor argument becomes the primary attribute name, as the next line
        // checks.
        InputTrayNameAdapter adapter = new InputTrayNameAdapter(property, "faxInDefaultInputTray");
        assertEquals("faxInDefaultInputTray", adapter.getPrimaryAttributeName());
        assertEquals(1, adapter.getSubsidiaries().size());
        // There is exactly one subsidiary, so the iterator's first element is the whole set.
        ComplexSopapiAdapter.Subsidiary subsidiary = adapter.getSubsidiaries().iterator().next();
        assertEquals("inputTrays", subsidiary.getSubsidiaryKey());
        assertEquals("inputTrays", subsidiary.getSubsidiarySopapiAttributeName());
        // With a null bean and no subsidiaries, the adapter returns a property whose value is null
        // instead of throwing.
        assertNull(adapter.getXoaPropertyWithValue(null, null, Collections.<String, Object>emptyMap()).getValue());
    }

    @Test
    public void smtpServerWithoutScanToEmailNumberIsTheFirstOne() throws Exception {
        SmtpServerUriAdapter adapter = new SmtpServerUriAdapter(new PropertyImpl<String>("SmtpServerUri"), "uri");
        SmtpServer first = new SmtpServer();
        first.setUri("mailto:host=first.example");
        SmtpServer second = new SmtpServer();
        second.setUri("mailto:host=second.example");
        // The bean is a list of two servers, and the value is the host taken from the first
        // server's URI: "mailto:host=first.example" gives "first.example".
        assertEquals("first.example", adapter.getXoaPropertyWithValue(null, Arrays.asList(first, second),
                Collections.<String, Object>emptyMap()).getValue());
    }

    @Test
    public void pop3PasswordWithAmpersandKeepsTheUriFields() throws Exception {
        Pop3Server server = new Pop3Server();
        // The URI joins host, port, username and password with '&', so an unencoded '&' in a new
        // value would split a field.
        server.setUri("mailto:host=pop.example&port=110&username=ann&password=old");
        new SmtpServerPop3PasswordAdapter(new PropertyImpl<String>("Pop3Password"), "loginPassword")
                .setSopApiValueField(server, "a&b");
        // The password attribute keeps the raw value "a&b"; only the copy inside the URI is
        // encoded.
        assertEquals("a&b", server.getLoginPassword());
        // The host still parses after the password was written, so the POP3 URI's fields stayed
        // intact.
        assertEquals("pop.example", new SmtpServerPop3UriAdapter(new PropertyImpl<String>("Pop3Uri"), "uri")
                .getXoaValueField(server));
    }

    @Test
    public void loginsAndSmtpPasswordWithAmpersandKeepTheUriFields() throws Exception {
        Pop3Server pop3 = new Pop3Server();
        pop3.setUri("mailto:host=pop.example&port=110&username=ann&password=old");
        new SmtpServerPop3LoginAdapter(new PropertyImpl<String>("Pop3Login"), "loginName").setSopApiValueField(pop3, "a&b");
        assertEquals("pop.example", new SmtpServerPop3UriAdapter(new PropertyImpl<String>("Pop3Uri"), "uri")
                .getXoaValueField(pop3));
        SmtpServer smtp = new SmtpServer();
        smtp.setUri("mailto:host=smtp.example&port=25&username=ann&password=old");
        new SmtpServerLoginAdapter(new PropertyImpl<String>("SmtpLogin"), "loginName").setSopApiValueField(smtp, "a&b");
        new SmtpServerPasswordAdapter(new PropertyImpl<String>("SmtpPassword"), "loginPassword")
                .setSopApiValueField(smtp, "c&d");
        assertEquals("smtp.example", new SmtpServerUriAdapter(new PropertyImpl<String>("SmtpUri"), "uri")
                .getXoaValueField(smtp));
        // Both '&' characters became %26 in the username and password fields, and host and port
        // are unchanged.
        assertEquals("mailto:host=smtp.example&port=25&username=a%26b&password=c%26d", smtp.getUri());
    }
}
