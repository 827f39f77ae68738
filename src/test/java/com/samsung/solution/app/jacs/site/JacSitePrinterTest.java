/*
 * Drives the site-side JMS repliers and JACDeviceOperationSite against a JobAccountingPages
 * printer started before each test and closed after it. Each test checks both the replies and what
 * the printer recorded. State requests go through JacStateSiteJmsReplier, and enable and disable
 * go through JacOperationSiteJmsReplier, whose status messages pile up in the sent list. Record
 * reads and deletes go through the record repliers. Anonymous subclasses override sendCommand to
 * inject a refused URL or a timeout. One test checks that an https command leaves the JVM-wide
 * https protocol registration without the lenient socket factory.
 */
package com.samsung.solution.app.jacs.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.dpd.sopapi.device.impl.DeviceSessionImplementation;
import com.samsung.dpd.sopapi.http.SelfSignedHttpsServer;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JACResponse;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Print;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskReply;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonUserPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskReply;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskStatusResultMessage;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceJacStateEnum;
import com.samsung.solution.app.jacs.common.business.device.util.IJACConstants;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.app.jacs.site.business.device.core.JACDeviceOperationSite;
import com.samsung.solution.app.jacs.site.business.jmscommunication.JacOperationSiteJmsReplier;
import com.samsung.solution.app.jacs.site.jacrecord.jmscommunication.DeleteJacRecordsSiteJmsReplier;
import com.samsung.solution.app.jacs.site.jacrecord.jmscommunication.JacRecordSiteJmsReplier;
import com.samsung.solution.app.jacs.site.jacstate.jmscommunication.JacStateSiteJmsReplier;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;

import net.xoaframework.host.HostLogService;
import net.xoaframework.host.printer.JobAccountingPages;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The site side of job accounting against a printer's accounting pages (stand-in on 127.0.0.131): state
 * detection, turning accounting on and off, and the refusal of a printer without accounting pages.
 */
public class JacSitePrinterTest {

    private JobAccountingPages printer;

    private final JACDeviceOperationSite site = new JACDeviceOperationSite(new DeviceSessionImplementation());

    /**
     * Collects every status message the operation replier sends, in order. The tests read its size
     * and index into it for success, result, track id and device id.
     */
    private final List<CommonJacStateTaskStatusResultMessage> sent = new ArrayList<CommonJacStateTaskStatusResultMessage>();

    /**
     * send only records the message and opens no connection, so the tests can inspect exactly what
     * would have been delivered.
     */
    private final ISender<CommonJacStateTaskStatusResultMessage> sender = new ISender<CommonJacStateTaskStatusResultMessage>() {
        @Override
        public int getTimeout() {
            return 1000;
        }

        @Override
        public void send(IXoaSiteConnectionSetting connectionSetting, CommonJacStateTaskStatusResultMessage message)
                throws CommunicationException {
            sent.add(message);
        }
    };

    @Before
    public void startPrinter() throws Exception {
        // The printer is started fresh for every test and closed in stopPrinter, so each test
        // works against its own printer object.
        printer = new JobAccountingPages("127.0.0.131").start();
    }

    @After
    public void stopPrinter() {
        printer.close();
    }

    /**
     * Every device record built here carries JAC device id 7 and starts as DISABLED. The id 7
     * reappears in the failed status messages checked below.
     */
    private static DeviceDTO device(String address) {
        DeviceDTO device = new DeviceDTO();
        device.setIpAddress(address);
        device.setSnmpManagementAgentSetting(new SnmpV2Setting(address, "public", "private", 700, 0));
        device.setJacDeviceId(7L);
        device.setJacState(DeviceJacStateEnum.DISABLED);
        return device;
    }

    private CommonJacStateTaskReply operate(String command, String accessCode) {
        return operate(site, command, accessCode);
    }

    /**
     * Sends one command for one device through JacOperationSiteJmsReplier with track id 42, which
     * status messages echo back. The URL set here is what the printer should store when accounting
     * is enabled.
     */
    private CommonJacStateTaskReply operate(JACDeviceOperationSite site, String command, String accessCode) {
        DeviceDTO device = device("127.0.0.131");
        device.setCommand(command);
        device.setAccessCode(accessCode);
        device.setSyncThruUrl("http://127.0.0.1:8080/");
        return new JacOperationSiteJmsReplier(site, sender).onRequest(null,
                new CommonJacStateTaskRequest(Arrays.asList(device), 42L));
    }

