/*
 * Holds an application's vendor id, app id and version, and converts that triple to and from a
 * framework Application, a string map keyed by the AppIdFields values, and a vendorId_appId
 * string. The map constructor reads the same keys that getMapped writes, so a map produced by one
 * can build the other. Equality and hash code cover all three fields, version included, so two
 * identificators with the same unique id but different versions are not equal.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Unified identification model for application.
 * 
 * 
 */
public class ApplicationIdentificator
{
	/**
	 * Application identification fields and their map keys.
	 * 
	 */
	public enum AppIdFields
	{
		/** Application id. */
		APP_REG_ID("appId"),
		
		/** Vendor id. */
		VENDOR_REG_ID("vendorId"),
		
		/** Version of the application. */
		VERSION("version");
		
		/**
		 * The map key for this field, used by both the map constructor and getMapped.
		 */
		private String value;
		
		AppIdFields(final String value_p)
		{
			this.value = value_p;
		}
		
		public String getValue()
		{
			return this.value;
		}
	}
	
	/** Application id delimiter. Should not be used outside of the {@link ApplicationIdentificator}. */
	private static final String DELIMITER = "_";

	private static final int VENDOR_ID_INDEX = 0;
	
	private static final int APP_ID_INDEX = 1;
	
	/** Application id - the part after the delimiter in the vendorId_appId form. */
	private String appId;
	
	/** Vendor id. */
	private String vendorId;
	
	/** Version. */
	private String version;
	
	/**
	 * Constructs empty {@link ApplicationIdentificator}.
	 * 
	 */
	public ApplicationIdentificator()
	{
	}
	
	public ApplicationIdentificator(final Application application_p)
	{
		final String uniqueAppId = application_p.getMetaInfo(EAppKey.ID);
		// String.split treats the delimiter as a regular expression, where an underscore stands
		// for itself. For example, "acme_scanner" gives ["acme", "scanner"], while
		// "acme_scan_tool" gives three parts and only the first two are used, so the app id
		// becomes "scan".
		final String[] splittedUniqueAppIds = uniqueAppId.split(DELIMITER);
		
		// An id without the delimiter splits into a single part and is rejected. The version is
		// read only after the id has passed this check.
		if (splittedUniqueAppIds.length >= 2)
		{
			this.vendorId = splittedUniqueAppIds[VENDOR_ID_INDEX];
			this.appId = splittedUniqueAppIds[APP_ID_INDEX];
			this.version = application_p.getMetaInfo(EAppKey.VERSION);
		}
		else
		{
			throw new IllegalArgumentException("The application id is not constructed in vendorId_appId form.");
		}
	}
	
	public ApplicationIdentificator(final Map<String, String> mappedValues_p)
	{
		// A null or empty map fails here with IllegalArgumentException. A key missing from a
		// non-empty map leaves its field null.
		Validate.notEmpty(mappedValues_p);
		
		this.appId = mappedValues_p.get(AppIdFields.APP_REG_ID.getValue());
		this.vendorId = mappedValues_p.get(AppIdFields.VENDOR_REG_ID.getValue());
		this.version = mappedValues_p.get(AppIdFields.VERSION.getValue());
	}
	
	/**
	 * Assigns the fields through the setters, so any logic later added to a setter also runs here.
	 */
	public ApplicationIdentificator(final String appRegId_p, final String appVendorId_p, final String version_p)
	{
		this.setAppId(appRegId_p);
		this.setVendorId(appVendorId_p);
		this.setVersion(version_p);
	}
	
	public String getAppId()
	{
		return this.appId;
	}
	
	public void setAppId(final String value_p)
	{
		this.appId = value_p;
	}
	
	public void setVendorId(final String vendorId_p)
	{
		this.vendorId = vendorId_p;
	}
	
	public String getVendorId()
	{
		return this.vendorId;
	}
	
	public String getVersion()
	{
		return this.version;
	}
	
	public void setVersion(final String value_p)
	{
		this.version = value_p;
	}
	
	public String getUniqueAppId()
	{
		// Rejoins the two parts with the delimiter that the Application constructor splits on, but
		// the version is left out. A null field shows up as the text "null".
		return this.vendorId + DELIMITER + this.appId;
	}
	
	public Map<String, String> getMapped()
	{
		// A new map is built on every call, so changing it does not change this object.
		final Map<String, String> map = new HashMap<String, String>();
		map.put(AppIdFields.APP_REG_ID.getValue(), this.appId);
		map.put(AppIdFields.VENDOR_REG_ID.getValue(), this.vendorId);
		map.put(AppIdFields.VERSION.getValue(), this.version);
		
		return map;
	}
	
	@Override
	public String toString()
	{
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
			.append(AppIdFields.APP_REG_ID.getValue(), this.appId)
			.append(AppIdFields.VENDOR_REG_ID.getValue(), this.vendorId)
			.append(AppIdFields.VERSION.getValue(), this.version)
			.toString();
	}
	
	@Override
	public boolean equals(final Object other_p)
	{
		// instanceof is false for null, so equals(null) returns false without a null check.
		if (!(other_p instanceof ApplicationIdentificator))
		{
			return false;
		}
		final ApplicationIdentificator castOther = (ApplicationIdentificator) other_p;
		return new EqualsBuilder().append(this.appId, castOther.appId)
			.append(this.vendorId, castOther.vendorId)
			.append(this.version, castOther.version)
			.isEquals();
	}
	
	@Override
	public int hashCode()
	{
		// Uses the same three fields as equals, which keeps equal objects hashing alike when they
		// are used as map keys.
		return new HashCodeBuilder().append(this.appId)
			.append(this.vendorId)
			.append(this.version)
			.toHashCode();
	}
}
