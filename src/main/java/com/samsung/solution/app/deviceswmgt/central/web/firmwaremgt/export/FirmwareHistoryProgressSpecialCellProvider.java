/*
 * Formats the progress value of a firmware history line as a percentage for an export cell; any
 * other kind of line gives an empty cell.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.DeviceFirmwareInstallationHistory;

import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

public class FirmwareHistoryProgressSpecialCellProvider implements ISpecialCellProvider {

	@Override
	public String getPropertyValue(Object line) throws Exception {
		
		if(!(line instanceof DeviceFirmwareInstallationHistory)) {
			return "";
		}
		
		DeviceFirmwareInstallationHistory history = (DeviceFirmwareInstallationHistory)line;
		long progress = history.getProgress();
		
		// Only positive progress is printed as is: 42 gives "42%", while 0 or -1 both give "0%".
		if(progress > 0) {
			return progress + "%";
		} else {
			return "0%";
		}
	}
}
