package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.handlers;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.ActionDispatcher;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * Handler of incoming commands, passing them to the action dispatcher
 *
 * @param[in] M - message received on method call
 */
public class IncomingCommandHandler<M extends AbstractNetworkDeviceIntendedMessage> implements IHandler<M> {
    /**
     * Required by onMessage; all constructors take it, and a null value fails there when the first
     * non-null message arrives.
     */
    ActionDispatcher<M> actionDispatcher;
    private LogService logService;
    /**
     * Optional; only the three-argument constructor sets it, and without it no receipt message is
     * sent.
     */
    private ISender<CommandReceivedMessage> commandReceviedMessageSender;

    /**
     * The constructor of IncomingCommandHandler class
     * @param actionDispatcher dispatcher the incoming commands are added to
     * @param commandReceviedMessageSender sender of the command received message
     * @param logService - responsible for write processing logs to
     */
    public IncomingCommandHandler(ActionDispatcher<M> actionDispatcher,
                                  ISender<CommandReceivedMessage> commandReceviedMessageSender,
                                  LogService logService) {
        this.actionDispatcher = actionDispatcher;
        this.commandReceviedMessageSender = commandReceviedMessageSender;
        this.logService = logService;
    }

    /**
     * The constructor of the class IncomingCommandHandler
     * @param actionDispatcher dispatcher the incoming commands are added to
     * @param logService - responsible for write processing logs to
     */
    public IncomingCommandHandler(ActionDispatcher<M> actionDispatcher, LogService logService) {
        this.actionDispatcher = actionDispatcher;
        this.logService = logService;
    }

    /**
     * The constructor of the class IncomingCommandHandler
     * @param actionDispatcher dispatcher the incoming commands are added to
     */
    public IncomingCommandHandler(ActionDispatcher<M> actionDispatcher) {
        this.actionDispatcher = actionDispatcher;
    }

    /**
     * When a command arrives, the method sends a CommandReceivedMessage if a sender is set
     * and then adds an action for the message to the dispatcher
     * @param xoaSiteConnectionSetting handling incoming XOA site setting
     * @param message the arrived message
     */
    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, M message) {
        // A null message is logged and dropped before anything is queued.
        if (message == null) {
            writeLogIfPossible(LogService.LOG_ERROR, "Null message arrived");
            return;
        }

        writeLogIfPossible(LogService.LOG_DEBUG, "Message " +
                message.getClass().getName() + " arrived");

        // The receipt is sent before the action is queued, so it only confirms arrival, not
        // success.
        if (commandReceviedMessageSender != null) {
            try {
                // A send failure is logged and the command is still dispatched.
                commandReceviedMessageSender.send(xoaSiteConnectionSetting, new CommandReceivedMessage(message));
            } catch (CommunicationException e) {
                writeLogIfPossible(LogService.LOG_ERROR, "Cannot send message that command successfully received", e);
            }
        }

        // Add action to the queue
        actionDispatcher.addAction(message, xoaSiteConnectionSetting.getHostId());
    }

    /**
     * Writes the log message if a log service is set
     * @param level[in] int value that represents the level code
     * @param logMessage[in] String value of the log message
     */
    private void writeLogIfPossible(int level, String logMessage) {
        // With a null log service, every log call in this handler is dropped.
        if (logService != null) {
            logService.log(level, logMessage);
        }
    }


    /**
     * Writes the log message with the associated throwable if a log service is set
     * @param level [in] The severity of the message (see Severity Constants )
     * @param logMessage[in]  The human readable message
     * @param t [in]The Throwable object associated with the event
     */
    private void writeLogIfPossible(int level, String logMessage, Throwable t) {
        if (logService != null) {
            logService.log(level, logMessage, t);
        }
    }
}
