package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractSnmpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.log.LogService;

/**
 * Abstract factory for file storage actions
 * 
 * @param <M>
 *            Type of message that is mapped to the action
 */
public abstract class FileStorageActionFactory<M extends AbstractSnmpDeviceIntendedMessage> implements IRunnableActionFactory<M>
{
    /**
     * Result message handler object
     */
    protected ISender<ResultMessage> resultSender;

    /**
     * Instance of log service
     */
    protected LogService logger;

    /**
     * Instance of Site remote request service
     */
    protected IRemoteRequestSiteService remoteRequestSiteService;

    /**
     * Instance of messageCodeServiceHelper
     */
    protected IMessageCodeServiceHelper messageCodeServiceHelper;

    /**
     * Constructor
     * 
     * @param sender
     *            Sender that is used for sending result messages
     * @param logSvc
     *            Instance of osgi log service
     * @param remoteRequestSiteService
     * @param messageCodeServiceHelper
     */
    public FileStorageActionFactory(ISender<ResultMessage> sender, LogService logSvc, IRemoteRequestSiteService remoteRequestSiteService,
            IMessageCodeServiceHelper messageCodeServiceHelper)
    {
        // References are stored as given without null checks, so subclasses must cope with missing
        // services themselves.
        resultSender = sender;
        logger = logSvc;
        this.remoteRequestSiteService = remoteRequestSiteService;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
    }

}
