/*
 * Plain bean that maps a model name, supply type and colorant to a part number, with four
 * IProperty ids whose names match its bean properties. It does not implement IForeignResource and
 * has no lookup method of its own.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public class SupplyPartNumber {
	/**
	 * Each id name equals a field and getter name, so "partNumber" matches getPartNumber.
	 */
	public final static IProperty<String> ModelName = (IProperty) new PropertyImpl("modelName");
	public final static IProperty<IMarkerSupplies.MarkerSuppliesTypeEnum> SupplyType = (IProperty) new PropertyImpl("supplyType");
	public final static IProperty<String> ColorantValue = (IProperty) new PropertyImpl("colorantValue");
	public final static IProperty<String> PartNumber = (IProperty) new PropertyImpl("partNumber");

	/**
	 * The only field with no matching property id.
	 */
	private Long resourceId;
	private String modelName;
	private IMarkerSupplies.MarkerSuppliesTypeEnum supplyType;
	private String colorantValue;
	private String partNumber;

	public Long getResourceId() {
		return resourceId;
	}
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public IMarkerSupplies.MarkerSuppliesTypeEnum getSupplyType() {
		return supplyType;
	}
	public void setSupplyType(IMarkerSupplies.MarkerSuppliesTypeEnum supplyType) {
		this.supplyType = supplyType;
	}
	public String getColorantValue() {
		return colorantValue;
	}
	public void setColorantValue(String colorantValue) {
		this.colorantValue = colorantValue;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
}
