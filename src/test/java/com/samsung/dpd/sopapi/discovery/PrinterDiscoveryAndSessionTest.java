package com.samsung.dpd.sopapi.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.dpd.sopapi.attributes.Alert;
import com.samsung.dpd.sopapi.attributes.DeviceTypeInstalled;
import com.samsung.dpd.sopapi.attributes.MarkerSupplies;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.device.impl.DeviceSessionImplementation;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.xoaframework.host.printer.NetworkPrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * Two printer stand-ins on loopback addresses: an IP-range discovery finds exactly them, and a device session
 * reads their standard attributes (scalars and a table) and writes one.
 */
public class PrinterDiscoveryAndSessionTest {

	private static final String FIRST = "127.0.0.41";
	private static final String SECOND = "127.0.0.43";

	private final List<NetworkPrinter> printers = new ArrayList<NetworkPrinter>();

	@Before
	public void startPrinters() throws Exception {
		printers.add(printer(FIRST, "Printer One", "SN-0001", 1234L));
		printers.add(printer(SECOND, "Printer Two", "SN-0002", 98765L));
		// The session combines this private value with the maker taken from sysObjectID into the
		// asserted model name, which is Laser 3750 with the maker name in front.
		printers.get(0).set("1.3.6.1.4.1.236.11.5.11.53.31.1.4.0", "Laser 3750");
		// One marker supply row, indexed 1.1. The type code 21 and unit code 19 are what the
		// session must report as TONER_CARTRIDGE and PERCENT, and the level is 35 of 100. Its
		// colorant index 1 points at the colorant row holding black.
		printers.get(0).set("1.3.6.1.2.1.43.11.1.1.3.1.1", 1).set("1.3.6.1.2.1.43.11.1.1.4.1.1", 3)
				.set("1.3.6.1.2.1.43.11.1.1.5.1.1", 21).set("1.3.6.1.2.1.43.11.1.1.6.1.1", "Black toner cartridge")
				.set("1.3.6.1.2.1.43.11.1.1.7.1.1", 19).set("1.3.6.1.2.1.43.11.1.1.8.1.1", 100)
				.set("1.3.6.1.2.1.43.11.1.1.9.1.1", 35).set("1.3.6.1.2.1.43.12.1.1.4.1.1", "black");
		// Two alert rows: the first one's code 3 is asserted as CRITICAL severity, and the
		// descriptions come back in row order.
		printers.get(0).set("1.3.6.1.2.1.43.18.1.1.2.1.1", 3).set("1.3.6.1.2.1.43.18.1.1.8.1.1", "Paper jam")
				.set("1.3.6.1.2.1.43.18.1.1.2.1.2", 4).set("1.3.6.1.2.1.43.18.1.1.8.1.2", "Toner low");
		for (NetworkPrinter printer : printers) {
			printer.start();
		}
	}

	@After
	public void stopPrinters() throws Exception {
		for (NetworkPrinter printer : printers) {
			printer.close();
		}
	}

	private static NetworkPrinter printer(String address, String name, String serial, long pages) {
		return new NetworkPrinter(address, "public", "private")
				.set("1.3.6.1.2.1.1.1.0", name + " laser printer")
				.set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
				.set("1.3.6.1.2.1.1.5.0", name)
				.set("1.3.6.1.2.1.1.6.0", "Floor 1")
				.set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
				.set("1.3.6.1.2.1.25.3.2.1.3.1", name)
				.set("1.3.6.1.2.1.43.5.1.1.17.1", serial)
				.set("1.3.6.1.2.1.43.10.2.1.4.1.1", new Counter32(pages));
	}

