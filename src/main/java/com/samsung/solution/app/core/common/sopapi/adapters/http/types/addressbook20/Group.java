package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A group is an open attribute map; its keys are meant to follow TYPES for the value kind each one
 * holds.
 */
public class Group implements Serializable{

	public enum GroupAttribute {
		ID,
		NAME,
		/**
		 * One attribute serves for both fax and email groups; the list holding the group's members
		 * goes under it.
		 */
		USERS   // FAXGROUPS, EMAILGROUPS
	}

	public enum ValueType {
		STRING,
		LONG,
		/**
		 * Conversion goes through the adapter for a value type, so USERS values are sent as they
		 * stand.
		 */
		UNQUALIFIEDSTRING // a string which does not need conversion with the set adapter to send to the device
	}
	
	/**
	 * for each group attribute defines the value type
	 */
	public static final Map<GroupAttribute, ValueType> TYPES = Collections.unmodifiableMap(
			new HashMap<GroupAttribute, ValueType>() {
				private static final long serialVersionUID = 5442312580407652702L;
				{
					put(GroupAttribute.ID, ValueType.LONG );
					put(GroupAttribute.NAME, ValueType.STRING );
					put(GroupAttribute.USERS, ValueType.UNQUALIFIEDSTRING );
				}
			});

	private static final long serialVersionUID = 2219298442529759154L;
	
	/**
	 * Callers fill and read this map directly; nothing checks values against TYPES, and
	 * serialization needs every stored value to be Serializable.
	 */
	private Map<GroupAttribute, Object> map = new HashMap<GroupAttribute, Object>();
	
	public Map<GroupAttribute, Object> getMap() {
		return map;
	}
}
