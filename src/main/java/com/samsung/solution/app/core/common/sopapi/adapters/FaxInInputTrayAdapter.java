/*
 * Maps a device attribute holding selected input-tray positions, as text such as "1..3,7", to a
 * list of tray names and back. Both directions depend on the tray table stored in subsidiaryValues
 * under INPUT_TRAYS, and positions in the text are 1-based indexes into that table. Reading parses
 * the text with extractIndexes and looks up each index; writing finds each named tray's position
 * and joins the positions with commas. The unique address is the fixed attribute name, whatever
 * the values.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.InputTray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 *		Implements reading of fax in input trays, datatype of xoa attribute is a list of selected (as enabled) trays
 */

public class FaxInInputTrayAdapter extends ComplexSopapiAdapter<List<String>, String> {
	private static final String SOPAPI_ATTRIB = "scmHrFaxInInputTrayList";
	private static final String INPUT_TRAYS = "InputTrays";

	private static final Logger logger = Logger.getLogger(FaxInInputTrayAdapter.class.getName());

	public FaxInInputTrayAdapter(IProperty<List<String>> hostProperty) {
		// The subsidiary registered here is what later appears in subsidiaryValues under
		// INPUT_TRAYS; both conversion methods cast it to a List of InputTray.
		super(hostProperty, SOPAPI_ATTRIB, new Subsidiary(INPUT_TRAYS, "inputTrays"));
	}

	@Override
	protected List<String> getXoaPropertyValue(Collection<IConnectionSetting> device,
			String converted, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		if (converted == null) {
			return null;
		} else {
			Set<Integer> selectedIndexes = extractIndexes(converted);///e.g. 1..9,842,111..113

			List<String> result = new ArrayList<String>();
			if (!selectedIndexes.isEmpty()) {
				List<InputTray> inputTrays = (List<InputTray>) subsidiaryValues.get(INPUT_TRAYS);

				if (inputTrays != null) {
					// Names come out in the set's iteration order. An index outside 1..size, such
					// as 0 or 9 for a table of 5 trays, is logged and skipped, and without a table
					// the result stays an empty list.
					for (Integer idx : selectedIndexes) {
						if ((idx > 0) && (idx <= inputTrays.size())) {
							result.add(inputTrays.get(idx - 1).getName());
						} else {
							logger.warn("Index returned (" + idx + ") does not correspond to inputTrays table (1.."
									+ inputTrays.size() + "), skipped");
						}
					}
				}
			}

			return result;
		}
	}

	/**
	 * Returns every index named by the comma-separated text, where a token is either one number or
	 * a range with inclusive ends; e.g. "1..3,7" gives {1,2,3,7}, duplicates collapse, and a
	 * reversed range like "5..3" adds nothing.
	 */
	private Set<Integer> extractIndexes(String converted) {
		Set<Integer> result = new HashSet<Integer>();
		if ((converted != null) && (converted.length()>0)) {
			String[] indexesArr = StringUtils.split(converted, ',');
			if (indexesArr != null) {
				for(String indexStr : indexesArr) {
					// This split treats each dot as a separator and drops empty parts, so "1..9"
					// yields ["1","9"].
					String[] indexCandidates = StringUtils.split(indexStr, "..");
					try {
						if (indexCandidates.length > 1) {
							Integer startIndex = Integer.valueOf(indexCandidates[0]);
							Integer endIndex = Integer.valueOf(indexCandidates[1]);
							for(Integer i = startIndex; i<=endIndex; i++) {
								result.add(i);
							}
						} else {
							result.add(Integer.valueOf(indexCandidates[0]));
						}
					} catch (NumberFormatException nfe) {
						logger.error("Exception occured when extracting indexes from  " + converted, nfe);
					}
				}
			}
		}
		return result;
	}

	@Override
	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device,
			Object hostObject,  Object unithruValue, Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		if (unithruValue == null) {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
					"unithruValue is null"); 
		}

		String result = "";

		if (unithruValue instanceof List) {
			Set<String> trayNames = new HashSet<String>((List<String>) unithruValue);
			if (!trayNames.isEmpty()) {			
				List<InputTray> inputTrays = (List<InputTray>) subsidiaryValues.get(INPUT_TRAYS);

				if ((inputTrays != null) && (!inputTrays.isEmpty())) {
					List<Integer> idxArray = new ArrayList<Integer>();
					// Positions are collected in table order, e.g. trays [A,B,C] with names [C,A]
					// give "1,3"; names not in the table are ignored, and an empty name list or a
					// missing table yields the empty string.
					for(int i=0; i < inputTrays.size(); i++) {
						InputTray inputTray = inputTrays.get(i);
						if (trayNames.contains(inputTray.getName())) {
							idxArray.add(i+1);
						}
					}
					result = StringUtils.join(idxArray, ',');
				}
			}
		} else {
			throw new DeviceManagementException(null,
					DeviceManagementExceptionCode.UnsupportedProperty, "unithruValue is not a List"); 
		}


		return result;
	}

	@Override
	public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		return SOPAPI_ATTRIB;
	}

}