	@Test
	public void ipRangeDiscoveryFindsTheTwoPrinters() throws Exception {
		DiscoveryIpRange discovery = new DiscoveryIpRange(InetAddress.getByName("127.0.0.40"),
				InetAddress.getByName("127.0.0.44"), 700, 2, 5);
		discovery.enableSnmp2("public", "private");
		// The collections are synchronized so the listener can fill them from threads other than
		// the test's; the TreeSet orders the host names for the set comparison.
		final Set<String> found = Collections.synchronizedSet(new TreeSet<String>());
		final List<DeviceLocator> locators = Collections.synchronizedList(new ArrayList<DeviceLocator>());
		discovery.addDiscoveryListener(new DiscoveryListener() {
			public void newDeviceFound(DeviceLocator deviceLocator) {
				locators.add(deviceLocator);
				found.add(((DeviceLocatorSnmp) deviceLocator).getHostName());
			}

			public void newDeviceFoundException(String host, Throwable exception) {
			}
		});
		discovery.start();
		// The listener has been called for every answering host by the time waitDiscovery returns,
		// and progress then reads 1.0.
		discovery.waitDiscovery();

		assertEquals(new TreeSet<String>(Arrays.asList(FIRST, SECOND)), found);
		assertEquals(2, locators.size());
		DeviceLocatorSnmp locator = (DeviceLocatorSnmp) locators.get(0);
		assertEquals(DeviceLocatorSnmp.ProtocolVersion.SNMP2, locator.getProtocolVersion());
		assertEquals("private", locator.getWriteCommunityName());
		assertEquals(1.0, discovery.getPercentComplete(), 0.001);
	}

	@Test
	public void sessionReadsAndWritesAttributes() throws Exception {
		DeviceSessionImplementation session = new DeviceSessionImplementation();
		session.setSnmpTimeout(1000);
		DeviceLocator locator = DeviceLocator.create(FIRST, DeviceLocatorSnmp.ProtocolVersion.SNMP2, "public", "private");

		// Attributes come back in the order of the names, and an unknown name such as
		// noSuchAttribute yields an attribute with a null value instead of failing the call.
		Attribute[] attributes = session.getAttributes(locator,
				new String[] {"sysName", "prtGeneralSerialNumber", "prtMarkerLifeCount", "alerts", "noSuchAttribute", "modelName"});
		assertEquals("Printer One", attributes[0].getValue());
		assertEquals("SN-0001", attributes[1].getValue());
		assertEquals(1234L, attributes[2].getValue());
		List<?> alerts = (List<?>) attributes[3].getValue();
		assertEquals(2, alerts.size());
		assertEquals(Alert.SeverityLevel.CRITICAL, ((Alert) alerts.get(0)).getSeverityLevel());
		assertEquals("Toner low", ((Alert) alerts.get(1)).getDescription());
		assertNull(attributes[4].getValue());
		assertEquals("the private product name, with the maker of sysObjectID", "Samsung Laser 3750", attributes[5].getValue());

		List<SetOperationResult> results = session.setAttributes(locator,
				Collections.singletonList(new SetOperationValue("sysLocation", "Floor 2, room 7")));
		assertEquals(1, results.size());
		assertTrue(results.get(0).toString(), results.get(0).isSuccess());
		assertEquals(new OctetString("Floor 2, room 7"), printers.get(0).get("1.3.6.1.2.1.1.6.0"));
		assertEquals("Floor 2, room 7", session.getAttribute(locator, "sysLocation").getValue());
		List<?> supplies = (List<?>) session.getAttribute(locator, "markerSupplies").getValue();
		assertEquals(1, supplies.size());
		MarkerSupplies toner = (MarkerSupplies) supplies.get(0);
		assertEquals(MarkerSupplies.MarkerSuppliesType.TONER_CARTRIDGE, toner.getMarkerSuppliesType());
		assertEquals(MarkerSupplies.MarkerSuppliesSupplyUnit.PERCENT, toner.getMarkerSuppliesSupplyUnit());
		assertEquals(Integer.valueOf(35), toner.getMarkerSuppliesLevel());
		assertEquals("the colorant of the supply's colorant index", "black", toner.getColor());

		// The second printer has no private product name, so its modelName falls back to the
		// printer device description; its location still reads Floor 1 after the write to the
		// first printer.
		assertEquals("without a private product name, the printer device's description", "Printer Two",
				session.getAttribute(DeviceLocator.create(SECOND, DeviceLocatorSnmp.ProtocolVersion.SNMP2, "public", "private"),
						"modelName").getValue());
		assertEquals("Floor 1", session.getAttribute(
				DeviceLocator.create(SECOND, DeviceLocatorSnmp.ProtocolVersion.SNMP2, "public", "private"), "sysLocation")
				.getValue());
	}

