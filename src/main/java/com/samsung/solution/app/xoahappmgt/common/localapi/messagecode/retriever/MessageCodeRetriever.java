package com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever;

import net.xoaframework.messagecode.IMessageCodeManagerService;

/**
 * {@link IMessageCodeRetriever} over the message code manager of the calling part: the platform's retriever, whose
 * codes are those of the part's application, or of the application with the given id.
 */
public class MessageCodeRetriever
		extends com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.MessageCodeRetriever
		implements IMessageCodeRetriever {

	/**
	 * @param messageCodeManagerService the message code manager
	 * @param applicationId id of the application whose message codes are used; null for the
	 *            application of the calling part
	 */
	public MessageCodeRetriever(IMessageCodeManagerService messageCodeManagerService, String applicationId) {
		// All retrieval is done by the platform superclass. This class only adds the
		// IMessageCodeRetriever type.
		super(messageCodeManagerService, applicationId);
	}

	public MessageCodeRetriever(IMessageCodeManagerService messageCodeManagerService) {
		// The codes used are those of the application of the calling part.
		super(messageCodeManagerService);
	}
}
