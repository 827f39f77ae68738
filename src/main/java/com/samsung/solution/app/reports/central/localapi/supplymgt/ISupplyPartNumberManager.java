package com.samsung.solution.app.reports.central.localapi.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyPartNumber;

import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

/**
 * This interface is used for operations on part number saving.
 */
public interface ISupplyPartNumberManager {
	
	/**
	 * Gets supply part numbers of the model by direct query to device
	 * @param modelName
	 *            - model name of querying part numbers
	 */
	public Map<String, String> getPartNumberFromDevice(String modelName);
	
	/**
	 * Check part number is already exist or not in DB
	 * @param modelName
	 *            - model name of a part number
	 * @param markerSuppliesType
	 *            - supply type of querying part number
	 * @param colorantValue
	 *            - colorant value of querying part number
	 */
	public boolean isRegistered(String modelName, IMarkerSupplies.MarkerSuppliesTypeEnum markerSuppliesType, String colorantValue);
	
	/**
	 * gets supply part number from DB;
	 * @param modelName
	 *            - model name of a part number
	 * @param markerSuppliesType
	 *            - supply type of querying part number
	 * @param colorantValue
	 *            - colorant value of querying part number
	 * @return part number
	 */
	public String getPartNumberFromDB(String modelName, IMarkerSupplies.MarkerSuppliesTypeEnum markerSuppliesType, String colorantValue);
	
	/**
     * gets supply part number list from DB;
     * @param modelName
     *            - model name of a part numbers
     * @param markerSuppliesType
     *            - supply type of querying part number
     * @return part number list
     */
    public List<String> getPartNumberListFromDB(String modelName, IMarkerSupplies.MarkerSuppliesTypeEnum markerSuppliesType);
	
	/**
	 * saves supply part number to DB; if model, supply name info is already exist, then overwrite data
	 * @param partNumberObj
	 *            - the supply part number entity which contains model name, supply type, part number
	 */
	public void savePartNumberToDB(SupplyPartNumber partNumberObj) throws Exception;

}
