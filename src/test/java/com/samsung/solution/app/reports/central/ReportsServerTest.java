/*
 * Checks the reports part of one running server, started once for the class, by calling its
 * services over AMF the way the web console does; results come back as plain maps and lists.
 * startServer must run first. It starts a simulated SNMP printer, a loopback Twitter API and the
 * server, reads the default managed domain's id, and builds a Hibernate session factory and a
 * transaction template on the server's PostgreSQL database; every test shares these static fields.
 * Some tests write supplies and trouble records straight through the part's repositories inside a
 * transaction. Others add simulated printers through device management and let trouble reads or
 * data collection schedules fill the tables, polling the database until a run completes.
 * stopServer releases the session factory, server, printer and Twitter API, skipping any that were
 * never created.
 */
package com.samsung.solution.app.reports.central;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.base.central.LoopbackTwitterApi;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.web.datacollection.DataCollectionScheduleParams;
import com.samsung.solution.app.reports.central.dao.supplymgt.DeviceMarkerSuppliesRepositoryImpl;
import com.samsung.solution.app.reports.central.dao.supplymgt.MarkerSuppliesLifecycleDetailsRepositoryImpl;
import com.samsung.solution.app.reports.central.dao.supplymgt.SupplyPartNumberRepositoryImpl;
import com.samsung.solution.app.reports.central.dao.troublemgt.TroubleRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.DeviceMarkerSupplies;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryResource;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyPartNumber;
import com.samsung.solution.app.reports.central.localapi.supplymgt.web.dto.SuppliesThresholdTemplateDTO;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleListSettings;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleHistoryRecord;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ui.GroupDTO;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ui.UIRequestSettings;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.host.ServerProcess;
import net.xoaframework.host.printer.NetworkPrinter;
import net.xoaframework.solutionplatform.troublemgt.DeviceTrouble;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

