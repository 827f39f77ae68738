/*
 * Declares typed keys for supply attributes as two parallel sets. One set is for current values,
 * and the other uses the same names with an "Old" prefix on the ids. A last-update key sits
 * alongside them and has no current counterpart. Constant names are upper case while the ids keep
 * camel case, so code that matches by id must use the string passed to PropertyImpl, not the field
 * name.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public interface ISupplyResourceProperties {

	public static final IProperty<String> SUPPLY_TYPE = new PropertyImpl<String>(
			"SupplyType");

	public static final IProperty<String> SUPPLY_DESCRIPTION = new PropertyImpl<String>(
			"SupplyDescription");

	/**
	 * Max capacity and current level are typed String here, while coverage and replacements are
	 * Integer, so values read through these keys must be cast to match.
	 */
	public static final IProperty<String> SUPPLY_MAX_CAPACITY = new PropertyImpl<String>(
			"SupplyMaxCapacity");

	public static final IProperty<String> SUPPLY_CURRENT_LEVEL = new PropertyImpl<String>(
			"SupplyCurrentLevel");

	public static final IProperty<String> SUPPLY_UNIT = new PropertyImpl<String>(
			"SupplyUnit");

	public static final IProperty<String> SUPPLY_SERIAL = new PropertyImpl<String>(
			"SupplySerial");

	public static final IProperty<String> SUPPLY_MODEL = new PropertyImpl<String>(
			"SupplyModel");

	public static final IProperty<String> SUPPLY_COLOR = new PropertyImpl<String>(
			"SupplyColor");

	public static final IProperty<Integer> SUPPLY_COVERAGE = new PropertyImpl<Integer>(
			"SupplyCoverage");

	public static final IProperty<Integer> SUPPLY_REPLACEMENTS = new PropertyImpl<Integer>(
			"SupplyReplacements");

	/**
	 * Each Old key repeats the type parameter of its current counterpart.
	 */
	public static final IProperty<String> OLD_SUPPLY_TYPE = new PropertyImpl<String>(
			"OldSupplyType");

	public static final IProperty<String> OLD_SUPPLY_DESCRIPTION = new PropertyImpl<String>(
			"OldSupplyDescription");

	public static final IProperty<String> OLD_SUPPLY_MAX_CAPACITY = new PropertyImpl<String>(
			"OldSupplyMaxCapacity");

	public static final IProperty<String> OLD_SUPPLY_CURRENT_LEVEL = new PropertyImpl<String>(
			"OldSupplyCurrentLevel");

	public static final IProperty<String> OLD_SUPPLY_UNIT = new PropertyImpl<String>(
			"OldSupplyUnit");

	public static final IProperty<String> OLD_SUPPLY_SERIAL = new PropertyImpl<String>(
			"OldSupplySerial");

	public static final IProperty<String> OLD_SUPPLY_MODEL = new PropertyImpl<String>(
			"OldSupplyModel");

	public static final IProperty<String> OLD_SUPPLY_COLOR = new PropertyImpl<String>(
			"OldSupplyColor");

	public static final IProperty<Integer> OLD_SUPPLY_COVERAGE = new PropertyImpl<Integer>(
			"OldSupplyCoverage");

	public static final IProperty<Integer> OLD_SUPPLY_REPLACEMENTS = new PropertyImpl<Integer>(
			"OldSupplyReplacements");

	/**
	 * The only key with no current counterpart; it is typed Integer.
	 */
	public static final IProperty<Integer> OLD_SUPPLY_LAST_UPDATE = new PropertyImpl<Integer>(
			"OldSupplyLastUpdate");
}
