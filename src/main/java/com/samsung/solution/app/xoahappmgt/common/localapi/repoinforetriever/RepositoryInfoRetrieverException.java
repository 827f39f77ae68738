/*
 * A repository-read failure carrying a framework message code with its text and an optional cause.
 * RepositoryInfoRetrieverRemote throws it for each request failure it catches.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class RepositoryInfoRetrieverException extends AbstractBaseException {
	private static final long serialVersionUID = 6483689506543296375L;

	public RepositoryInfoRetrieverException(String message, IMessageCode messageCode) {
		super(message, messageCode);
	}

	public RepositoryInfoRetrieverException(String message, IMessageCode messageCode, Throwable e) {
		super(message, e, messageCode);
	}

	/**
	 * Wraps another framework exception, reusing its message and code and keeping the exception
	 * itself as the cause.
	 */
	public <E extends AbstractBaseException> RepositoryInfoRetrieverException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}
}
