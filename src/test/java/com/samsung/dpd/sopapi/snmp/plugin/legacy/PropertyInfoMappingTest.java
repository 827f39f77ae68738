/*
 * Checks that the mapping database loads attribute definitions from XML resources and that each
 * definition names its OIDs, encoders and handler. The encoders are driven directly: encode turns
 * an SNMP Variable into a Java value, and decode turns a Java value back into a Variable. Handler
 * tests build a sorted OID-to-Variable map, as a walk would return it, and pass it with the
 * PropertyInfo to the handler's getValue, always with a null third argument. Two tests load their
 * own resource; the others share STANDARD and only read from it.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.dpd.sopapi.attributes.Alert;
import com.samsung.dpd.sopapi.attributes.MarkerSupplies;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.Encoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.IntegerEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.LongEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.MacAddressEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.StringEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.DefaultHandler;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.TableHandler;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * The attribute-to-OID mapping resources (validated against /schema/properties.xsd) and the conversion rules of the
 * encoders and handlers they name.
 */
public class PropertyInfoMappingTest {

	/**
	 * Built when the class initialises, so a broken standard resource fails every test of the
	 * class at once rather than only the one that reads it.
	 */
	private static final PropertyInfoDb STANDARD = new PropertyInfoDb(Collections.singletonList("/snmp/RFC3805.xml"));

	@Test
	public void standardMappingNamesOidsAndEncoders() {
		PropertyInfo sysName = STANDARD.getPropertyInfo("sysName");
		// A scalar attribute has a single OID entry, read at index 0, and the trailing .0 is the
		// scalar instance of the object.
		assertEquals(new OID("1.3.6.1.2.1.1.5.0"), sysName.getOids().get(0).getOid());
		assertTrue(sysName.getOids().get(0).getEncoder() instanceof StringEncoder);
		assertTrue(sysName.getHandler() instanceof DefaultHandler);

		PropertyInfo alerts = STANDARD.getPropertyInfo("alerts");
		assertTrue(alerts.isTable());
		assertTrue(alerts.getHandler() instanceof TableHandler);
		assertEquals(Alert.class, alerts.getTableClass());
		// The field index is kept as the String "8", the column number under the table entry; the
		// row test below puts descriptions in column 8 of the same table.
		assertEquals("8", alerts.getField("description").getIndex());
		// An unknown attribute gives null rather than an exception, so callers must check the
		// result.
		assertNull(STANDARD.getPropertyInfo("noSuchAttribute"));
	}

	@Test
	public void mappingThatBreaksTheSchemaIsRefused() {
		try {
			// A schema violation comes out as a RuntimeException that wraps the underlying error;
			// only the presence of a cause is checked, not its type.
			new PropertyInfoDb(Collections.singletonList("/com/samsung/dpd/sopapi/snmp/plugin/legacy/invalid-mapping.xml"));
			fail("a field without index must not load");
		} catch (RuntimeException expected) {
			assertNotNull(expected.getCause());
		}
	}

	@Test
	public void enumFieldMapsDeviceCodesBothWays() {
		Encoder severity = STANDARD.getPropertyInfo("alerts").getField("severityLevel").getEncoder();
		// Only codes listed in the mapping translate: 3 gives CRITICAL and 4 gives WARNING, while
		// 2 is unlisted and gives null. An OctetString holding "3" is refused by its syntax, not
		// by its text.
		assertEquals(Alert.SeverityLevel.CRITICAL, severity.encode(new Integer32(3)));
		assertEquals(Alert.SeverityLevel.WARNING, severity.encode(new Integer32(4)));
		assertNull("a code the mapping does not list", severity.encode(new Integer32(2)));
		assertNull("a string is no code", severity.encode(new OctetString("3")));
		assertEquals(new Integer32(5), severity.decode(Alert.SeverityLevel.WARNING_BINARY_CHANGE_EVENT));
	}

	@Test
	public void scalarEncodersConvertOnlyTheirSyntax() {
		// The NUL byte between the two words comes back as a space.
		assertEquals("Lobby printer", new StringEncoder().encode(new OctetString("Lobby\0printer")));
		assertNull(new StringEncoder().encode(new Integer32(1)));
		// decode writes UTF-8 bytes, so the accented letter becomes two octets and the string
		// five.
		assertEquals(new OctetString("caf\u00e9".getBytes(java.nio.charset.StandardCharsets.UTF_8)),
				new StringEncoder().decode("caf\u00e9"));

		assertEquals(7, new IntegerEncoder().encode(new Integer32(7)));
		// A Counter32 holding 7 is refused even though 7 fits an int, because the encoders choose
		// by syntax, not by value.
		assertNull(new IntegerEncoder().encode(new Counter32(7)));

		// 4000000000 is above the int maximum of 2147483647, so an unsigned counter needs a long.
		// Decoding a long gives a Counter32.
		assertEquals(4000000000L, new LongEncoder().encode(new Counter32(4000000000L)));
		assertEquals(new Counter32(12L), new LongEncoder().decode(12L));

		// Each byte becomes two upper-case hex digits and keeps its leading zero, so 0 gives "00"
		// and 0x1a gives "1A", with colons between. An empty octet string gives "", not null.
		assertEquals("00:1A:FF:0B", new MacAddressEncoder().encode(new OctetString(new byte[] {0, 0x1a, (byte) 0xff, 0x0b})));
		assertEquals("", new MacAddressEncoder().encode(new OctetString(new byte[0])));
	}

