/*
 * Checks that a session carrying the solution platform SNMP plug-in reads and writes
 * remoteApplUpdateOperations on a printer that has the console display buffer OID, and ignores it
 * on one that lacks it. Before each test, two simulated SNMP printers start on loopback addresses,
 * and both hold 1 at the operation OID. Each test builds a fresh session, runs it against one
 * printer, and asserts both the returned results and the value the printer then stores. Both
 * printers are closed after every test.
 */
package com.samsung.solution.app.devicemgt.site.business.sopapiextension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.device.impl.DeviceSessionImplementation;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.host.printer.NetworkPrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.Integer32;

/**
 * The device management plug-in serves the remote application update operation of a printer that has the console
 * display buffer: read through its mapping, written through its set handler; a printer without that buffer does not
 * get the plug-in.
 */
public class SolutionPlatformSnmpPluginTest {

	/**
	 * Both printers carry this OID with the same value. So in the last test, only the missing
	 * console entry can account for the attribute being absent.
	 */
	private static final String OPERATION_OID = "1.3.6.1.4.1.236.11.5.11.53.31.1.14.0";

	private NetworkPrinter withConsole;
	private NetworkPrinter withoutConsole;

	@Before
	public void startPrinters() throws Exception {
		// The 43.30.1.1.2.1.1 entry stands for the console display buffer. The second printer has
		// a serial number in its place, so it lacks the buffer.
		withConsole = new NetworkPrinter("127.0.0.46", "public", "private")
				.set("1.3.6.1.2.1.1.5.0", "console printer")
				.set("1.3.6.1.2.1.43.30.1.1.2.1.1", "Ready")
				.set(OPERATION_OID, 1).start();
		withoutConsole = new NetworkPrinter("127.0.0.47", "public", "private")
				.set("1.3.6.1.2.1.1.5.0", "plain printer")
				.set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-9")
				.set(OPERATION_OID, 1).start();
	}

	@After
	public void stopPrinters() throws Exception {
		withConsole.close();
		withoutConsole.close();
	}

	private static DeviceSessionImplementation session() {
		DeviceSessionImplementation session = new DeviceSessionImplementation();
		session.setSnmpTimeout(1000);
		// Each test gets its own session, so whether the plug-in applies is decided against
		// whichever printer that test addresses.
		session.addSnmpPlugin(new SolutionPlatformSnmpPlugin());
		return session;
	}

	@Test
	public void operationIsReadAndWrittenOnAPrinterWithConsoleBuffer() throws Exception {
		DeviceSessionImplementation session = session();
		DeviceLocator locator = DeviceLocator.create("127.0.0.46", DeviceLocatorSnmp.ProtocolVersion.SNMP2, "public", "private");
		assertEquals(1, session.getAttribute(locator, "remoteApplUpdateOperations").getValue());

		List<SetOperationResult> results = session.setAttributes(locator,
				Arrays.asList(new SetOperationValue("remoteApplUpdateOperations", 4)));
		assertEquals(1, results.size());
		assertTrue(results.get(0).isSuccess());
		// The printer must now hold 4 as an SNMP Integer32, which shows the write went through the
		// plug-in's set handler.
		assertEquals(new Integer32(4), withConsole.get(OPERATION_OID));
	}

	@Test
	public void valueThatIsNoIntegerWritesNothing() throws Exception {
		DeviceLocator locator = DeviceLocator.create("127.0.0.46", DeviceLocatorSnmp.ProtocolVersion.SNMP2, "public", "private");
		// The value is passed as the string "4" rather than an integer. The set handler sends no
		// binding for it, and the printer keeps its initial 1.
		List<SetOperationResult> results = session().setAttributes(locator,
				Arrays.asList(new SetOperationValue("remoteApplUpdateOperations", "4")));
		assertTrue("no binding counts as success", results.get(0).isSuccess());
		assertEquals(new Integer32(1), withConsole.get(OPERATION_OID));
	}

	@Test
	public void printerWithoutConsoleBufferDoesNotGetThePlugin() throws Exception {
		DeviceSessionImplementation session = session();
		DeviceLocator locator = DeviceLocator.create("127.0.0.47", DeviceLocatorSnmp.ProtocolVersion.SNMP2, "public", "private");
		// Here the plug-in's attribute resolves to null, yet sysName still comes back. That shows
		// the printer itself answered.
		assertNull(session.getAttribute(locator, "remoteApplUpdateOperations").getValue());
		assertEquals("plain printer", session.getAttribute(locator, "sysName").getValue());
		List<SetOperationResult> results = session.setAttributes(locator,
				Arrays.asList(new SetOperationValue("remoteApplUpdateOperations", 4)));
		// A set on a name that no plug-in maps yields no result entry at all, rather than a
		// failure.
		assertTrue("a name no plug-in knows is left out", results.isEmpty());
		assertFalse(new Integer32(4).equals(withoutConsole.get(OPERATION_OID)));
	}
}
