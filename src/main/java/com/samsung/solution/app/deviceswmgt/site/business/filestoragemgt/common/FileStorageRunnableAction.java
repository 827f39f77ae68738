package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * Base class for file storage runnable actions This class implements Runnable
 * interface and provides basic functionality for creating new runnable action
 * instances.
 * 
 * @param <M>
 *           Type of received message that is mapped to the action
 */
public abstract class FileStorageRunnableAction<M extends AbstractNetworkDeviceIntendedMessage> implements Runnable
{
	/**
	 * Original message
	 */
	protected M message;

	/**
	 * Site connection settings for created action
	 */
	protected IXoaSiteConnectionSetting siteConnectionSetting;

	/**
	 * Action complete listener
	 */
	protected IActionCompleteListener<M> completeListener;

	/**
	 * Site remote request service
	 */
	protected IRemoteRequestSiteService remoteRequestSiteService;

	/**
	 * Result message handler object
	 */
	protected ISender<ResultMessage> resultSender;
	
	/**
	 * Message code service helper
	 */
	protected IMessageCodeServiceHelper messageCodeServiceHelper;

	/**
	 * Constructor
	 * 
	 * @param msg
	 *           Message that is mapped to the action
	 * @param clientId
	 *           Client identifier
	 * @param listener
	 *           Message complete listener (that will be notified when mapped
	 *           message processing is completed)
	 * @param remoteRequestSiteService
	 *           Remote request site service
	 * @param resultSender
	 *           Sender that is used for sending result messages
	 * @param logger
	 *           Instance of osgi log service
	 */
	public FileStorageRunnableAction(M msg, String clientId, IActionCompleteListener<M> listener,
	                                 IRemoteRequestSiteService remoteRequestSiteService, ISender<ResultMessage> resultSender,
	                                 LogService logger, IMessageCodeServiceHelper messageCodeServiceHelper)
	{
		super();
		this.message = msg;
		// Wraps the client id as the host id of a site connection setting; the id is read on each
		// getHostId call and never copied elsewhere.
		this.siteConnectionSetting = new IXoaSiteConnectionSetting() {
			
			@Override
			public String getHostId() {
				return clientId;
			}
		};
		// The logger argument is not stored by this constructor.
		this.resultSender = resultSender;
		this.completeListener = listener;
		this.remoteRequestSiteService = remoteRequestSiteService;
		this.messageCodeServiceHelper = messageCodeServiceHelper;
	}


}
