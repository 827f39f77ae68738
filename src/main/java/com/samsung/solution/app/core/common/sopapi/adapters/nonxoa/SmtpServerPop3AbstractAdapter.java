/*
 * Base for adapters that read or write one field of a POP3 server record picked from the
 * pop3Servers table. The record is found in two hops. The Scan2Email subsidiary's
 * getSubjectSupport value picks a row of the smtpServers table. That row's getPop3ServerIndex then
 * picks a row of the primary pop3Servers list. Reading hands the chosen Pop3Server to
 * getXoaValueField and wraps the result in a host property. Writing hands it to
 * setSopApiValueField and returns the same list, changed in place. computeUniqueAddress names that
 * row as a path string.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Pop3Server;
import com.samsung.dpd.sopapi.attributes.Scan2Email;
import com.samsung.dpd.sopapi.attributes.SmtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public abstract class SmtpServerPop3AbstractAdapter<X,S> extends ComplexSopapiAdapter<X, S> {
	/**
	 * Subsidiary keys are the host property id plus these suffixes, so each host property has its
	 * own entries in subsidiaryValues.
	 */
	private static final String SMTP_SUFFIX = "smtpServersIndex";
	private static final String SCAN2ENAIL_SUFFIX = "scan2EmailIndex";
	/**
	 * Fallback rows: row 0 of smtpServers when Scan2Email gives no number, and row 1 of
	 * pop3Servers when the SMTP row gives no POP3 index.
	 */
	private static final int DEFAULT_SCAN_TO_EMAIL_TABLE_INDEX = 0;
	private static final int DEFAULT_POP3_TABLE_INDEX = 1;
	private final String sopapiPropertyName;

	public SmtpServerPop3AbstractAdapter(IProperty<X> hostProperty, String sopapiPropertyName) {
		// Passes pop3Servers as the primary attribute name and smtpServers and scan2Email as
		// subsidiaries, under the same keys that computeIndex looks up.
		super(hostProperty, "pop3Servers", new Subsidiary(hostProperty.getId() + SMTP_SUFFIX, "smtpServers"),
				new Subsidiary(hostProperty.getId() + SCAN2ENAIL_SUFFIX, "scan2Email"));
		this.sopapiPropertyName = sopapiPropertyName;
	}

	/**
	 * Stored numbers are 1-based and turned into 0-based indices. A value of 0 or less gives 1,
	 * and an index past the table end falls back to 0. Example: getSubjectSupport 2 picks
	 * smtpServers[1]. Its getPop3ServerIndex 3 gives 2, which becomes 0 when the pop3Servers list
	 * has size 2. Throws DeviceManagementException when either table is not a List or the SMTP row
	 * is not an SmtpServer.
	 */
	private int computeIndex(Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		Object smptpServerSubsidiary = subsidiaryValues.get(this.getHostProperty().getId() + SMTP_SUFFIX);
		if((smptpServerSubsidiary instanceof  List) == false){
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value isn't table");
		}
		List table = (List)smptpServerSubsidiary;
		// базовое значение скан2емаил
		int index = DEFAULT_SCAN_TO_EMAIL_TABLE_INDEX;
		// берем индекс таблицы из скан2емаил
		Object subsidiaryObject = subsidiaryValues.get(this.getHostProperty().getId() + SCAN2ENAIL_SUFFIX);
		if(subsidiaryObject instanceof Scan2Email){
			Integer seviceValue = ((Scan2Email) subsidiaryObject).getSubjectSupport();
			if (seviceValue != null){
				index = seviceValue - 1;
				if(index < 0){
					index = 1;
				}
			}
		}
		// An empty smtpServers list still reaches table.get(0), and the IndexOutOfBoundsException
		// it throws is reported by the catch as a size error.
		try{
			/** Если размер таблицы меньше чем нужно то используем первый элемент */
			if(index >= table.size()){
				index = 0;
			}
			Object line = table.get(index);
			if((line instanceof SmtpServer) == false){
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value element isn't SmtpServer");
			}
			// From here index refers to the pop3Servers list, not smtpServers.
			index = DEFAULT_POP3_TABLE_INDEX;
			Integer pop3LineNumber = ((SmtpServer)line).getPop3ServerIndex();
			if (pop3LineNumber != null){
				index = pop3LineNumber - 1;
				if(index < 0){
					index = 1;
				}
			}
			// берем из входного параметра
			if((primaryValue instanceof  List) == false){
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value isn't table");
			}
			// Only the range is settled here; the callers do the get and the type check.
			if(index >= ((List)primaryValue).size()){
				index = 0;
			}

			return index;
		}catch(IndexOutOfBoundsException e){
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value size incorrect", e);
		}
	}
	
	/**
	 * The row's type is checked before getXoaValueField sees it. An empty list makes table.get(0)
	 * throw, which is reported as a size error.
	 */
	public IProperty<?> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		if((primaryValue instanceof  List) == false){
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value isn't table");
		}
		List table = (List)primaryValue;
		try{
			int index = computeIndex(primaryValue, subsidiaryValues);
			Object line = table.get(index);	
			if((line instanceof Pop3Server) == false){
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value element isn't SmtpServer");
			}
			return this.getHostProperty().createPropertyWithValue(this.getXoaValueField((Pop3Server) line));
		}catch(IndexOutOfBoundsException e){
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value size incorrect", e);
		}
	}

	public abstract X getXoaValueField(Pop3Server smtpServer) throws DeviceManagementException;

	public abstract void setSopApiValueField(Pop3Server smtpServer, Object unithruValue) throws DeviceManagementException;

	/**
	 * Changes the chosen Pop3Server in place and returns hostObject itself, so the caller's list
	 * carries the new value.
	 */
	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object unithruValue, Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		if((hostObject instanceof  List) == false){
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value isn't table");
		}
		List table = (List)hostObject;
		try{
			int index = computeIndex(hostObject, subsidiaryValues);
			Object line = table.get(index);	
			if((line instanceof Pop3Server) == false){
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value element isn't SmtpServer");
			}
			this.setSopApiValueField((Pop3Server)line, unithruValue);
			return hostObject;
		}catch(IndexOutOfBoundsException e){
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value size incorrect", e);
		}
	}

	/**
	 * Always returns null; the read path shown here is getXoaPropertyWithValue.
	 */
	@Override
	protected X getXoaPropertyValue(Collection<IConnectionSetting> device, S convertedValue, Map<String, Object> subsidiaryValues)
	throws DeviceManagementException {
		return null;
	}

	/**
	 * Example: computeIndex 1 with sopapiPropertyName port gives pop3Servers[1].port.
	 */
	public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException	{
		return "pop3Servers" + "[" + computeIndex(primaryValue, subsidiaryValues)  + "]." + this.sopapiPropertyName;
	}
}
