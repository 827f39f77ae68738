/*
 * Declares the fourteen typed keys an alert resource exposes. AlertResourceImpl lists every one as
 * supported and resolves each id to a getter by lowercasing its first letter, so an id changed
 * here must match a getter name there.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

import java.util.Calendar;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public interface IAlertResourceProperties {

	public static final IProperty<Integer> AlertCode = new PropertyImpl<Integer>(
			"AlertCode");
	/**
	 * The only Calendar-typed key; every other key carries an Integer or a String value.
	 */
	public static final IProperty<Calendar> AlertDate = new PropertyImpl<Calendar>(
			"AlertDate");
	public static final IProperty<String> AlertName = new PropertyImpl<String>(
			"AlertName");
	public static final IProperty<String> AlertSeverityLevel = new PropertyImpl<String>(
			"AlertSeverityLevel");
	public static final IProperty<Integer> AlertSupplyCurrentLevel = new PropertyImpl<Integer>(
			"AlertSupplyCurrentLevel");
	public static final IProperty<Integer> AlertSupplyMaxCapacity = new PropertyImpl<Integer>(
			"AlertSupplyMaxCapacity");
	public static final IProperty<String> AlertSupplyDescription = new PropertyImpl<String>(
			"AlertSupplyDescription");
	public static final IProperty<String> AlertSupplyType = new PropertyImpl<String>(
			"AlertSupplyType");
	public static final IProperty<String> AlertSupplyUnit = new PropertyImpl<String>(
			"AlertSupplyUnit");
	public static final IProperty<String> AlertSupplySerial = new PropertyImpl<String>(
			"AlertSupplySerial");
	public static final IProperty<String> AlertSupplyModel = new PropertyImpl<String>(
			"AlertSupplyModel");
	public static final IProperty<String> AlertSupplyColor = new PropertyImpl<String>(
			"AlertSupplyColor");
	/**
	 * AlertResourceImpl passes the value read for this key through ISupplyPropertyFormatter, so
	 * readers receive the formatter's String result.
	 */
	public static final IProperty<Integer> AlertSupplyCoverage = new PropertyImpl<Integer>(
			"AlertSupplyCoverage");
	public static final IProperty<Integer> AlertSupplyReplacements = new PropertyImpl<Integer>(
			"AlertSupplyReplacements");
}
