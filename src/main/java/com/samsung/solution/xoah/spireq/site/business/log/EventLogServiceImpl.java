/*
 * Sends event log entries to the central manager as asynchronous requests and logs any failures
 * reported in the replies. addEvent tags the entry with its log id, sends it, and puts the reply
 * handle on a bounded queue shared with a worker thread. That worker waits, then drains the queue,
 * logging each LogException carried by a reply, and exits once the queue is empty. The next
 * addEvent starts a fresh worker, so replies are only checked while events keep arriving. The
 * instance methods build entries stamped with the local site's host id.
 */
package com.samsung.solution.xoah.spireq.site.business.log;

import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventDTO;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventLogReplyObject;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeoutException;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteManagerService;

import org.apache.log4j.Logger;

public class EventLogServiceImpl implements IEventLogService {

	private static final Logger logger = Logger.getLogger(EventLogServiceImpl.class);

	private IXoaSiteManagerService siteManagerService;

	private IRequester<EventDTO, EventLogReplyObject> messageSender;

	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Written by addEvent and read by the worker thread; the ArrayBlockingQueue handles the
	 * concurrent access.
	 */
	private Queue<IReply<EventLogReplyObject>> messageReplies;

	private Thread replyProcessingThread;

	public EventLogServiceImpl(IXoaSiteManagerService siteManagerService, IRequester<EventDTO, EventLogReplyObject> messageSender,
			IMessageCodeManagerService messageCodeManagerService) {
		this.siteManagerService = siteManagerService;
		this.messageSender = messageSender;
		this.messageCodeManagerService = messageCodeManagerService;
		// Holds at most 1024 pending replies, and offer returns false rather than blocking once
		// that is reached, so extra replies are not queued.
		messageReplies = new ArrayBlockingQueue<IReply<EventLogReplyObject>>(1024);
		// Created but never started here, so the first addEvent sees a thread that is not alive
		// and replaces it with a started one.
		replyProcessingThread = new Thread(new MessageReplyProcessingThread());
	}

	@Override
	public String getAlgorithm() {
		return "com.samsung.solution.xoah.spireq.site.business";
	}

	@Override
	public String getId() {
		return EventLogServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		return IEventLogService.class.getName();
	}

	/**
	 * Throws LogException for a null logId or entry, or when the request cannot be sent; failures
	 * reported later in the reply are only logged by the worker.
	 */
	public void addEvent(String logId, IEventLogEntry eventLogEntry) throws LogException {


		// Restart the reply processing thread if it is not alive
		if(replyProcessingThread !=null && !replyProcessingThread.isAlive()){
			// A worker ends as soon as it finds the queue empty, so a new Thread is needed each
			// time; a finished Thread cannot be started again.
			replyProcessingThread = new Thread(new MessageReplyProcessingThread());
			replyProcessingThread.start();
		}

		if (logId != null && eventLogEntry != null) {
			try {

				EventDTO eventDTO = new EventDTO();
				((BeEvent) eventLogEntry).setLogId(logId);
				eventDTO.setEventLogEntry(eventLogEntry);

				// The send returns a reply handle instead of waiting for the result, and the
				// worker resolves that handle later.
				IReply<EventLogReplyObject> reply = messageSender.sendRequest(siteManagerService.getCentralManager()
						.getConnectionSetting(), eventDTO);
				messageReplies.offer(reply);
			} catch (CommunicationException e) {
				logger.error("EventLogServiceImpl(addEvent) Communication Exception occurred while adding event. Reason: " + e.getMessage());
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "FIXME");
				throw new LogException(messageCode, LogException.LogExceptionCode.Unknown, "Communication Exception occurred while adding event", e);
			}
		} else {
			logger.error("EventLogServiceImpl(addEvent) Operation not permitted as parameter is null.");
			// Null input is reported with Normal severity, while a failed send above uses High.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "FIXME");
			throw new LogException(messageCode, LogException.LogExceptionCode.OperationNotPermitted,
					"EventLogServiceImpl(addEvent) cannot perform operation as parameter is null");
		}
	}

	public IEventLogEntry instance(Long managedDomainResourceId, String event, String source, EventTypeEnum eventTypeEnum, String description,
			String category, String userId) {
		// Every entry records the host id of the local site's connection setting as its address.
		String ipAddrString = siteManagerService.getLocalSite().getConnectionSetting().getHostId();
		BeEvent beEvent = new BeEvent(event, source, eventTypeEnum, description, category, userId, ipAddrString);
		beEvent.setManagedDomainResourceId(managedDomainResourceId);
		return beEvent;
	}

	/**
	 * Same as the overload above, but without a managed domain resource id.
	 */
	public IEventLogEntry instance(String event, String source, EventTypeEnum eventTypeEnum, String description, String category, String userId) {
		String ipAddrString = siteManagerService.getLocalSite().getConnectionSetting().getHostId();
		return new BeEvent(event, source, eventTypeEnum, description, category, userId, ipAddrString);
	}

	/**
	 * Processes the reply queue for the requester. Implements the java.lang.Runnable interface.
	 */
	private class MessageReplyProcessingThread implements Runnable {

		public void run() {

			try {
				// The five-second pause lets replies build up before the first size check;
				// otherwise the worker could find the queue empty and exit at once.
				Thread.sleep(5000);
			} catch (InterruptedException e1) {
				logger.info("initialization error", e1);
				Thread.currentThread().interrupt();
			}

			while (true) {

				// An empty queue ends the loop and the thread.
				if (messageReplies.size() != 0) {

					try {
						IReply<EventLogReplyObject> reply = messageReplies.poll();
						if (reply != null) {

							// May block until the reply arrives, or end in the timeout or
							// interrupt handled below.
							EventLogReplyObject replyObject = reply.get();

							LogException logException = replyObject.getLogException();
							if (logException != null) {
								logger.error("EventLogServiceImpl(addEvent) Exception occurred while adding event. Reason: " + logException.getMessage(),
										logException);
							}
						}
					} catch (InterruptedException e) {
						logger.error("EventLogServiceImpl(addEvent) Add event operation interrupted.", e);
						// The interrupt flag is restored; the loop keeps draining, and this reply
						// is not logged.
						Thread.currentThread().interrupt();

					} catch (TimeoutException e) {
						// The timed-out reply has already been taken from the queue, so it is not
						// checked again.
						logger.error("EventLogServiceImpl(addEvent)  Add event operation timed out.", e);
					}
				} else {
					break;
				}
			}
		}
	}
}
