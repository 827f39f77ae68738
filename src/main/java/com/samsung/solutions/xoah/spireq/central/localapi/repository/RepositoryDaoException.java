/*
 * Unchecked exception for repository DAO failures, so callers need not catch it. The constructors
 * mirror RuntimeException's message and cause variants.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.repository;

public class RepositoryDaoException extends RuntimeException {
	private static final long serialVersionUID = 8788565269576992899L;
	
	public RepositoryDaoException() {
		
	}
	
	public RepositoryDaoException(final String message) {
		super(message);
	}
	
	public RepositoryDaoException(final Throwable cause) {
		super(cause);
	}
	
	public RepositoryDaoException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
