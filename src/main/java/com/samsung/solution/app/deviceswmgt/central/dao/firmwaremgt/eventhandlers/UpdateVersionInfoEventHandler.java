/*
 * Replies to firmware update version messages by applying each one to the stored firmware update
 * action record and telling the sender whether that update should be treated as cancelled.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.eventhandlers;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateVersionMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class UpdateVersionInfoEventHandler implements
		IReplier<FirmwareUpdateVersionMessage, Boolean>
{
	private FirmwareUpdateActionRecordManager firmwareUpdateActionRecordManager;
	private LogService logService;
	
	public UpdateVersionInfoEventHandler(
			FirmwareUpdateActionRecordManager firmwareUpdateActionRecordManager,
			LogService logService)
	{
		this.firmwareUpdateActionRecordManager = firmwareUpdateActionRecordManager;
		this.logService = logService;
	}

	@Override
	public Boolean onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			FirmwareUpdateVersionMessage request)
	{
		// Starts false, so a null request, or a null record returned by revisedUpdate, is answered
		// as not cancelled.
		Boolean isCanceled = Boolean.FALSE;
		if (request != null)
		{
			// revisedUpdate receives the whole message, and the record it returns is the only
			// thing the reply is judged on.
			FirmwareUpdateActionRecord firmwareUpdateActionRecord = firmwareUpdateActionRecordManager
					.revisedUpdate(request);
			this.logService.log(LogService.LOG_DEBUG,
					"[FirmwareUpdate]Firmware Update Action Record = "
							+ firmwareUpdateActionRecord);
			if (firmwareUpdateActionRecord != null)
			{
				// Both FAILED and STOPPED count as cancelled; any other state gives false.
				isCanceled = firmwareUpdateActionRecord.getState() == ActionStateEnum.FAILED
						|| firmwareUpdateActionRecord.getState() == ActionStateEnum.STOPPED;
			}
		}
		// Logged for every request, including null ones, after the decision is final.
		this.logService.log(LogService.LOG_INFO, "[FirmwareUpdate] is cancelled = "
				+ isCanceled);
		
		return isCanceled;
	}
}
