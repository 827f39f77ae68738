/*
 * Describes the raw address book configuration item as a repository-backed byte-array property,
 * RAW_ADDRESS_BOOK, under its own localized category. Unlike the cloning-file descriptor, it holds
 * no cloning manager and overrides neither value conversion nor supported properties.
 */
package com.samsung.solution.app.devicemgtext.cloning.central.web.descriptor;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IDeviceCloningProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.AbstractRepositoryCloneablePropDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.solutionplatform.configuration.LocalizedDeviceConfigurationCategory;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * Descriptor for the raw address book config. item.
 *
 */
@SuppressWarnings("serial")
public class RawAddressBookDescriptor extends AbstractRepositoryCloneablePropDescriptor {
	
	public RawAddressBookDescriptor(Bundle bundle, LogService logger,
			IRepositoryService repositoryService) {
		setBundle(bundle);
		setLogger(logger);
		setRepositoryService(repositoryService);
	}

	@Override
	protected DeviceConfigurationCategory createConfigurationItemCategory() {
		// The category id comes from getByteArrayProperty, so it always follows the property
		// returned there.
		return new LocalizedDeviceConfigurationCategory("Address Book Raw", getByteArrayProperty().getId(), bundle, logger, "devicemgm.configuration.category.address.book.raw", "/META-INF/xoa/XOA");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected IProperty<byte[]> getByteArrayProperty() {
		// The property constant is deprecated, and this local variable carries the warning
		// suppression.
		@SuppressWarnings("deprecation")
		IProperty<byte[]> rawAddressBook = IDeviceCloningProperties.RAW_ADDRESS_BOOK;
		return rawAddressBook;
	}
	

}