    @Test
    public void detectsStateAndTurnsAccountingOnAndOff() {
        // First detection: the printer starts with accounting off, so the state is DISABLED and
        // the schema is the printer's HDD schema.
        DeviceDTO state = new JacStateSiteJmsReplier(site).onRequest(null, device("127.0.0.131"));
        assertEquals(DeviceJacStateEnum.DISABLED, state.getJacState());
        assertEquals(JobAccountingPages.HDD_SCHEMA, state.getJacSchema());

        // Enabling stores both the access code and the accounting server URL on the printer. It
        // sends exactly one status message, successful and tagged with track id 42.
        assertTrue(operate("/JACSetAccessCode.cgi", "1234").isSuccess());
        assertTrue(printer.isAccountingEnabled());
        assertEquals("1234", printer.getAccessCode());
        assertEquals("http://127.0.0.1:8080/", printer.getWebServerUrl());
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).isSuccess());
        assertEquals(Long.valueOf(42L), sent.get(0).getTaskTrackId());

        // A second detection now reports ENABLED and reads back the URL stored by the enable.
        state = new JacStateSiteJmsReplier(site).onRequest(null, device("127.0.0.131"));
        assertEquals(DeviceJacStateEnum.ENABLED, state.getJacState());
        assertEquals("http://127.0.0.1:8080/", state.getJacUrl());

        // Disabling needs no access code. The second status message reports its success.
        assertTrue(operate("/JACResetAccessCode.cgi", null).isSuccess());
        assertFalse(printer.isAccountingEnabled());
        assertTrue(sent.get(1).isSuccess());
        // The request log fixes the order of page calls. Each detection asks JACIsEnable. The
        // enable asks it again, then sets the code before the URL. The ENABLED detection also
        // reads the URL. The disable checks state before resetting the code.
        assertEquals(Arrays.asList("/JACIsEnable.cgi", "/JACIsEnable.cgi", "/JACSetAccessCode.cgi", "/JACSetUrl.cgi",
                "/JACIsEnable.cgi", "/JACGetUrl.cgi", "/JACIsEnable.cgi", "/JACResetAccessCode.cgi"), printer.getRequests());
    }

    /** A printer that takes the access code but refuses the accounting server URL: the enable is reported failed. */
    @Test
    public void refusedUrlFailsEnable() {
        // Only the JACSetUrl command is intercepted and answered with a refusal (Result 1, Details
        // NG) without reaching the printer. Every other command passes through to it.
        JACDeviceOperationSite refusingUrl = new JACDeviceOperationSite(new DeviceSessionImplementation()) {
            @Override
            public String sendCommand(DeviceDTO device, boolean isHttps) throws JacException {
                if ("/JACSetUrl.cgi".equals(device.getCommand())) {
                    return "<JACResponse><Result>1</Result><Details>NG</Details></JACResponse>";
                }
                return super.sendCommand(device, isHttps);
            }
        };
        // The replier's own reply is still a success. The failure shows only in the single status
        // message, which names device 7.
        assertTrue(operate(refusingUrl, "/JACSetAccessCode.cgi", "1234").isSuccess());
        // The printer never received a URL, because the overridden command did not reach it.
        assertNull(printer.getWebServerUrl());
        assertEquals(1, sent.size());
        assertFalse(sent.get(0).isSuccess());
        assertEquals(Long.valueOf(7L), sent.get(0).getJacDeviceId());
    }

    /** The access code reply times out while the printer restarts and the wait for it is interrupted: the enable is reported failed. */
    @Test
    public void interruptedWaitAfterTimeoutFailsEnable() {
        // The access code really reaches the printer. Then the thread's interrupt flag is set and
        // a JacTimeoutException is thrown, so any later wait for the printer on this thread starts
        // already interrupted.
        JACDeviceOperationSite restarting = new JACDeviceOperationSite(new DeviceSessionImplementation()) {
            @Override
            public String sendCommand(DeviceDTO device, boolean isHttps) throws JacException {
                String response = super.sendCommand(device, isHttps);
                if ("/JACSetAccessCode.cgi".equals(device.getCommand())) {
                    Thread.currentThread().interrupt();
                    throw new JacException(JacException.JACExceptionCode.JacTimeoutException,
                            "app.jacs.central.business.jacstate.errormessage.failed");
                }
                return response;
            }
        };
        // Thread.interrupted in finally clears the flag, so the interrupt does not leak into JUnit
        // or into later tests on the same thread.
        try {
            assertTrue(operate(restarting, "/JACSetAccessCode.cgi", "1234").isSuccess());
        } finally {
            Thread.interrupted();
        }
        // Again exactly one status message: result FAILED, carrying both track id 42 and device id
        // 7.
        assertEquals(1, sent.size());
        assertEquals(CommonJacStateTaskStatusResultMessage.JacStateOperationResult.FAILED, sent.get(0).getResult());
        assertEquals(Long.valueOf(42L), sent.get(0).getTaskTrackId());
        assertEquals(Long.valueOf(7L), sent.get(0).getJacDeviceId());
    }

    /** A page the printer does not have answers 404 (accounting not supported); no printer at all fails the detection. */
    @Test
    public void missingPageAndMissingPrinter() throws Exception {
        // sendCommand is called directly, bypassing the repliers, so the JacException reaches the
        // test. A 404 answer maps to HttpPageNotFound.
        DeviceDTO device = device("127.0.0.131");
        device.setCommand("/JACUnknownPage.cgi");
        try {
            site.sendCommand(device, false);
            // The catch below takes only JacException, so this AssertionError escapes and fails
            // the test if the call returns normally.
            throw new AssertionError("a missing page must fail");
        } catch (JacException expected) {
            assertEquals(JacException.JACExceptionCode.HttpPageNotFound, expected.getJacExceptionCode());
        }
        // At an address where no printer listens, the state replier does not throw. It returns a
        // DTO with no state and error code JacCommunicationFailed.
        DeviceDTO absent = new JacStateSiteJmsReplier(site).onRequest(null, device("127.0.0.133"));
        assertNull(absent.getJacState());
        assertEquals(JacException.JACExceptionCode.JacCommunicationFailed, absent.getErrorCode());
    }

    /** A printer with TLS and a self-signed certificate is reached, and other https clients keep checking certificates. */
    @Test
    public void commandOverHttpsTrustsOnlyThePrinter() throws Exception {
        // Unregistering https first drops any registration left by earlier code, so the assertion
        // below sees only what this sendCommand call registers.
        Protocol.unregisterProtocol("https");
        // The TLS server presents a self-signed certificate on the default JAC https port, which
        // sendCommand reaches because isHttps is true. sendCommand returns the response body, here
        // "ok".
        try (SelfSignedHttpsServer tlsPrinter = new SelfSignedHttpsServer("127.0.0.131", IJACConstants.DEFAULT_HTTPS_PORT)) {
            DeviceDTO device = device("127.0.0.131");
            device.setCommand("/JACIsEnable.cgi");
            assertEquals("ok", site.sendCommand(device, true));
            assertFalse(Protocol.getProtocol("https").getSocketFactory() instanceof EasySSLProtocolSocketFactory);
        }
    }

    /**
     * The index set here decides which records are returned after a given index and which are
     * deleted up to one.
     */
    private static Print print(long index, String name) {
        Print print = new Print();
        print.setIndex(index);
        print.setJobName(name);
        print.setUserLogin("alice");
        return print;
    }

    /**
     * Wraps a device command in a records request with task id 5. lastJobIndex is the starting
     * point when reading and the bound when deleting.
     */
    private static JacRecordsTaskRequest records(String command, long lastJobIndex) {
        DeviceDTO device = device("127.0.0.131");
        device.setCommand(command);
        JacRecordsTaskRequest request = new JacRecordsTaskRequest();
        request.setDevice(device);
        request.setLastJobIndex(lastJobIndex);
        request.setTaskId(5L);
        return request;
    }

    /** Job record collection on the site: the records after the last collected index are read, then deleted up to an index. */
    @Test
    public void collectsAndDeletesJobRecords() throws Exception {
        // Accounting is enabled through the same replier path as in the state test before any
        // record is added.
        assertTrue(operate("/JACSetAccessCode.cgi", "1234").isSuccess());
        printer.addRecord(print(1, "first.pdf")).addRecord(print(2, "second.pdf")).addRecord(print(3, "third.pdf"));

        // With last index 1 and records 1 to 3 on the printer, only records 2 and 3 come back, and
        // the first one returned has index 2.
        JacRecordsTaskReply reply = new JacRecordSiteJmsReplier(site).onRequest(null,
                records("/JACGetAccountRecords.cgi", 1));
        assertTrue(reply.isSuccess());
        // The reply carries the printer's XML answer as a string, which is unmarshalled with JAXB
        // to inspect the job records.
        JACResponse response = (JACResponse) JAXBContext.newInstance(JACResponse.class).createUnmarshaller()
                .unmarshal(new StringReader(reply.getJacResponse()));
        assertEquals(2, response.getJobRecords().getPrintOrScanOrCopy().size());
        assertEquals("second.pdf", ((Print) response.getJobRecords().getPrintOrScanOrCopy().get(0)).getJobName());

        final List<CommonUserPermissionStatusMessage> statuses = new ArrayList<CommonUserPermissionStatusMessage>();
        // The delete replier reports through its own sender, which only collects status messages.
        new DeleteJacRecordsSiteJmsReplier(new HostLogService(), site, new ISender<CommonUserPermissionStatusMessage>() {
            @Override
            public int getTimeout() {
                return 1000;
            }

            @Override
            public void send(IXoaSiteConnectionSetting connectionSetting, CommonUserPermissionStatusMessage message) {
                statuses.add(message);
            }
        }).onRequest(null, records("/JACDeleteRecords.cgi", 2));
        // Deleting up to index 2 leaves only record 3 on the printer, and exactly one status
        // message is sent.
        assertEquals(1, printer.getRecordCount());
        assertEquals(1, statuses.size());
    }
}
