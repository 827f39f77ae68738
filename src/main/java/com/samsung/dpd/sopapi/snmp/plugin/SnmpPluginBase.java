package com.samsung.dpd.sopapi.snmp.plugin;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfoDb;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base plugin that falls back to the shared property database loaded from /snmp/properties.xml
 * when the plugin's own database is absent or lacks a key.
 */
public abstract class SnmpPluginBase implements SnmpPlugin {

	/** Internal structure defining property info for specific keys **/
	private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Arrays.asList("/snmp/properties.xml"));

	/**
	 * Returns PropertyInfoDb with all transformations implemented for given device
	 *
	 * @return complete PropertyInfo data base
	 */
	@Nullable
	abstract protected PropertyInfoDb getPropertyInfoDB();

	/**
	 * Returns PropertyInfo for given key
	 *
	 * @return PropertyInfo
	 */
	@Nullable
	@Override
	public PropertyInfo getPropertyInfo(@NotNull final String key) {
		// The plugin's own database wins; the shared one is consulted only when it is null or has
		// no entry for the key.
		final PropertyInfoDb pluginPropertyInfoDb = getPropertyInfoDB();
		if (null == pluginPropertyInfoDb) {
			return propertiesInfoDb.getPropertyInfo(key);
		}
		final PropertyInfo pluginPropertyInfo = pluginPropertyInfoDb.getPropertyInfo(key);
		if(null != pluginPropertyInfo) {
			return pluginPropertyInfo;
		}
		return propertiesInfoDb.getPropertyInfo(key);
	}

	/**
	 * Returns SetAttributeHandler for given attribute name
	 *
	 * @param attribute - name of attribute
	 * @return instance of {@link SetAttributeHandler}
	 */
	@Nullable
	@Override
	public SetAttributeHandler getSetAttributeHandler(@NotNull final String attribute) {
		// no set support by default
		return null;
	}

	/**
	 * Equality and hash depend only on the plugin identifier, so two plugins with the same
	 * identifier collapse in sets and maps.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SnmpPlugin)) {
			return false;
		}
		return this.getPluginIdentifier().equals(((SnmpPlugin) obj).getPluginIdentifier());
	}

	@Override
	public int hashCode() {
		return this.getPluginIdentifier().hashCode();
	}
}
