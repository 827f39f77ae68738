/*
 * Describes the cloning-file configuration item as a repository-backed byte-array property,
 * CLONING_DATA, under a localized category. Converting an item value runs the superclass
 * conversion and, for a string value, appends the cloning manager's features for it as a
 * CLONING_FEATURES property.
 */
package com.samsung.solution.app.devicemgtext.cloning.central.web.descriptor;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.ICloningManager;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.CloningFeature;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IDeviceCloningProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.AbstractRepositoryCloneablePropDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.solutionplatform.configuration.LocalizedDeviceConfigurationCategory;

import org.apache.commons.collections.CollectionUtils;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * Descriptor for config. item with byte array values
 *
 */
@SuppressWarnings("serial")
public class CloningDataDescriptor extends AbstractRepositoryCloneablePropDescriptor {

	/**
	 * Consulted only during value conversion, to fetch the features for a string value.
	 */
	private ICloningManager cloningManager;

	public CloningDataDescriptor(Bundle bundle, LogService logger,
			IRepositoryService repositoryService, ICloningManager cloningManager) {
		this.cloningManager = cloningManager;
		setBundle(bundle);
		setLogger(logger);
		setRepositoryService(repositoryService);
	}
	
	@Override
	protected DeviceConfigurationCategory createConfigurationItemCategory() {
		// The category id is taken from the byte-array property, so the two stay matched.
		return new LocalizedDeviceConfigurationCategory("Cloning file", getByteArrayProperty().getId(), bundle, logger, "devicemgm.configuration.category.cloning.file.raw", "/META-INF/xoa/XOA");
	}

	@Override
	protected IProperty<byte[]> getByteArrayProperty() {
		return IDeviceCloningProperties.CLONING_DATA;
	}

	public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value){
		// Copies into a new ArrayList so the features property can be appended without altering
		// the collection the superclass returned.
		Collection<IProperty<?>> cloningDataValue = new ArrayList<IProperty<?>>(super.convertConfigurationItemValueToProperties(value));
		// Features are looked up only when the base conversion yielded properties and the value is
		// a String; otherwise the copy is returned unchanged.
		if(CollectionUtils.isNotEmpty(cloningDataValue) && value instanceof String){
			CloningFeature[] features = cloningManager.getCloningFileFeatures((String)value);
			// A null feature array adds nothing, leaving only the base properties.
			if(features != null) {
				cloningDataValue.add(IDeviceCloningProperties.CLONING_FEATURES.createPropertyWithValue(features));
			}
		}
		return cloningDataValue;
	}

	@Override
	public Collection<IProperty<?>> getSupportedProperties() {
        // Both properties are declared even though a single conversion may yield only
        // CLONING_DATA.
        return Arrays.asList(new IProperty<?>[]{IDeviceCloningProperties.CLONING_DATA,
                IDeviceCloningProperties.CLONING_FEATURES});
    }
}
