package com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds zero or more LocalUser elements in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "localUser" })
@XmlRootElement(name = "Local")
public class Local {

	// No required flag: an empty Local element yields an empty list on first access.
	@XmlElement(name = "LocalUser")
	protected List<LocalUser> localUser;

	/**
	 * Gets the value of the localUser property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a {@code set} method for the localUser property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getLocalUser().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link LocalUser }
	 */
	public List<LocalUser> getLocalUser() {
		// Lazily created so callers never get null; the returned list is live, so additions are
		// marshalled.
		if (localUser == null) {
			localUser = new ArrayList<LocalUser>();
		}
		return this.localUser;
	}

}
