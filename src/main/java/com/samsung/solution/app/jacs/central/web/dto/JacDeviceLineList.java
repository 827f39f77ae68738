package com.samsung.solution.app.jacs.central.web.dto;

import com.samsung.solution.app.jacs.central.web.controller.IJacDeviceListController;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;

import org.springframework.context.MessageSource;
import org.springframework.context.support.MessageSourceAccessor;

/**
 * Report line list for devices: the columns asked for (fields of the device list's rows), with their texts, and the
 * devices the job accounting device list shows for the same settings.
 */
public class JacDeviceLineList implements ILineList<JacDeviceListSettings, JACDeviceDTO> {

	/** The fields that are exported, with the message codes of their texts. */
	private static final Map<String, String> COLUMNS = new LinkedHashMap<String, String>();

	static {
		COLUMNS.put("ipAddress", "jacs.notification.common.columns.ipaddress");
		COLUMNS.put("macAddress", "jacs.notification.common.columns.hwaddress");
		COLUMNS.put("serialNumber", "jacs.notification.common.columns.serialnumber");
		COLUMNS.put("modelName", "jacs.notification.common.columns.modelname");
		COLUMNS.put("status", "jacs.export.devices.status");
		COLUMNS.put("jacState", "jacs.export.devices.jac.state");
		COLUMNS.put("jacSupported", "jacs.export.devices.jac.supported");
	}

	private final IJacDeviceListController jacDeviceListController;
	private final MessageSourceAccessor messageSourceAccessor;

	public JacDeviceLineList(IJacDeviceListController jacDeviceListController, MessageSource messageSource) {
		this.jacDeviceListController = jacDeviceListController;
		this.messageSourceAccessor = new MessageSourceAccessor(messageSource);
	}

	/**
	 * Names are matched ignoring case and kept as the fields are named; unknown names are skipped, and the output
	 * order follows the request.
	 */
	@Override
	public LinkedHashMap<String, String> getColumns(JacDeviceListSettings command) throws Exception {
		LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();
		if (command.getColumns() != null) {
			for (String column : command.getColumns()) {
				for (Map.Entry<String, String> field : COLUMNS.entrySet()) {
					if (field.getKey().equalsIgnoreCase(column)) {
						columns.put(field.getKey(), messageSourceAccessor.getMessage(field.getValue(), field.getValue()));
					}
				}
			}
		}
		return columns;
	}

	@Override
	public Iterator<JACDeviceDTO> getIterator(JacDeviceListSettings command) throws Exception {
		return jacDeviceListController.getJacDeviceList(command).getList().iterator();
	}

}