	/**
	 * The device layer's legacy plug-ins: the firmware versions come from sysDescr (the system version else from the
	 * private firmware version), the options from the private device types in the device table (NewSamsung plug-in,
	 * for a device answering its private MIB), the PCL pitch with its value type.
	 */
	@Test
	public void legacyPluginsReadFirmwareVersionsAndOptions() throws Exception {
		// Replaces sysDescr with one holding OS, Engine and NIC versions separated by semicolons,
		// adds a second device row with a private device type, and sets the PCL pitch to the
		// integer 10.
		printers.get(0).set("1.3.6.1.2.1.1.1.0", "Laser 3750; OS V4.00.01.08; Engine V1.00.35; NIC V6.01.02; PCL6")
				.set("1.3.6.1.2.1.25.3.2.1.2.2", new OID("1.3.6.1.4.1.236.11.5.11.53.3.4"))
				.set("1.3.6.1.4.1.236.11.5.11.53.61.4.1.4.0", 10);
		// The second printer's sysDescr holds no versions, so its OS version must come from this
		// private firmware value, and its engine version stays null.
		printers.get(1).set("1.3.6.1.4.1.236.11.5.11.53.31.1.7.0", "V3.00.02");
		DeviceSessionImplementation session = new DeviceSessionImplementation();
		session.setSnmpTimeout(1000);
		String[] names = {"firmwareVersionOs", "firmwareVersionEngine", "firmwareVersionNic", "adfInstalled", "faxInstalled",
				"scmHrPrinterPCLPitch", "scmHrPrinterPCLPitchType"};
		Attribute[] attributes = session.getAttributes(
				DeviceLocator.create(FIRST, DeviceLocatorSnmp.ProtocolVersion.SNMP2, "public", "private"), names);
		// The fax option has no device row and reads NotInstalled; the pitch comes back as the
		// string 10, and its type attribute as Integer.class.
		Object[] expected = {"V4.00.01.08", "V1.00.35", "V6.01.02", DeviceTypeInstalled.Installed,
				DeviceTypeInstalled.NotInstalled, "10", Integer.class};
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], expected[i], attributes[i].getValue());
		}
		attributes = session.getAttributes(DeviceLocator.create(SECOND, DeviceLocatorSnmp.ProtocolVersion.SNMP2, "public",
				"private"), new String[] {"firmwareVersionOs", "firmwareVersionEngine"});
		assertEquals("V3.00.02", attributes[0].getValue());
		assertNull("no engine version in this sysDescr", attributes[1].getValue());
	}

	@Test
	public void writeWithTheReadCommunityIsNotAnswered() throws Exception {
		DeviceSessionImplementation session = new DeviceSessionImplementation();
		// A short timeout and no retries keep the unanswered write from slowing the run.
		session.setSnmpTimeout(300);
		session.setSnmpRetryCount(0);
		DeviceLocator readOnly = DeviceLocator.create(SECOND, DeviceLocatorSnmp.ProtocolVersion.SNMP2, "public", "public");
		assertNotNull(session.getAttribute(readOnly, "sysName").getValue());
		List<SetOperationResult> results = session.setAttributes(readOnly,
				Collections.singletonList(new SetOperationValue("sysLocation", "elsewhere")));
		assertEquals(1, results.size());
		assertTrue(!results.get(0).isSuccess());
		assertEquals(new OctetString("Floor 1"), printers.get(1).get("1.3.6.1.2.1.1.6.0"));
	}
}