import org.apache.commons.io.IOUtils;
import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The reports part in the running server: its jobs reached the way the web console reaches them, over AMF
 * (BlazeDS). The supplies and troubles device data collection records are put into the tables through the part's
 * own repositories (a session factory of the test on the server's database). One server for all jobs.
 */
public class ReportsServerTest {

    /**
     * Web context of the reports part; amf() and both CSV export URLs build on it, while device
     * management and the rule editor use their own contexts passed to amf(String).
     */
    private static final String CONTEXT = "/app.reports.central.web";

    /**
     * The one server process for all tests; its target platform folder name also selects the
     * database in url(), and its HTTP port is part of every AMF, login and export address.
     */
    private static ServerProcess server;

    /**
     * Resource id of the server's default managed domain, read once in startServer; most service
     * calls take it as their domain argument, and alertConfigurationAndTonerThresholds expects it
     * in the device toner level row.
     */
    private static Long domain;

    /**
     * Built by startServer and read through sessionFactory(); stopServer destroys it only when its
     * object exists, so a setup that failed before afterPropertiesSet adds no second error on
     * teardown.
     */
    private static LocalSessionFactoryBean sessionFactoryBean;

    /**
     * Wraps a HibernateTransactionManager on the test's session factory; repository writes run
     * inside execute, so getCurrentSession has a session bound to the transaction and the rows are
     * committed before the server's services read them.
     */
    private static TransactionTemplate transactions;

    /** A printer of this class's loopback range (127.0.0.140-149), added to device management by a test. */
    private static NetworkPrinter printer;

    /** the Twitter API of the rules' Twitter action (system property twitter.api.url of the server) */
    private static LoopbackTwitterApi twitter;

    /**
     * Setup order matters: the printer is started before the server, the administrator properties
     * are written into the new target platform before the server's first start, and the Twitter
     * API must exist before its URL can be handed to the server as a system property.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        printer = new NetworkPrinter("127.0.0.140", "public", "private")
                .set("1.3.6.1.2.1.1.1.0", "Toner Lab laser printer")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", "Toner Lab")
                .set("1.3.6.1.2.1.1.6.0", "Floor 14")
                .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, 0x40}))
                .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                .set("1.3.6.1.2.1.25.3.2.1.3.1", "Toner Lab")
                .set("1.3.6.1.2.1.25.3.2.1.5.1", 2)
                .set("1.3.6.1.2.1.25.3.5.1.1.1", 3)
                .set("1.3.6.1.4.1.236.11.5.1.1.1.1.0", "Laser Toner Lab")
                .set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-140")
                .set("1.3.6.1.2.1.43.10.2.1.4.1.1", new Counter32(4000));
        // The printer only answers here; it becomes a managed device only when
        // supplyListExportAndTonerWidget adds its address through device management.
        printer.start();
        // A fresh temporary folder per run; its name also names the database, so each run of the
        // class gets a database of its own (see url()).
        File targetPlatform = Files.createTempDirectory("reports").toFile();
        // the first start's administrator, whose login the rule editor needs
        try (InputStream in = ReportsServerTest.class.getClassLoader().getResourceAsStream("user_default.properties")) {
            // Copies the classpath resource as UTF-8 text into the target platform before
            // ServerProcess.start, so the server finds the file on its first start.
            ServerProcess.write(new File(targetPlatform, "user_default.properties"), IOUtils.toString(in, "UTF-8"));
        }
        // The key and the verifier given here are the values rulesOnDeviceTroubleAndTonerReplaced
        // passes to twitterService; getOAuthAccessToken is expected to return TRUE only with the
        // verifier 7421 matching this loopback API.
        twitter = new LoopbackTwitterApi("fleetkey", "7421");
        // The rules' Twitter action posts to the loopback API because its URL is passed as the
        // twitter.api.url system property of the server process.
        server = ServerProcess.start(targetPlatform, "-Dtwitter.api.url=" + twitter.url());
        // await returns false when the line does not appear within the limit of 240; the assertion
        // message is the whole server output, so a failed start shows why.
        boolean started = server.await("All parts started", 240);
        assertTrue(server.output(), started);
        // A row must exist with default_domain true; its resourceid becomes the domain id, and
        // setup fails the class if none is found.
        try (Connection c = jdbc(); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("SELECT resourceid FROM sitemgt_managed_domain WHERE default_domain")) {
            assertTrue(rs.next());
            domain = rs.getLong(1);
        }
        // the part's own mappings and repositories on the server's database, as device data collection writes
        DriverManagerDataSource dataSource = new DriverManagerDataSource(url(), "postgres", "");
        dataSource.setDriverClassName("org.postgresql.Driver");
        sessionFactoryBean = new LocalSessionFactoryBean();
        sessionFactoryBean.setDataSource(dataSource);
        // The part's own Hibernate mapping file from the classpath, so the repositories used by
        // the tests write the same tables and columns the server reads.
        sessionFactoryBean.setMappingLocations(new Resource[] {new ClassPathResource("META-INF/hibernate/app-reports.hbm.xml")});
        Properties properties = new Properties();
        properties.setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQLDialect");
        // Turns off bean validation in Hibernate, so entities saved by the tests are not checked
        // by a validation provider.
        properties.setProperty("javax.persistence.validation.mode", "none");
        sessionFactoryBean.setHibernateProperties(properties);
        // Builds the SessionFactory; until this call getObject() returns null, which is why the
        // transaction template is created only after it.
        sessionFactoryBean.afterPropertiesSet();
        transactions = new TransactionTemplate(new HibernateTransactionManager(sessionFactory()));
    }

    /**
     * Each resource is null-checked because startServer may have failed partway; the session
     * factory is destroyed before the server stops, and the printer and Twitter API are closed
     * last.
     */
    @AfterClass
    public static void stopServer() throws Exception {
        if (sessionFactoryBean != null && sessionFactoryBean.getObject() != null) {
            sessionFactoryBean.destroy();
        }
        if (server != null) {
            server.stop();
        }
        if (printer != null) {
            printer.close();
        }
        if (twitter != null) {
            twitter.close();
        }
    }

    /**
     * The factory built in startServer; null if afterPropertiesSet has not run, so callers depend
     * on setup having completed.
     */
    private static SessionFactory sessionFactory() {
        return sessionFactoryBean.getObject();
    }

    private static String url() {
        return "jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/fleet_"
                + server.targetPlatform().getName().toLowerCase().replaceAll("[^a-z0-9]", "");
    }

    /**
     * Opens a new connection on each call; every caller closes it with try-with-resources.
     */
    private static Connection jdbc() throws Exception {
        return DriverManager.getConnection(url(), "postgres", "");
    }

    /**
     * Connection to the reports part's own context, used by most tests.
     */
    private static AMFConnection amf() throws Exception {
        return amf(CONTEXT);
    }

    /** The console's AMF connection to a part's web context. */
    private static AMFConnection amf(String context) throws Exception {
        // With type instantiation off, server objects arrive as maps keyed by property name
        // instead of client classes, which is why results are cast to Map and List and read with
        // get.
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        // Every part's AMF endpoint lies under its context at /messagebroker/amf on the server's
        // HTTP port.
        connection.connect("http://127.0.0.1:" + server.httpPort() + context + "/messagebroker/amf");
        return connection;
    }

    /**
     * Builds one threshold row: the flag plus eleven part entries as strings, toner parts at the
     * given level and the others at half of it by integer division; levels("empty", 2) gives
     * tonerK "2" and drumC "1", levels("low", 12) gives tonerK "12".
     */
    private static Map<String, Object> levels(String flag, int toner) {
        Map<String, Object> entry = new HashMap<String, Object>();
        entry.put("flag", flag);
        for (String part : new String[] {"tonerC", "tonerM", "tonerY", "tonerK", "fuser", "drumC", "drumM", "drumY",
                "drumK", "transfer", "other"}) {
            // Integer division rounds down, so odd levels lose their half: 25 would give "12" for
            // drum, fuser, transfer and other.
            entry.put(part, String.valueOf(part.startsWith("toner") ? toner : toner / 2));
        }
        return entry;
    }

    /**
     * Every template built here has the same description and the same three rows in order, warning
     * 30, low 12 and empty 2; only the name differs. The list is a mutable ArrayList, not the
     * fixed-size list of Arrays.asList.
     */
    private static SuppliesThresholdTemplateDTO template(String name) {
        SuppliesThresholdTemplateDTO dto = new SuppliesThresholdTemplateDTO();
        dto.setTemplateName(name);
        dto.setTemplateDesc("office printers");
        dto.setThresholdElement(new ArrayList<Map<String, Object>>(Arrays.asList(levels("warning", 30), levels("low", 12),
                levels("empty", 2))));
        return dto;
    }

    /**
     * A supply threshold template is created, listed beside the domain's default template, read back with its
     * levels, copied; a second template of the same name is refused and the default template cannot be deleted.
     */
    @Test
    public void supplyThresholdTemplates() throws Exception {
        AMFConnection connection = amf();
        try {
            // Creates "Office" in the default domain; the next save differs from it only by letter
            // case.
            connection.call("supplyThresholdTemplateMgtService.saveThresholdTemplate", domain, template("Office"));
            try {
                // The server is expected to refuse "office" as the same name as "Office", so its
                // name check ignores case.
                connection.call("supplyThresholdTemplateMgtService.saveThresholdTemplate", domain, template("office"));
                fail("a second template of the same name must be refused");
            } catch (ServerStatusException expected) {
                // The refusal arrives as a ServerStatusException whose data holds the message key;
                // the assertion message shows that data when the key is missing.
                assertTrue(String.valueOf(expected.getData()), String.valueOf(expected.getData())
                        .contains("devicext.supplymgt.threshold.template.alreadyexist.message"));
            }
            // One page of up to ten templates of the domain; the same settings are reused for each
            // later listing.
            SupplyListSettings settings = new SupplyListSettings();
            settings.setManagedDomainId(domain);
            settings.setLimit(10);
            Map<?, ?> page = (Map<?, ?>) connection.call("supplyThresholdTemplateMgtService.getThresholdTemplateList", settings);
            List<?> rows = (List<?>) page.get("list");
            Long officeId = null;
            Long defaultId = null;
            // Finds both ids in one pass; the else-if means a row named "Office" is never taken as
            // the default even if flagged so.
            for (Object row : rows) {
                Map<?, ?> map = (Map<?, ?>) row;
                long id = ((Number) map.get("id")).longValue();
                if ("Office".equals(map.get("templateName"))) {
                    officeId = id;
                } else if (Boolean.TRUE.equals(map.get("defaultTemplate"))) {
                    defaultId = id;
                }
            }
            assertNotNull(String.valueOf(rows), officeId);
            assertNotNull("the domain has its default template: " + rows, defaultId);

            // Reads Office back: row 0 is warning, row 1 (low) has tonerK 12, and row 2 (empty,
            // level 2) has drumC 2 / 2 = 1, as levels computed them.
            Map<?, ?> details = (Map<?, ?>) connection.call("supplyThresholdTemplateMgtService.getTemplateDetails", officeId,
                    domain);
            assertEquals("office printers", details.get("templateDesc"));
            List<?> elements = (List<?>) details.get("thresholdElement");
            assertEquals("warning", ((Map<?, ?>) elements.get(0)).get("flag"));
            assertEquals(12, ((Number) ((Map<?, ?>) elements.get(1)).get("tonerK")).intValue());
            assertEquals(1, ((Number) ((Map<?, ?>) elements.get(2)).get("drumC")).intValue());

            // The copy keeps the description and rows under a new name; the total of 3 counts
            // Office, Office copy and the default template.
            connection.call("supplyThresholdTemplateMgtService.copyThresholdTemplate", domain, template("Office copy"));
            page = (Map<?, ?>) connection.call("supplyThresholdTemplateMgtService.getThresholdTemplateList", settings);
            assertEquals(3, ((Number) page.get("total")).intValue());

            try {
                // The id is sent in an array because the service deletes a batch; a batch holding
                // the default template is refused with the key checked below.
                connection.call("supplyThresholdTemplateMgtService.deleteThresholdTemplate",
                        new Long[] {defaultId}, domain);
                fail("the default template must not be deleted");
            } catch (ServerStatusException expected) {
                assertTrue(String.valueOf(expected.getData()).contains("default.template.to.delete"));
            }
            // Deleting Office leaves the default and Office copy, so the total drops from 3 to 2.
            connection.call("supplyThresholdTemplateMgtService.deleteThresholdTemplate", new Long[] {officeId}, domain);
            page = (Map<?, ?>) connection.call("supplyThresholdTemplateMgtService.getThresholdTemplateList", settings);
            assertEquals(2, ((Number) page.get("total")).intValue());
        } finally {
            connection.close();
        }
    }

    /**
     * The default template copied as the console copies it (its details, with their id, under another name) is
     * a new template, and the default keeps its name.
     */
    @Test
    public void copyOfTheDefaultTemplateIsANewTemplate() throws Exception {
        AMFConnection connection = amf();
        try {
            SupplyListSettings settings = new SupplyListSettings();
            settings.setManagedDomainId(domain);
            settings.setLimit(10);
            // Maps each template name to its id after the copy, so both the default's id and the
            // new template can be checked by name.
            Map<Object, Object> names = new HashMap<Object, Object>();
            Long defaultId = null;
            // Only the row flagged defaultTemplate is kept; if none is flagged, defaultId stays
            // null.
            for (Object row : (List<?>) ((Map<?, ?>) connection.call("supplyThresholdTemplateMgtService.getThresholdTemplateList",
                    settings)).get("list")) {
                if (Boolean.TRUE.equals(((Map<?, ?>) row).get("defaultTemplate"))) {
                    defaultId = ((Number) ((Map<?, ?>) row).get("id")).longValue();
                }
            }
            // The default template's details carry its resourceId; the copy below is given that
            // id, as the console sends a copy of the details with their id.
            Map<?, ?> details = (Map<?, ?>) connection.call("supplyThresholdTemplateMgtService.getTemplateDetails", defaultId,
                    domain);
            SuppliesThresholdTemplateDTO copy = template("Default copy");
            copy.setResourceId(((Number) details.get("resourceId")).longValue());
            // Despite carrying the default's resourceId, the copy must create a new template
            // instead of renaming or overwriting the default.
            connection.call("supplyThresholdTemplateMgtService.copyThresholdTemplate", domain, copy);
            for (Object row : (List<?>) ((Map<?, ?>) connection.call("supplyThresholdTemplateMgtService.getThresholdTemplateList",
                    settings)).get("list")) {
                names.put(((Map<?, ?>) row).get("templateName"), ((Number) ((Map<?, ?>) row).get("id")).longValue());
            }
            // The default's id must still be listed under the name "Default", so the copy did not
            // rename it; the map's text is the failure message.
            assertEquals(String.valueOf(names), defaultId, names.get("Default"));
            assertNotNull(String.valueOf(names), names.get("Default copy"));
            // Removes the copy so the template totals expected by the other tests do not include
            // it.
            connection.call("supplyThresholdTemplateMgtService.deleteThresholdTemplate", new Long[] {(Long) names.get("Default copy")},
                    domain);
        } finally {
            connection.close();
        }
    }

    /**
     * The domain's alert configuration lists every known trouble with the device alerts and detected error
     * states that raise it; a severity is changed, an alert category is created with a trouble in it, and toner
     * thresholds are set for a device.
     */
    @Test
    public void alertConfigurationAndTonerThresholds() throws Exception {
        AMFConnection connection = amf();
        try {
            // Every known trouble of the domain comes under "data"; jam (code 5) and low toner
            // (code 121) are picked out by their code.
            List<?> troubles = (List<?>) ((Map<?, ?>) connection.call("troubleManagementService.getTroubleList", domain))
                    .get("data");
            Map<?, ?> jam = null;
            Map<?, ?> lowToner = null;
            for (Object trouble : troubles) {
                Map<?, ?> map = (Map<?, ?>) trouble;
                int code = ((Number) map.get("code")).intValue();
                if (code == 5) {
                    jam = map;
                } else if (code == 121) {
                    lowToner = map;
                }
            }
            assertNotNull(String.valueOf(troubles), jam);
            // The jam's defaults as the server lists them: severity, text, the device alert codes
            // and detected error state that raise it, and that the device reports it.
            assertEquals("Critical", jam.get("customSeverityLevel"));
            assertEquals("Paper jam", jam.get("description"));
            assertEquals("[Jam, MediaPath]", jam.get("alertCodes"));
            assertEquals("JAMMED(0400)", jam.get("detectedErrorStates"));
            assertEquals("DEVICE", jam.get("alertSource"));
            // Low toner is raised by the solution, not the device, and its supply level threshold
            // is 10.
            assertEquals("SOLUTION", lowToner.get("alertSource"));
            assertEquals(10, ((Number) lowToner.get("markerSupplyLevel")).intValue());

            // Values for asDto, whose casts need exact types: id a Long, the level an Integer (-1
            // here), recovery time a String.
            Map<String, Object> changed = new HashMap<String, Object>();
            changed.put("id", ((Number) jam.get("id")).longValue());
            changed.put("customSeverityLevel", "Warning");
            changed.put("markerSupplyLevel", -1);
            changed.put("recoveryTime", "90");
            connection.call("troubleManagementService.updateTroubleList", Arrays.asList(asDto(changed)));

            // Creates the category in the domain; the returned map holds the new category under
            // "data", its id used to add the jam to it.
            GroupDTO category = new GroupDTO();
            category.setGroupName("Paper path");
            Map<?, ?> added = (Map<?, ?>) ((Map<?, ?>) connection.call("troubleManagementService.addAlertCategory", category,
                    domain)).get("data");
            long categoryId = ((Number) added.get("id")).longValue();
            connection.call("troubleManagementService.addTroublesToGroup", Arrays.asList(((Number) jam.get("id")).longValue()),
                    categoryId);
            List<?> groups = (List<?>) ((Map<?, ?>) connection.call("troubleManagementService.getGroupList", domain)).get("data");
            // One group is expected, so the domain is assumed to have had no alert category before
            // this one.
            assertEquals(1, groups.size());
            assertEquals("Paper path", ((Map<?, ?>) groups.get(0)).get("groupName"));
            // Listing the category's troubles returns the jam with the severity and recovery time
            // set by updateTroubleList, so the update persisted.
            List<?> inCategory = (List<?>) ((Map<?, ?>) connection.call("troubleManagementService.getTroubleList", categoryId,
                    domain)).get("data");
            assertEquals(1, inCategory.size());
            Map<?, ?> jamNow = (Map<?, ?>) inCategory.get(0);
            assertEquals("Warning", jamNow.get("customSeverityLevel"));
            assertEquals("90", jamNow.get("recoveryTime"));
            // one update creates a category and leaves the old one out: only the new one is kept
            GroupDTO toner = new GroupDTO();
            // With id -1 and only this entry in the list, the update is expected to leave exactly
            // the Toner category, Paper path being dropped.
            toner.setId(-1L);
            toner.setGroupName("Toner");
            connection.call("troubleManagementService.updateAlertCategory", Arrays.asList(toner), domain);
            groups = (List<?>) ((Map<?, ?>) connection.call("troubleManagementService.getGroupList", domain)).get("data");
            assertEquals(String.valueOf(groups), 1, groups.size());
            assertEquals("Toner", ((Map<?, ?>) groups.get(0)).get("groupName"));

            // toner thresholds: the domain's defaults, then levels of one device
            List<?> defaults = (List<?>) connection.call("troubleManagementService.loadDefaultTonerLevels", domain);
            assertEquals(Arrays.asList(0, 10, 25), toInts(defaults));
            // Sets levels 3, 15 and 40 for device id 4711; the table row is then read back with
            // the domain id it was stored under.
            connection.call("troubleManagementService.setDeviceTonerLevels", Arrays.asList(4711L), Arrays.asList(3, 15, 40),
                    domain);
            try (Connection c = jdbc(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                    "SELECT trouble_supply_level1, trouble_supply_level2, trouble_supply_level3,"
                            + " device_mgt_domain_resource_id FROM reports_c_device_trouble_supply_level"
                            + " WHERE device_resource_id = 4711")) {
                assertTrue(rs.next());
                assertEquals(Arrays.asList(3, 15, 40, domain.intValue()),
                        Arrays.asList(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getInt(4)));
            }
        } finally {
            connection.close();
        }
    }

    /**
     * Copies four values into a TroubleDTO; the casts throw ClassCastException if the map holds
     * another type, such as an Integer id or a Long level.
     */
    private static Object asDto(Map<String, Object> values) {
        com.samsung.solution.app.reports.central.localapi.troublemgt.ui.TroubleDTO dto =
                new com.samsung.solution.app.reports.central.localapi.troublemgt.ui.TroubleDTO();
        dto.setId((Long) values.get("id"));
        dto.setCustomSeverityLevel((String) values.get("customSeverityLevel"));
        dto.setMarkerSupplyLevel((Integer) values.get("markerSupplyLevel"));
        dto.setRecoveryTime((String) values.get("recoveryTime"));
        return dto;
    }

    /**
     * Converts each Number to int, truncating any fraction; [0.0, 10.0, 25.0] gives [0, 10, 25],
     * and an element that is not a Number throws ClassCastException.
     */
    private static List<Integer> toInts(List<?> values) {
        List<Integer> ints = new ArrayList<Integer>();
        for (Object value : values) {
            ints.add(((Number) value).intValue());
        }
        return ints;
    }

    /**
     * Supplies of a device (level history) and current troubles of a device: the records device data
     * collection keeps are read through the web UI services with their texts.
     */
    @Test
    public void supplyLevelsHistoryAndDeviceTroubles() throws Exception {
        // Records are keyed by this device id directly, without adding a device through device
        // management.
        final long device = 5150L;
        final MarkerSuppliesLifecycleDetailsRepositoryImpl supplies = new MarkerSuppliesLifecycleDetailsRepositoryImpl(
                sessionFactory());
        // All rows are written in one transaction, committed before any AMF call; it returns the
        // toner's resource id for the level history lookup.
        final Long supplyId = transactions.execute(new TransactionCallback<Long>() {
            @Override
            public Long doInTransaction(TransactionStatus status) {
                MarkerSuppliesLifecycleDetails toner = new MarkerSuppliesLifecycleDetails();
                toner.setDeviceId(device);
                toner.setSuppliesType(IMarkerSupplies.MarkerSuppliesTypeEnum.Toner);
                toner.setColorantValue("black");
                toner.setSuppliesSerialNumber("CRUM-0042");
                toner.setModelId("ML-5150");
                // Level 900 of capacity 1000 with 90 remaining; getSuppliesDetail is expected to
                // report the 90.
                toner.setCurrentLevel(900);
                toner.setMaxCapacity(1000);
                toner.setCurrentRemaining(90);
                toner.setStatus(IMarkerSupplies.StatusEnum.Ready);
                toner.setFirstUpdateTime(Calendar.getInstance());
                // add returns the stored supply with its resource id, which the history entries
                // point to.
                toner = supplies.add(toner);
                Calendar time = Calendar.getInstance();
                // Three entries, each a day later than the last: i=0 remaining 100 at 1000 pages,
                // i=1 95 at 1200, i=2 90 at 1400; the newest, listed first, has 90.
                for (int i = 0; i < 3; i++) {
                    time.add(Calendar.DAY_OF_MONTH, 1);
                    MarkerSuppliesLevelHistoryResource entry = new MarkerSuppliesLevelHistoryResource();
                    entry.setMarkerSuppliesDetailsId(toner.getResourceId());
                    entry.setMarkerSuppliesRemaining(100 - 5 * i);
                    entry.setDevicePagesPrinted(1000 + 200 * i);
                    // The Calendar is cloned because time keeps changing in the loop; storing time
                    // itself would let every entry end up with the same time.
                    entry.setUpdateTime((Calendar) time.clone());
                    supplies.saveLevelHistory(entry);
                }
                // Matches the toner by model ML-5150, type Toner and colorant black, so the level
                // history reports this part number.
                SupplyPartNumber partNumber = new SupplyPartNumber();
                partNumber.setModelName("ML-5150");
                partNumber.setSupplyType(IMarkerSupplies.MarkerSuppliesTypeEnum.Toner);
                partNumber.setColorantValue("black");
                partNumber.setPartNumber("MLT-D5150L");
                new SupplyPartNumberRepositoryImpl(sessionFactory()).savePartNumber(partNumber);
                // A critical jam (code 5) with a start and no end, so it counts as the device's
                // current trouble.
                DeviceTrouble jam = new DeviceTrouble();
                jam.setDeviceId(device);
                jam.setManagedDomainResourceId(domain);
                jam.setTroubleCode(5);
                jam.setTroubleSeverityLevel(TroubleDescriptorSeverity.Critical);
                jam.setTroubleDateBegin(Calendar.getInstance());
                new TroubleRepository(sessionFactory()).saveTrouble(jam);
                return toner.getResourceId();
            }
        });
        AMFConnection connection = amf();
        try {
            // One supply without its level history, which comes only from getLevelHistory.
            Map<?, ?> detail = (Map<?, ?>) connection.call("supplyRemainingMgtService.getSuppliesDetail", device);
            assertEquals(1, ((Number) detail.get("total")).intValue());
            Map<?, ?> toner = (Map<?, ?>) ((List<?>) detail.get("list")).get(0);
            assertEquals("black", toner.get("colorantValue"));
            assertEquals(90, ((Number) toner.get("currentRemaining")).intValue());
            assertFalse("the level history is fetched apart", toner.containsKey("levelHistory"));

            // The history combines the supply's serial number, the part number from the part
            // number table and the three entries, newest first.
            Map<?, ?> history = (Map<?, ?>) connection.call("supplyRemainingMgtService.getLevelHistory", supplyId);
            assertEquals("CRUM-0042", history.get("supplySN"));
            assertEquals("MLT-D5150L", history.get("supplyPartNo"));
            Map<?, ?> elements = (Map<?, ?>) history.get("historyElements");
            assertEquals(3, ((Number) elements.get("total")).intValue());
            Map<?, ?> newest = (Map<?, ?>) ((List<?>) elements.get("list")).get(0);
            assertEquals(90, ((Number) newest.get("markerSuppliesRemaining")).intValue());

            // The jam is listed with its descriptor text "Paper jam" and its severity.
            List<?> troubles = (List<?>) connection.call("troubleManagementService.getDeviceTroubleList", device);
            assertEquals(1, troubles.size());
            Map<?, ?> trouble = (Map<?, ?>) troubles.get(0);
            assertEquals(5, ((Number) trouble.get("code")).intValue());
            assertEquals("Paper jam", trouble.get("description"));
            assertEquals("Critical", trouble.get("customSeverityLevel"));
            // a page past the first still gives the total of the device's current troubles
            TroubleListSettings page = new TroubleListSettings();
            page.setDeviceId(device);
            page.setStart(1);
            page.setLimit(1);
            Map<?, ?> more = (Map<?, ?>) connection.call("troubleManagementService.getMoreDeviceTrouble", page);
            assertEquals(1, ((Number) more.get("total")).intValue());
        } finally {
            connection.close();
        }
    }

    /**
     * Supplies and troubles from a collected printer: the device's trouble list collects the printer's supplies and alert
     * tables; its toner is kept with its level history and its paper jam as a current trouble. The jam cleared and
     * the toner lower, the jam is closed, the toner's early warning opened and the level history grows.
     */
    @Test
    public void suppliesAndTroublesOfACollectedPrinter() throws Exception {
        // Row prefixes of the printer's supplies and alert tables; column and index are appended,
        // as in "9.1.1".
        String supply = "1.3.6.1.2.1.43.11.1.1.";
        String alert = "1.3.6.1.2.1.43.18.1.1.";
        // One black toner at level 60 of 100 and page counter 1500, and one alert row whose code 8
        // and text "Paper jam" the server reads as the jam.
        NetworkPrinter collected = new NetworkPrinter("127.0.126.1", "public", "private")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", "Collected")
                .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, 0x26}))
                .set("1.3.6.1.2.1.25.3.2.1.3.1", "Collected printer")
                .set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-126")
                .set(supply + "3.1.1", 1).set(supply + "4.1.1", 3).set(supply + "5.1.1", 3)
                .set(supply + "6.1.1", "Black toner").set(supply + "7.1.1", 19).set(supply + "8.1.1", 100)
                .set(supply + "9.1.1", 60).set("1.3.6.1.2.1.43.12.1.1.4.1.1", "black")
                .set("1.3.6.1.2.1.43.10.2.1.4.1.1", new Counter32(1500))
                .set(alert + "2.1.1", 3).set(alert + "4.1.1", 13).set(alert + "5.1.1", 1).set(alert + "6.1.1", 0)
                .set(alert + "7.1.1", 8).set(alert + "8.1.1", "Paper jam");
        collected.start();
        AMFConnection devices = amf("/app.devicemgt.central.web");
        AMFConnection connection = amf();
        // -1 until addDevice returns, so the finally block deletes a device only if one was added.
        long device = -1;
        try {
            device = addDevice(devices, "127.0.126.1", "SN-126");
            // This call both collects the printer's supplies and alert tables and returns the
            // troubles, so the jam and the toner exist afterwards.
            List<?> troubles = (List<?>) connection.call("troubleManagementService.getDeviceTroubleList", device);
            assertEquals(String.valueOf(troubles), 1, troubles.size());
            assertEquals("Paper jam", ((Map<?, ?>) troubles.get(0)).get("description"));
            Map<?, ?> detail = (Map<?, ?>) connection.call("supplyRemainingMgtService.getSuppliesDetail", device);
            assertEquals(String.valueOf(detail), 1, ((Number) detail.get("total")).intValue());
            Map<?, ?> toner = (Map<?, ?>) ((List<?>) detail.get("list")).get(0);
            assertEquals("black", toner.get("colorantValue"));
            assertEquals(60, ((Number) toner.get("currentRemaining")).intValue());

            // The alert row is cleared (code 1, empty text), the toner lowered from 60 to 22 and
            // the counter raised to 1620; the next trouble read collects these values.
            collected.set(alert + "7.1.1", 1).set(alert + "8.1.1", "").set(supply + "9.1.1", 22)
                    .set("1.3.6.1.2.1.43.10.2.1.4.1.1", new Counter32(1620));
            troubles = (List<?>) connection.call("troubleManagementService.getDeviceTroubleList", device);
            assertEquals(String.valueOf(troubles), 1, troubles.size());
            // The jam is closed and the one remaining trouble is code 122, opened by the lower
            // toner.
            assertEquals(122, ((Number) ((Map<?, ?>) troubles.get(0)).get("code")).intValue());
            detail = (Map<?, ?>) connection.call("supplyRemainingMgtService.getSuppliesDetail", device);
            toner = (Map<?, ?>) ((List<?>) detail.get("list")).get(0);
            assertEquals(22, ((Number) toner.get("currentRemaining")).intValue());
            // The history is looked up by the supply's supplyLifecycleUid; two collections give
            // two entries, 22 at 1620 pages first, 60 at 1500 pages second.
            Map<?, ?> history = (Map<?, ?>) connection.call("supplyRemainingMgtService.getLevelHistory",
                    ((Number) toner.get("supplyLifecycleUid")).longValue());
            Map<?, ?> elements = (Map<?, ?>) history.get("historyElements");
            assertEquals(String.valueOf(elements), 2, ((Number) elements.get("total")).intValue());
            assertEquals(22, ((Number) ((Map<?, ?>) ((List<?>) elements.get("list")).get(0)).get("markerSuppliesRemaining")).intValue());
            // each level with the printer's page counter as it was read
            assertEquals(1620, ((Number) ((Map<?, ?>) ((List<?>) elements.get("list")).get(0)).get("devicePagesPrinted")).intValue());
            assertEquals(1500, ((Number) ((Map<?, ?>) ((List<?>) elements.get("list")).get(1)).get("devicePagesPrinted")).intValue());

            // the device list with the column of the time a device went down still lists the printer
            Map<String, Object> list = new HashMap<String, Object>();
            list.put("pageSize", 20);
            list.put("pageNumber", 1);
            try (Connection c = jdbc(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                    "SELECT id_pk FROM devmgt_c_device_group WHERE group_type = 'ALL'")) {
                assertTrue(rs.next());
                list.put("deviceGroupId", rs.getLong(1));
            }
            list.put("showDevicesFromSubgroups", Boolean.TRUE);
            list.put("managedDomainResourceIds", Arrays.asList(domain));
            list.put("columns", new ArrayList<String>(Arrays.asList("DeviceSerialNumber", "deviceDisconnectedStartTime")));
            Map<?, ?> page = (Map<?, ?>) devices.call("deviceManagementService.getDeviceList", list);
            // String.valueOf on the list of maps prints entries as key=value, so the printer's row
            // appears as DeviceSerialNumber=SN-126.
            assertTrue(String.valueOf(page), String.valueOf(page.get("list")).contains("DeviceSerialNumber=SN-126"));
        } finally {
            // the other jobs of this class count the domain's devices and supplies without this printer
            if (device >= 0) {
                // Deleted through the device management connection before that connection is
                // closed.
                devices.call("deviceManagementService.deleteDevices", new Long[] {device}, true);
            }
            devices.close();
            connection.close();
            collected.close();
        }
    }

    /**
     * A CLP-705 printer's colour toner (its level in the model's own level table) is kept as a toner of
     * its colour when the device's troubles are read.
     */
    @Test
    public void colourTonerOfAClp705Printer() throws Exception {
        String supply = "1.3.6.1.2.1.43.11.1.1.";
        // A CLP-705 model text with a cyan toner row that has no level column; its level 45 is
        // given only under a model-specific OID, which the server is expected to report as
        // currentRemaining.
        NetworkPrinter clp = new NetworkPrinter("127.0.0.141", "public", "private")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", "Colour Lab")
                .set("1.3.6.1.2.1.25.3.2.1.3.1", "Samsung CLP-705 Series")
                .set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-141")
                .set(supply + "1.1.1", 1).set(supply + "2.1.1", 1).set(supply + "3.1.1", 1).set(supply + "4.1.1", 3)
                .set(supply + "5.1.1", 3).set(supply + "6.1.1", "Cyan toner").set(supply + "7.1.1", 19)
                .set("1.3.6.1.2.1.43.12.1.1.4.1.1", "cyan").set("1.3.6.1.4.1.367.3.2.1.2.24.1.1.5.1", 45);
        clp.start();
        AMFConnection devices = amf("/app.devicemgt.central.web");
        AMFConnection connection = amf();
        long device = -1;
        try {
            device = addDevice(devices, "127.0.0.141", "SN-141");
            // The result is ignored; the call is made only so the server collects the printer's
            // supplies.
            connection.call("troubleManagementService.getDeviceTroubleList", device);
            Map<?, ?> detail = (Map<?, ?>) connection.call("supplyRemainingMgtService.getSuppliesDetail", device);
            // Exactly one supply: the cyan toner with its level 45 read from the model's table.
            assertEquals(String.valueOf(detail), 1, ((Number) detail.get("total")).intValue());
            Map<?, ?> toner = (Map<?, ?>) ((List<?>) detail.get("list")).get(0);
            assertEquals("cyan", toner.get("colorantValue"));
            assertEquals(45, ((Number) toner.get("currentRemaining")).intValue());
        } finally {
            if (device >= 0) {
                devices.call("deviceManagementService.deleteDevices", new Long[] {device}, true);
            }
            devices.close();
            connection.close();
            clp.close();
        }
    }

    /**
     * A supplies data collection of two printers whose toner stays at 80 %, run five times, completes
     * each time (none fails), records both toners at each run and gives them no expected replacement date; the toner
     * of one then lower, its supply gets a date.
     */
    @Test
    public void unchangedTonerLevelsGiveNoReplacementDate() throws Exception {
        String supply = "1.3.6.1.2.1.43.11.1.1.";
        List<NetworkPrinter> printers = new ArrayList<NetworkPrinter>();
        AMFConnection devices = amf("/app.devicemgt.central.web");
        AMFConnection connection = amf();
        List<Long> ids = new ArrayList<Long>();
        try {
            for (int i = 1; i <= 2; i++) {
                printers.add(new NetworkPrinter("127.0.71." + i, "public", "private")
                        .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                        .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                        .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 7, (byte) i}))
                        .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                        .set("1.3.6.1.2.1.25.3.2.1.3.1", "Steady printer").set("1.3.6.1.2.1.25.3.2.1.5.1", 2)
                        .set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-71" + i)
                        .set(supply + "3.1.1", 1).set(supply + "4.1.1", 3).set(supply + "5.1.1", 3).set(supply + "6.1.1", "Black toner")
                        .set(supply + "7.1.1", 19).set(supply + "8.1.1", 100).set(supply + "9.1.1", 80)
                        .set("1.3.6.1.2.1.43.12.1.1.4.1.1", "black"));
                printers.get(i - 1).start();
                ids.add(addDevice(devices, "127.0.71." + i, "SN-71" + i));
            }
            // One daily schedule collecting supplies and device status; createSchedule returns
            // nothing used here, so its id is read by task name.
            DataCollectionScheduleParams params = new DataCollectionScheduleParams();
            params.setTaskName("Steady toner");
            params.setProperties(new ArrayList<String>(Arrays.asList("DeviceMarkerSuppliesTable", "DeviceStatus")));
            params.setScheduleInterval("Daily");
            devices.call("dataCollectionMgtService.createSchedule", params);
            long schedule;
            try (Connection c = jdbc(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                    "SELECT resourceid FROM spireq_c_sched_task WHERE task_name = 'Steady toner'")) {
                assertTrue(rs.next());
                schedule = rs.getLong(1);
            }
            // Six runs: the first five leave both toners at 80, and before the sixth the first
            // printer drops to 70.
            for (int run = 1; run <= 6; run++) {
                if (run == 6) {
                    printers.get(0).set(supply + "9.1.1", 70);
                }
                devices.call("dataCollectionMgtService.startDataCollectionNow", domain, Arrays.asList(schedule));
                String states = "";
                // Polls every 500 ms for up to 60 s; string_agg gives "|state text" per completed
                // run, so after k runs split("\\|") has k + 1 elements (the empty one before the
                // first bar) and the loop ends once k reaches run.
                for (long until = System.currentTimeMillis() + 60000; System.currentTimeMillis() < until
                        && states.split("\\|").length <= run; Thread.sleep(500)) {
                    try (Connection c = jdbc(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                            "SELECT coalesce(string_agg('|' || task_state || ' ' || coalesce(task_state_description, ''), ''), '')"
                                    + " FROM spireq_c_completed_task WHERE scheduled_task_resource_id = " + schedule)) {
                        // coalesce turns no completed rows into "", which split gives as one
                        // element, so zero runs count as 0.
                        states = rs.next() ? rs.getString(1) : "";
                    }
                }
                // (another job's printer of the domain, without supplies, may leave a run completed with errors)
                assertEquals(states, run, states.split("\\|").length - 1);
                assertFalse(states, states.contains("Failed"));
                // Every run adds one history entry to each toner even when the level is unchanged,
                // so the total equals the run number; only the first printer at run 6 gets an
                // expected replacement date.
                for (int i = 0; i < 2; i++) {
                    Map<?, ?> toner = (Map<?, ?>) ((List<?>) ((Map<?, ?>) connection.call(
                            "supplyRemainingMgtService.getSuppliesDetail", ids.get(i))).get("list")).get(0);
                    Map<?, ?> history = (Map<?, ?>) connection.call("supplyRemainingMgtService.getLevelHistory",
                            ((Number) toner.get("supplyLifecycleUid")).longValue());
                    assertEquals(String.valueOf(history), run,
                            ((Number) ((Map<?, ?>) history.get("historyElements")).get("total")).intValue());
                    assertEquals(String.valueOf(toner), run == 6 && i == 0, toner.get("expectedReplacementDate") != null);
                }
            }
        } finally {
            // All devices added are deleted in one call, then both connections and every started
            // printer are closed.
            if (!ids.isEmpty()) {
                devices.call("deviceManagementService.deleteDevices", ids.toArray(new Long[0]), true);
            }
            devices.close();
            connection.close();
            for (NetworkPrinter printer : printers) {
                printer.close();
            }
        }
    }

    /**
     * A printer at 8 % black with its cover open, collected alternately by a supplies-only and an
     * alert-table-only schedule, keeps one open trouble of each ("Low toner" 121, "Door open" 1); the toner refilled
     * ends its trouble at the next supplies collection (not at an alert one), the cover closed its own at the next
     * alert collection.
     */
    @Test
    public void troublesEndOnlyAtCollectionsThatReadThem() throws Exception {
        // The low toner printer with its alert row changed to code 3 and "Cover open", so it has
        // both a low toner and a door open trouble.
        NetworkPrinter covered = lowTonerPrinter("127.0.0.142", "SN-142").set(ALERT + "7.1.1", 3).set(ALERT + "8.1.1", "Cover open");
        covered.start();
        AMFConnection devices = amf("/app.devicemgt.central.web");
        long device = -1;
        List<Long> schedules = new ArrayList<Long>();
        try {
            device = addDevice(devices, "127.0.0.142", "SN-142");
            // One schedule per property, one for supplies only and one for the alert table only;
            // schedules[0] is supplies and schedules[1] alerts.
            for (String property : new String[] {"DeviceMarkerSuppliesTable", "DeviceAlertTable"}) {
                DataCollectionScheduleParams params = new DataCollectionScheduleParams();
                params.setTaskName("Only " + property);
                params.setProperties(new ArrayList<String>(Arrays.asList(property)));
                params.setScheduleInterval("Daily");
                devices.call("dataCollectionMgtService.createSchedule", params);
                // The schedule id is read by task name as text and parsed; query returns null when
                // no row matches, which makes parseLong throw.
                schedules.add(Long.parseLong(query("SELECT resourceid FROM spireq_c_sched_task WHERE task_name = ?", params.getTaskName())));
            }
            // One text per trouble row, "code open" or "code ended", ordered by code then row id
            // and joined by ", ", e.g. "1 open, 121 open"; a duplicate row would show as a
            // repeated code.
            String rows = "SELECT string_agg(trouble_code || (CASE WHEN trouble_date_end IS NULL THEN ' open' ELSE ' ended' END),"
                    + " ', ' ORDER BY trouble_code, resourceid) FROM reports_c_device_trouble WHERE device_id = ?";
            // Runs 0, 2 and 4 use the supplies schedule and runs 1 and 3 the alert one; run 0 is
            // not checked because the door trouble needs an alert collection first.
            for (int run = 0; run < 5; run++) {
                collect(devices, schedules.get(run % 2));
                if (run > 0) {
                    assertEquals("run " + run, "1 open, 121 open", query(rows, device));
                }
            }
            // Refilled to 100; the alert collection that follows must leave trouble 121 open, and
            // only the supplies collection after it ends it.
            covered.set(SUPPLY + "9.1.1", 100);
            collect(devices, schedules.get(1));
            assertEquals("1 open, 121 open", query(rows, device));
            collect(devices, schedules.get(0));
            assertEquals("1 open, 121 ended", query(rows, device));
            // Cover closed; the supplies collection must leave trouble 1 open, and the alert
            // collection after it ends it.
            covered.set(ALERT + "7.1.1", 1).set(ALERT + "8.1.1", "");
            collect(devices, schedules.get(0));
            assertEquals("1 open, 121 ended", query(rows, device));
            collect(devices, schedules.get(1));
            assertEquals("1 ended, 121 ended", query(rows, device));
        } finally {
            // Schedules are deleted before the device; the call is made even when the list is
            // empty.
            devices.call("dataCollectionMgtService.deleteSchedules", schedules);
            if (device >= 0) {
                devices.call("deviceManagementService.deleteDevices", new Long[] {device}, true);
            }
            devices.close();
            covered.close();
        }
    }

    /**
     * Prefix of the supplies table rows; with lowTonerPrinter's values, column 8 holds the
     * capacity (100) and column 9 the level (8).
     */
    private static final String SUPPLY = "1.3.6.1.2.1.43.11.1.1.";
    /**
     * Prefix of the alert table rows; the tests change column 7 (the code) and column 8 (the text)
     * to raise or clear an alert.
     */
    private static final String ALERT = "1.3.6.1.2.1.43.18.1.1.";

    /** A printer at 8 % black (its toner 8 of 100) with one alert row, an alert of the cover group of code 1 (other). */
    private static NetworkPrinter lowTonerPrinter(String host, String serialNumber) throws Exception {
        // Returned unstarted, so callers can set further values, as
        // troublesEndOnlyAtCollectionsThatReadThem does, before start().
        return new NetworkPrinter(host, "public", "private").set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.25.3.2.1.3.1", "Low toner printer").set("1.3.6.1.2.1.43.5.1.1.17.1", serialNumber)
                .set(SUPPLY + "3.1.1", 1).set(SUPPLY + "4.1.1", 3).set(SUPPLY + "5.1.1", 3).set(SUPPLY + "6.1.1", "Black toner")
                .set(SUPPLY + "7.1.1", 19).set(SUPPLY + "8.1.1", 100).set(SUPPLY + "9.1.1", 8)
                .set("1.3.6.1.2.1.43.12.1.1.4.1.1", "black")
                .set(ALERT + "2.1.1", 3).set(ALERT + "4.1.1", 6).set(ALERT + "7.1.1", 1).set(ALERT + "8.1.1", "");
    }

    /** Runs the data collection schedule now, as the console's "collect now" does, and waits for its run to end. */
    private static void collect(AMFConnection devices, long schedule) throws Exception {
        // Counts the schedule's completed runs before starting, then polls every 300 ms for up to
        // 60 s until the count differs; a timeout is not reported, and the caller's next check
        // sees the tables as they are.
        String runs = "SELECT count(*) FROM spireq_c_completed_task WHERE scheduled_task_resource_id = ?";
        String before = query(runs, schedule);
        devices.call("dataCollectionMgtService.startDataCollectionNow", domain, Arrays.asList(schedule));
        // The loop body is empty: the wait is in the condition and the sleep in the update clause,
        // so the first check happens right after the start call.
        for (long until = System.currentTimeMillis() + 60000; before.equals(query(runs, schedule))
                && System.currentTimeMillis() < until; Thread.sleep(300)) {
        }
    }

    /** @return the first column of the query's first row as text, null for none */
    private static String query(String sql, Object... values) throws Exception {
        // Each value is bound in order to the next ? with setObject, so callers pass them in
        // placeholder order; query("SELECT count(*) ... = ?", 42L) returns the count as text, such
        // as "3".
        try (Connection c = jdbc(); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                s.setObject(i + 1, values[i]);
            }
            try (ResultSet rs = s.executeQuery()) {
                // Returns null both when there is no row and when the first column is SQL NULL, as
                // string_agg over no rows gives.
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /**
     * The rule editor offers the device trouble and toner replaced events; a rule on each with the
     * Twitter action tweets (through the domain's account, on a loopback Twitter API): the trouble rule once when the
     * printer's cover opens (not again while it stays open), the toner rule when the toner is refilled.
     */
    @Test
    public void rulesOnDeviceTroubleAndTonerReplaced() throws Exception {
        // Starts at 8 % toner with an alert row of code 1 and no text, so only low toner is a
        // trouble at first.
        NetworkPrinter watched = lowTonerPrinter("127.0.0.143", "SN-143");
        watched.start();
        AMFConnection devices = amf("/app.devicemgt.central.web");
        AMFConnection connection = amf();
        AMFConnection editor = amf("/app.base.central.web");
        long device = -1;
        try {
            device = addDevice(devices, "127.0.0.143", "SN-143");
            // The first trouble read collects the printer before any rule exists, so the low toner
            // trouble is already open when the rules are saved.
            connection.call("troubleManagementService.getDeviceTroubleList", device);
            // Posts the login form as the administrator written in startServer; a 200 response is
            // expected and carries the session cookie.
            HttpURLConnection login = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort()
                    + "/app.usermgt.central.web/login").openConnection();
            login.setDoOutput(true);
            try (OutputStream out = login.getOutputStream()) {
                out.write("j_username=admin&j_password=admin&j_locale=en_US".getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, login.getResponseCode());
            // Only the cookie's name=value part, before the first ";", is added to every later
            // request of the rule editor connection.
            editor.addHttpRequestHeader("Cookie", login.getHeaderField("Set-Cookie").split(";")[0]);
            // Links the domain to the loopback Twitter account: the request token with the key
            // from startServer, then the access token with the verifier 7421.
            editor.call("twitterService.getRequestTokenURL", "fleetkey", "fleetsecret", domain);
            assertEquals(Boolean.TRUE, editor.call("twitterService.getOAuthAccessToken", "7421", domain));
            TwitterNotificationTemplateDTO tweet = new TwitterNotificationTemplateDTO();
            tweet.setTemplateName("Printer tweet");
            tweet.setManagedDomainResourceId(domain);
            // The template id is read from the database by name, as createTemplate's result is not
            // used.
            editor.call("twitterService.createTemplate", tweet, new Object[0]);
            String templateId = query("SELECT id FROM base_c_twitter_template WHERE template_name = 'Printer tweet'");
            Map<Object, Map<?, ?>> events = new HashMap<Object, Map<?, ?>>();
            // Events are grouped under resources; each child is indexed by its label, so the two
            // rule events are found by their display text.
            for (Object resource : (List<?>) editor.call("resourceEventService.getResourceEvents")) {
                for (Object event : (List<?>) ((Map<?, ?>) resource).get("children")) {
                    events.put(((Map<?, ?>) event).get("label"), (Map<?, ?>) event);
                }
            }
            // One rule per event label, each with its message; {Device.DeviceSerialNumber} is
            // expected to be filled with the device's serial, as the assertions on SN-143 show.
            for (String[] made : new String[][] {{"A device trouble begins or ends", "Trouble on {Device.DeviceSerialNumber}"},
                    {"A toner or another supply is replaced", "Toner replaced on {Device.DeviceSerialNumber}"}}) {
                Map<?, ?> event = events.get(made[0]);
                assertNotNull(String.valueOf(events.keySet()), event);
                RuleInfoHolder rule = new RuleInfoHolder();
                rule.setRuleName(made[0]);
                // The rule's event takes its resource and foreign resource class names from the
                // listed event.
                rule.setEventResourceClassName((String) event.get("resourceClassName"));
                rule.setEventForeignResourceClassName((String) event.get("foreignResourceClassName"));
                rule.setEventDisplayLabel(made[0]);
                rule.setManagedDomain(domain);
                RuleComponentDTO action = new RuleComponentDTO();
                action.setResourceClassName((String) event.get("resourceClassName"));
                action.setForeignResourceClassName("com.samsung.solution.app.base.central.web.notification.twitter.rbta.TwitterNotificationRbtaAction");
                // The action's parameters are JSON text with the template id inserted unquoted and
                // the message.
                action.setParamValue(net.xoaframework.host.RuleParamValue.of("{\"templateId\":" + templateId + ",\"message\":\"" + made[1] + "\"}"));
                rule.setActions(Arrays.asList(action));
                editor.call("ruleManagerService.saveRule", rule);
            }

            // Opening the cover makes the next trouble read open a door trouble, which the trouble
            // rule must tweet within 60.
            watched.set(ALERT + "7.1.1", 3).set(ALERT + "8.1.1", "Cover open");
            connection.call("troubleManagementService.getDeviceTroubleList", device);
            LoopbackTwitterApi.Message message = twitter.take(60);
            assertNotNull("the trouble rule tweets", message);
            // The status must end with "] Trouble on SN-143": a bracketed prefix, then the message
            // with the serial filled in.
            assertTrue(message.parameters.get("status"), message.parameters.get("status").endsWith("] Trouble on SN-143"));
            connection.call("troubleManagementService.getDeviceTroubleList", device);
            // A second read with the cover still open starts no new trouble, so no tweet arrives
            // within 3.
            assertNull("the cover still open, no tweet", twitter.take(3));

            // Refilling ends the low toner trouble and replaces the toner, so both rules are
            // expected to tweet.
            watched.set(SUPPLY + "9.1.1", 100);
            connection.call("troubleManagementService.getDeviceTroubleList", device);
            List<String> statuses = new ArrayList<String>();
            // Takes up to two tweets, stopping early if a take returns null; the regex removes the
            // leading bracketed prefix, and containsAll accepts them in either order.
            for (int i = 0; i < 2 && (message = twitter.take(60)) != null; i++) {
                statuses.add(message.parameters.get("status").replaceAll("^\\[.*?\\] ", ""));
            }
            // the toner replaced, and its low toner trouble ended
            assertTrue(String.valueOf(statuses), statuses.containsAll(Arrays.asList("Toner replaced on SN-143", "Trouble on SN-143")));
        } finally {
            if (device >= 0) {
                devices.call("deviceManagementService.deleteDevices", new Long[] {device}, true);
            }
            devices.close();
            connection.close();
            editor.close();
            watched.close();
        }
    }

    /** Adds the printer at the address as a single device, as the device management console does. @return its device id */
    private static long addDevice(AMFConnection devices, String host, String serialNumber) throws Exception {
        // Explicit SNMP v1/v2 settings matching the simulated printers' communities, with the
        // domain's default connection settings turned off.
        DeviceConnectionSettingsDto settings = new DeviceConnectionSettingsDto();
        settings.setHostName(host);
        settings.setManagedDomainResourceId(domain);
        settings.setSnmpV1V2Enabled(Boolean.TRUE);
        settings.setSnmpV12ReadCommunity("public");
        settings.setSnmpV12WriteCommunity("private");
        settings.setSnmpTimeout(700);
        settings.setSnmpRetryCount(1);
        settings.setDefaultSnmpV12ConnectionSettingsUsed(Boolean.FALSE);
        devices.call("deviceManagementService.addDevice", settings);
        // The device id is read by serial number, so the value passed must match the printer's
        // serial; the assertion fails if the printer was not added.
        try (Connection c = jdbc(); PreparedStatement s = c.prepareStatement(
                "SELECT resourceid FROM devmgt_c_device WHERE device_serial_number = ?")) {
            s.setString(1, serialNumber);
            try (ResultSet rs = s.executeQuery()) {
                assertTrue(rs.next());
                return rs.getLong(1);
            }
        }
    }

    /** Saving reports to a folder is checked: an existing writable folder passes, a missing one is refused. */
    @Test
    public void saveToFolderCheck() throws Exception {
        // An existing empty temporary folder, which the check must accept.
        File folder = Files.createTempDirectory("reportsout").toFile();
        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("app.reportext.notification.storage.enabled", "true");
        settings.put("app.reportext.notification.storage.path", folder.getAbsolutePath());
        AMFConnection connection = amf();
        try {
            connection.call("saveToFolderNotificationSettingsService.checkSaveToFolderNotificationSettings", settings);
            // A subfolder that was never created; the check must refuse it with "No such folder".
            settings.put("app.reportext.notification.storage.path", new File(folder, "missing").getAbsolutePath());
            try {
                connection.call("saveToFolderNotificationSettingsService.checkSaveToFolderNotificationSettings", settings);
                fail("a missing folder must be refused");
            } catch (ServerStatusException expected) {
                assertTrue(String.valueOf(expected.getData()), String.valueOf(expected.getData()).contains("No such folder"));
            }
            // not enabled: nothing is checked
            settings.put("app.reportext.notification.storage.enabled", "false");
            connection.call("saveToFolderNotificationSettingsService.checkSaveToFolderNotificationSettings", settings);
        } finally {
            connection.close();
        }
    }

    /**
     * A current marker supply row of the device: a toner cartridge of the given colour and status
     * at level 100 of capacity 1000.
     */
    private static DeviceMarkerSupplies marker(long device, String colorant, IMarkerSupplies.StatusEnum status) {
        DeviceMarkerSupplies marker = new DeviceMarkerSupplies();
        marker.setDeviceId(device);
        marker.setPrtMarkerSuppliesType(IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge);
        marker.setPrtMarkerColorantValue(colorant);
        marker.setStatus(status);
        marker.setPrtMarkerSuppliesLevel(100);
        marker.setPrtMarkerSuppliesMaxCapacity(1000);
        return marker;
    }

    /**
     * A lifecycle record of a toner with the level at ten times the remaining value out of 1000;
     * supply(device, "black", 4, Low) gives level 40 and remaining 4.
     */
    private static MarkerSuppliesLifecycleDetails supply(long device, String colorant, int remaining,
            IMarkerSupplies.StatusEnum status) {
        MarkerSuppliesLifecycleDetails supply = new MarkerSuppliesLifecycleDetails();
        supply.setDeviceId(device);
        supply.setSuppliesType(IMarkerSupplies.MarkerSuppliesTypeEnum.Toner);
        supply.setColorantValue(colorant);
        supply.setCurrentLevel(remaining * 10);
        supply.setMaxCapacity(1000);
        supply.setCurrentRemaining(remaining);
        supply.setStatus(status);
        supply.setFirstUpdateTime(Calendar.getInstance());
        return supply;
    }

    /**
     * Supply list and export, trouble history as a device column, toner status widget: a printer is
     * added to device management the way the console adds it; the supplies collection recorded for it are listed with
     * the device's columns (and its trouble history summed), filtered by remaining level, exported as CSV over HTTP,
     * and counted per toner status by the widget.
     */
    @Test
    public void supplyListExportAndTonerWidget() throws Exception {
        DeviceConnectionSettingsDto settings = new DeviceConnectionSettingsDto();
        settings.setHostName("127.0.0.140");
        settings.setManagedDomainResourceId(domain);
        settings.setSnmpV1V2Enabled(Boolean.TRUE);
        settings.setSnmpV12ReadCommunity("public");
        settings.setSnmpV12WriteCommunity("private");
        settings.setSnmpTimeout(700);
        settings.setSnmpRetryCount(1);
        AMFConnection devices = amf("/app.devicemgt.central.web");
        try {
            devices.call("deviceManagementService.addDevice", settings);
        } finally {
            devices.close();
        }
        final long device;
        // The device id is read by the serial SN-140 set in startServer.
        try (Connection c = jdbc(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                "SELECT resourceid FROM devmgt_c_device WHERE device_serial_number = 'SN-140'")) {
            assertTrue(rs.next());
            device = rs.getLong(1);
        }
        final MarkerSuppliesLifecycleDetailsRepositoryImpl supplies = new MarkerSuppliesLifecycleDetailsRepositoryImpl(
                sessionFactory());
        // Writes three supplies with their current marker rows (black 4 Low, cyan 0 Empty, magenta
        // 80 Ready) and two days of trouble history, all committed before the listings below.
        transactions.execute(new TransactionCallback<Object>() {
            @Override
            public Object doInTransaction(TransactionStatus status) {
                supplies.add(supply(device, "black", 4, IMarkerSupplies.StatusEnum.Low));
                supplies.add(supply(device, "cyan", 0, IMarkerSupplies.StatusEnum.Empty));
                supplies.add(supply(device, "magenta", 80, IMarkerSupplies.StatusEnum.Ready));
                // the device's current marker supplies, as collected
                DeviceMarkerSuppliesRepositoryImpl current = new DeviceMarkerSuppliesRepositoryImpl(sessionFactory());
                current.add(marker(device, "black", IMarkerSupplies.StatusEnum.Low));
                current.add(marker(device, "cyan", IMarkerSupplies.StatusEnum.Empty));
                current.add(marker(device, "magenta", IMarkerSupplies.StatusEnum.Ready));
                // the device's trouble history of two days (the daily trouble records)
                for (long opened = 2; opened <= 3; opened++) {
                    DeviceTroubleHistoryRecord day = new DeviceTroubleHistoryRecord();
                    day.setDeviceId(device);
                    day.setTroubleCode(5);
                    day.setTroubleSeverityLevel(TroubleDescriptorSeverity.Critical);
                    day.setOpenedCount(opened);
                    day.setClosedCount(opened - 1);
                    Calendar time = Calendar.getInstance();
                    time.add(Calendar.DAY_OF_MONTH, (int) -opened);
                    day.setTime(time);
                    ((org.hibernate.Session) sessionFactory().getCurrentSession()).save(
                            "com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleDayRecord", (Object) day);
                }
                return null;
            }
        });

        SupplyListSettings list = new SupplyListSettings();
        list.setManagedDomainId(domain);
        list.setLimit(10);
        // Remaining 0-10 keeps black (4) and cyan (0) and drops magenta (80); sorting by remaining
        // ascending puts cyan first.
        list.setqRemaining("0-10");
        list.setSort("currentRemaining");
        list.setDir("asc");
        AMFConnection connection = amf();
        try {
            Map<?, ?> page = (Map<?, ?>) connection.call("supplyRemainingMgtService.getRemainingList", list);
            List<?> rows = (List<?>) page.get("list");
            assertEquals(String.valueOf(rows), 2, rows.size());
            Map<?, ?> first = (Map<?, ?>) rows.get(0);
            assertEquals("cyan", first.get("colorantValue"));
            assertEquals("127.0.0.140", first.get("DeviceIpAddress"));
            assertEquals("SN-140", first.get("DeviceSerialNumber"));

            // the device's trouble history summed over the days, as a column of the device
            list.setColumns(Arrays.asList("deviceTroubleHistoryOpenedCount"));
            page = (Map<?, ?>) connection.call("supplyRemainingMgtService.getRemainingList", list);
            rows = (List<?>) page.get("list");
            assertEquals(String.valueOf(rows), 2, rows.size());
            assertEquals(5, ((Number) ((Map<?, ?>) rows.get(0)).get("deviceTroubleHistoryOpenedCount")).intValue());
            // Columns reset so the summary and the CSV request below use the default columns.
            list.setColumns(null);

            // The status summary of the filtered list, expected to give two entries for the two
            // remaining supplies.
            List<?> summary = (List<?>) connection.call("supplyRemainingMgtService.getSuppliesStatusSummary", list);
            assertEquals(2, summary.size());

            // The widget counts the devices of the ALL group, subgroups included; Ready is
            // reported as Normal, and each status holds one colour.
            Map<String, Object> widget = new HashMap<String, Object>();
            try (Connection c = jdbc(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                    "SELECT id_pk FROM devmgt_c_device_group WHERE group_type = 'ALL'")) {
                assertTrue(rs.next());
                widget.put("deviceGroupId", rs.getLong(1));
            }
            widget.put("showDevicesFromSubgroups", Boolean.TRUE);
            Map<?, ?> counts = (Map<?, ?>) connection.call("tonerStatusWidgetService.getTotalCount", widget);
            String data = String.valueOf(counts.get("data"));
            assertTrue(data, data.contains("Empty") && data.contains("Cyan=1"));
            assertTrue(data, data.contains("Low") && data.contains("Black=1"));
            assertTrue(data, data.contains("Normal") && data.contains("Magenta=1"));

            // toner thresholds of the printer's model group, listed with the group's name
            UIRequestSettings groups = new UIRequestSettings();
            groups.setManagedDomainId(domain);
            groups.setPageSize(10);
            // Toner levels 2, 12 and 30 are set for the first model group; the group toner level
            // list must show that group's name in its first row.
            Map<?, ?> modelGroup = (Map<?, ?>) ((List<?>) ((Map<?, ?>) connection.call(
                    "troubleManagementService.loadDeviceModelGroupList", groups)).get("list")).get(0);
            connection.call("troubleManagementService.setGroupTonerLevels",
                    Arrays.asList(((Number) modelGroup.get("id")).longValue()), Arrays.asList(2, 12, 30), domain);
            rows = (List<?>) ((Map<?, ?>) connection.call("troubleManagementService.loadGroupTonerLevelsList", groups))
                    .get("list");
            assertNotNull(modelGroup.get("deviceModelGroupName"));
            assertEquals(String.valueOf(rows), modelGroup.get("deviceModelGroupName"),
                    ((Map<?, ?>) rows.get(0)).get("deviceModelGroupName"));
        } finally {
            connection.close();
        }

        // The same filter and sort over HTTP as CSV, with columns repeated as query parameters.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/export/supplies.csv?managedDomainId=" + domain
                + "&columns=DeviceIpAddress&columns=colorantValue&columns=currentRemaining&qRemaining=0-10&sort=currentRemaining")
                .openConnection();
        assertEquals(200, http.getResponseCode());
        String csv;
        try (InputStream in = http.getInputStream()) {
            csv = IOUtils.toString(in, StandardCharsets.UTF_8.name());
        }
        // trim drops the trailing line break and the split accepts both CRLF and LF, leaving a
        // header and two rows.
        String[] lines = csv.trim().split("\r?\n");
        assertEquals(csv, 3, lines.length);
        // The header uses the part's display names for the columns, not their keys; the first data
        // row is cyan, the lowest remaining.
        assertTrue("the part's column names: " + csv, lines[0].contains("IP address") && lines[0].contains("Colour"));
        assertTrue(csv, lines[1].contains("127.0.0.140") && lines[1].contains("cyan"));

        // the printer gets the domain's default threshold template; its levels are read back, the devices and
        // their templates are exported
        connection = amf();
        try {
            SupplyListSettings templates = new SupplyListSettings();
            templates.setManagedDomainId(domain);
            templates.setLimit(10);
            Long defaultId = null;
            for (Object row : (List<?>) ((Map<?, ?>) connection.call("supplyThresholdTemplateMgtService.getThresholdTemplateList",
                    templates)).get("list")) {
                if (Boolean.TRUE.equals(((Map<?, ?>) row).get("defaultTemplate"))) {
                    defaultId = ((Number) ((Map<?, ?>) row).get("id")).longValue();
                }
            }
            // sorted by the template's name, the device list keeps the devices without a template
            List<?> unsorted = (List<?>) ((Map<?, ?>) connection.call(
                    "deviceTemplateAssignMgtService.getListForDeviceAssociatedWithTemplate", templates)).get("list");
            templates.setSort("templateName");
            assertEquals(unsorted.size(), ((List<?>) ((Map<?, ?>) connection.call(
                    "deviceTemplateAssignMgtService.getListForDeviceAssociatedWithTemplate", templates)).get("list")).size());
            templates.setSort(null);
            // the filter NotAssigned lists the devices without a template (the printer, until it is given one)
            templates.setFilter("NotAssigned");
            Map<?, ?> notAssigned = (Map<?, ?>) connection.call(
                    "deviceTemplateAssignMgtService.getListForDeviceAssociatedWithTemplate", templates);
            assertEquals(String.valueOf(notAssigned), 1, ((Number) notAssigned.get("total")).intValue());
            assertEquals(device, ((Number) ((Map<?, ?>) ((List<?>) notAssigned.get("list")).get(0)).get("id")).longValue());
            // loadIds returns the ids as doubles, so the printer's id 12 would print as "[12.0]".
            assertEquals("[" + (double) device + "]", String.valueOf(connection.call("deviceTemplateAssignMgtService.loadIds", templates)));
            templates.setFilter(null);
            // After the default template is assigned, NotAssigned lists no id and Assigned lists
            // the printer.
            connection.call("deviceTemplateAssignMgtService.assignThresholdTemplateToDevice", new Long[] {device}, defaultId,
                    domain);
            templates.setFilter("NotAssigned");
            assertEquals("[]", String.valueOf(connection.call("deviceTemplateAssignMgtService.loadIds", templates)));
            templates.setFilter("Assigned");
            assertEquals("[" + (double) device + "]", String.valueOf(connection.call("deviceTemplateAssignMgtService.loadIds", templates)));
            templates.setFilter(null);
            // The device's template is read back as the default, with its three threshold rows.
            Map<?, ?> template = (Map<?, ?>) connection.call("deviceTemplateAssignMgtService.getThresholdTemplate", device, domain);
            assertEquals(Boolean.TRUE, template.get("defaultTemplate"));
            assertEquals(3, ((List<?>) template.get("thresholdElement")).size());
            // and the printer's model: listed with the template's name, its template read back
            List<?> models = (List<?>) ((Map<?, ?>) connection.call(
                    "modelTemplateAssignMgtService.getListForModelAssociatedWithTemplate", templates)).get("list");
            // The first listed model, taken as the printer's model.
            long model = ((Number) ((Map<?, ?>) models.get(0)).get("id")).longValue();
            Object modelColumns = connection.call("modelTemplateAssignMgtService.getColumns");
            assertTrue(String.valueOf(modelColumns), String.valueOf(modelColumns).contains("header=Template name"));
            // Assigns the default template to the model; the list must then show the name
            // "Default", and the model's template reads back as the default.
            connection.call("modelTemplateAssignMgtService.assignThresholdTemplateToModel", new Long[] {model}, defaultId,
                    domain, false);
            models = (List<?>) ((Map<?, ?>) connection.call(
                    "modelTemplateAssignMgtService.getListForModelAssociatedWithTemplate", templates)).get("list");
            assertTrue(String.valueOf(models), String.valueOf(models).contains("Default"));
            template = (Map<?, ?>) connection.call("modelTemplateAssignMgtService.getThresholdTemplate", model, domain);
            assertEquals(Boolean.TRUE, template.get("defaultTemplate"));
            // the model's template unassigned, the model stays listed without one
            connection.call("modelTemplateAssignMgtService.unassignThresholdTemplateToModel", new Long[] {model}, domain);
            models = (List<?>) ((Map<?, ?>) connection.call(
                    "modelTemplateAssignMgtService.getListForModelAssociatedWithTemplate", templates)).get("list");
            assertEquals(String.valueOf(models), "", ((Map<?, ?>) models.get(0)).get("templateName"));
        } finally {
            connection.close();
        }
        // Exports the devices with their templates; the header plus the printer's row naming the
        // Default template assigned to the device above.
        http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/export/supplyTemplateDevices.csv?managedDomainId=" + domain
                + "&columns=DeviceIpAddress&columns=templateName").openConnection();
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            lines = IOUtils.toString(in, StandardCharsets.UTF_8.name()).trim().split("\r?\n");
        }
        assertEquals(Arrays.asList(lines).toString(), 2, lines.length);
        assertTrue(lines[0], lines[0].contains("IP address") && lines[0].contains("Template name"));
        assertTrue(lines[1], lines[1].contains("127.0.0.140") && lines[1].contains("Default"));
    }
}
