/*
 * Checks the two static parsers behind the supplies list filters: one turns a type name into
 * supply type enums, the other turns a remaining text into a two-element range.
 */
package com.samsung.solution.app.reports.central.business.supplymgt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;

import org.junit.Test;

/**
 * Supplies remaining list (R1): the supply type and remaining level filters.
 */
public class SupplyRemainingManagerTest {

	@Test
	public void supplyTypeFilterSelectsTypes() {
		// Matching ignores case, as toner and Drum show; all and null give an empty list.
		assertEquals(Arrays.asList(MarkerSuppliesTypeEnum.Toner, MarkerSuppliesTypeEnum.TonerCartridge),
				SupplyRemainingManager.supplyTypes("toner"));
		assertEquals(Arrays.asList(MarkerSuppliesTypeEnum.Opc, MarkerSuppliesTypeEnum.Developer),
				SupplyRemainingManager.supplyTypes("Drum"));
		assertEquals(Arrays.asList(MarkerSuppliesTypeEnum.Fuser), SupplyRemainingManager.supplyTypes("Fuser"));
		assertTrue(SupplyRemainingManager.supplyTypes("all").isEmpty());
		assertTrue(SupplyRemainingManager.supplyTypes(null).isEmpty());
	}

	@Test
	public void remainingFilterIsARange() {
		assertArrayEquals(new Integer[] { 10, 30 }, SupplyRemainingManager.remainingRange("10-30"));
		// Bounds come out in ascending order, and spaces around the dash are dropped.
		assertArrayEquals(new Integer[] { 10, 30 }, SupplyRemainingManager.remainingRange("30 - 10"));
		// A single number is only an upper bound: 5 gives [null, 5]. An empty text gives null.
		assertArrayEquals(new Integer[] { null, 5 }, SupplyRemainingManager.remainingRange("5"));
		assertNull(SupplyRemainingManager.remainingRange(""));
	}

	@Test(expected = IllegalArgumentException.class)
	public void remainingFilterMustBeNumbers() {
		// Text that is not a number throws IllegalArgumentException.
		SupplyRemainingManager.remainingRange("low");
	}
}