	@Test
	public void tableRowsComeFromTheColumnsUnderTheTableOid() {
		PropertyInfo alerts = STANDARD.getPropertyInfo("alerts");
		// The map holds cells of two rows of one table plus a scalar OID that lies outside the
		// table prefix.
		Map<OID, Variable> variables = new TreeMap<OID, Variable>();
		// Cells are grouped by the index after the column number. Columns 2 and 8 at index 1.7
		// form one row, and column 8 at index 1.9 forms a second row that holds only a
		// description.
		variables.put(new OID("1.3.6.1.2.1.43.18.1.1.2.1.7"), new Integer32(3));
		variables.put(new OID("1.3.6.1.2.1.43.18.1.1.8.1.7"), new OctetString("Cover open"));
		variables.put(new OID("1.3.6.1.2.1.43.18.1.1.8.1.9"), new OctetString("Toner low"));
		variables.put(new OID("1.3.6.1.2.1.1.5.0"), new OctetString("not a row"));

		List<?> rows = (List<?>) alerts.getHandler().getValue(alerts, variables, null);
		// There are two rows for the two indexes 1.7 and 1.9; the sysName OID adds none.
		assertEquals(2, rows.size());
		Alert first = (Alert) rows.get(0);
		assertEquals(Alert.SeverityLevel.CRITICAL, first.getSeverityLevel());
		assertEquals("Cover open", first.getDescription());
		// A row missing a column is still built, with that field left null.
		assertNull(((Alert) rows.get(1)).getSeverityLevel());

		PropertyInfo sysName = STANDARD.getPropertyInfo("sysName");
		Map<OID, Variable> empty = new TreeMap<OID, Variable>();
		// A Null variable counts as no value, so the handler returns null instead of an encoded
		// value.
		empty.put(new OID("1.3.6.1.2.1.1.5.0"), Null.instance);
		assertNull("a NULL value is no value", sysName.getHandler().getValue(sysName, empty, null));
	}

	/** The interface and device attributes come from the Ethernet interface and the printer device, not from row 1. */
	@Test
	public void interfaceAndDeviceAttributesFollowTheirTypes() {
		Map<OID, Variable> variables = new TreeMap<OID, Variable>();
		// There are two interface rows with type values 24 and 6. Only row 2 has a speed and a
		// non-empty address, so the expected results show the row is chosen by its type, not by
		// being first.
		variables.put(new OID("1.3.6.1.2.1.2.2.1.3.1"), new Integer32(24));
		variables.put(new OID("1.3.6.1.2.1.2.2.1.3.2"), new Integer32(6));
		variables.put(new OID("1.3.6.1.2.1.2.2.1.5.2"), new Gauge32(100000000L));
		variables.put(new OID("1.3.6.1.2.1.2.2.1.6.1"), new OctetString(new byte[0]));
		variables.put(new OID("1.3.6.1.2.1.2.2.1.6.2"), new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, 2}));
		// Device types are themselves OIDs, compared by the handler to pick the device row; the
		// expected description comes from row 2.
		variables.put(new OID("1.3.6.1.2.1.25.3.2.1.2.1"), new OID("1.3.6.1.2.1.25.3.1.4"));
		variables.put(new OID("1.3.6.1.2.1.25.3.2.1.2.2"), new OID("1.3.6.1.2.1.25.3.1.5"));
		variables.put(new OID("1.3.6.1.2.1.25.3.2.1.3.1"), new OctetString("Network adapter"));
		variables.put(new OID("1.3.6.1.2.1.25.3.2.1.3.2"), new OctetString("Laser printer"));
		assertEquals("00:15:99:00:01:02", value("ifPhysAddress", variables));
		assertEquals(100000000L, value("ifSpeed", variables));
		assertEquals("Laser printer", value("hrDeviceDescr", variables));
		// With row 2's type gone, no row has the wanted type, and the result is null even though
		// row 1 still has an address.
		variables.remove(new OID("1.3.6.1.2.1.2.2.1.3.2"));
		assertNull("no Ethernet interface", value("ifPhysAddress", variables));
	}

	/** The CLP-705 supplies table: a row without a colorant, such as the waste toner box, is built like the others. */
	@Test
	public void clp705SuppliesRowWithoutColorantIsKept() {
		// Loads a device-specific mapping resource instead of the shared standard one.
		PropertyInfo supplies = new PropertyInfoDb(Collections.singletonList("/snmp/CLP705.xml")).getPropertyInfo("markerSupplies");
		Map<OID, Variable> variables = new TreeMap<OID, Variable>();
		// Row index 1.1 holds 0 in column 3 and a description in column 6; the single row must
		// still be built.
		variables.put(new OID("1.3.6.1.2.1.43.11.1.1.3.1.1"), new Integer32(0));
		variables.put(new OID("1.3.6.1.2.1.43.11.1.1.6.1.1"), new OctetString("Waste Toner"));
		List<?> rows = (List<?>) supplies.getHandler().getValue(supplies, variables, null);
		assertEquals(1, rows.size());
		assertEquals("Waste Toner", ((MarkerSupplies) rows.get(0)).getMarkerSuppliesDescription());
	}

	/**
	 * Looks the attribute up in STANDARD and runs its own handler. An unknown attribute would give
	 * a null info and a NullPointerException here.
	 */
	private static Object value(String attribute, Map<OID, Variable> variables) {
		PropertyInfo info = STANDARD.getPropertyInfo(attribute);
		return info.getHandler().getValue(info, variables, null);
	}
}
