/*
 * Looks up a display header for each column id in the injected MessageSource, using the locale
 * that LocaleContextHolder binds to the current thread.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Responsible for creating the Localized Column Headers for the requesting Report
 */
public class ColumnDataManagerImpl implements IColumnDataManager,        MessageSourceAware {

	private static final String propName="export.header.";
	private MessageSource messageSource;

	@Override
	public Map<String, String> getLocalizedColumnMap(Collection<String> columns) {

		Map<String, String> columnNames = new HashMap<String, String>();

		Locale locale = LocaleContextHolder.getLocale();

		Iterator<String> iter = columns.iterator();
		String column;
		while(iter.hasNext()){
			column = iter.next();
			// The key is the prefix plus the lowercased id, so "AppName" reads
			// "export.header.appname"; with no default given, Spring's MessageSource throws
			// NoSuchMessageException when the key is absent.
			columnNames.put(column, messageSource.getMessage(propName+column.toLowerCase(), null, locale));
		}

		return columnNames;
	}

	/**
	 * @param messageSource
	 *            the messageSource to set
	 */
	@Override
	public void setMessageSource(MessageSource messageSource) {
		// Must be set before getLocalizedColumnMap runs.
		this.messageSource = messageSource;
	}
}
