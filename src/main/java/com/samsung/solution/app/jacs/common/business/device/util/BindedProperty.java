/*
 * Binds one property key and its fallback value to a repository. Reads and writes of that key go
 * through Spring's TransactionTemplate, so each access runs inside a transaction callback. Reads
 * fall back to the default when the repository returns null, and the int helpers convert through
 * decimal strings.
 */
package com.samsung.solution.app.jacs.common.business.device.util;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class BindedProperty {
	private final PropertiesRepository propertiesRepository;
	private final TransactionTemplate transactionTemplate;
	private final String key;
	
	private final String defaultValue;

	/**
	 * Package-private, so instances can only be created by code in this package.
	 */
	BindedProperty(PropertiesRepository propertiesRepository, TransactionTemplate transactionTemplate, 
			String key, String defaultValue) {
		super();
		this.propertiesRepository = propertiesRepository;
		this.transactionTemplate = transactionTemplate;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public String getValue() {
		return transactionTemplate.execute(new TransactionCallback<String>() {
			@Override
			public String doInTransaction(TransactionStatus status) {
				String value = propertiesRepository.getProperty(key);
				// A stored value always wins; the default is used only when getProperty returns
				// null, and it may itself be null.
				return value != null ? value : defaultValue;
			}
		});
	}
	
	public int getIntValue() {
		// Throws NumberFormatException when the value is null or not a decimal int. For example, a
		// stored "30" gives 30, and a missing key with default "10" gives 10.
		return Integer.parseInt(getValue());
	}
	
	/**
	 * The parameter is final because the anonymous callback captures it.
	 */
	public void setValue(final String value) {
		transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				propertiesRepository.setProperty(key, value);
			}
		});
	}
	
	/**
	 * Writes the decimal form, so setIntValue(5) stores "5" and getIntValue reads it back as 5.
	 */
	public void setIntValue(int value) {
		setValue(Integer.toString(value));
	}
}
