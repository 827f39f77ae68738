/*
 * Offers two configuration item descriptors through IDeviceConfigurationParametersProvider: the
 * raw address book and the cloning file. Each call to getConfigurationItemDescriptors builds fresh
 * descriptors from the bundle, logger, repository service and cloning manager captured at
 * construction. It wraps each descriptor in ExteralModuleConfigurationDescriptor and sets the
 * client module URI, bundle, resource path and label localization key before adding it. The
 * remaining getters return fixed identifiers.
 */
package com.samsung.solution.app.devicemgtext.cloning.central.web.descriptor;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.ICloningManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersProvider;

import java.util.ArrayList;
import java.util.Collection;

import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.solutionplatform.configuration.ExteralModuleConfigurationDescriptor;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class CustomParametersProviderExt implements IDeviceConfigurationParametersProvider {

	private final Bundle bundle;
	private final LogService logger;
	private final IRepositoryService repositoryService;

	private final ICloningManager cloningManager;

	public CustomParametersProviderExt(BundleContext bundleContext, IRepositoryService repositoryService, ICloningManager cloningManager, LogService logger) {
		this.repositoryService = repositoryService;
		this.cloningManager = cloningManager;
		this.logger = logger;
		// A null context leaves bundle null, and that null is then handed to both descriptors and
		// to their wrappers.
		if(bundleContext != null){
			bundle = bundleContext.getBundle();
		} else {
			bundle = null;
		}
	}
	
	@Override
	public String getId() {
		return CustomParametersProviderExt.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "Magic";
	}

	@Override
	public String getServiceClassName() {
		// Advertises the interface name as the service class, not this implementation class.
		return IDeviceConfigurationParametersProvider.class.getName();
	}

	@Override
	public Collection<IDeviceConfigurationItemDescriptor> getConfigurationItemDescriptors() {
		// A new list and new descriptor objects are made on every call, and nothing is cached
		// between calls.
		Collection<IDeviceConfigurationItemDescriptor> descriptors = new ArrayList<IDeviceConfigurationItemDescriptor>();
		// This is the same resource path that the descriptor classes pass to their localized
		// categories.
		String resourceFilePath = "/META-INF/xoa/XOA";
		// Raw Address book
		ExteralModuleConfigurationDescriptor<RawAddressBookDescriptor> rawAddressBookDescriptor = new ExteralModuleConfigurationDescriptor<RawAddressBookDescriptor>(
				new RawAddressBookDescriptor(bundle, logger, repositoryService));
		// The fragment after '#' selects the instance within the shared client module. The
		// cloning-file entry below uses the same module with a different fragment.
		rawAddressBookDescriptor.setUri("/"
				+ "app.devicemgtext.cloning.central.web"
				+ "/client/AppDeviceMgtExtCloning_descriptorsModule.swf#instanceRawAddressBookDescriptor");
		rawAddressBookDescriptor.setBundle(bundle);
		rawAddressBookDescriptor.setResourceFilePath(resourceFilePath);
		rawAddressBookDescriptor.setLabelLocalizationKey("cloning.device.configuration.history.operation.name.address.book"); //$NON-NLS-1$
		// Stores the label that getLabel yields after the bundle, resource path and localization
		// key have been set on the wrapper.
		rawAddressBookDescriptor.setLabel(rawAddressBookDescriptor.getLabel());
		descriptors.add(rawAddressBookDescriptor);
		
		// Cloning File
		ExteralModuleConfigurationDescriptor<CloningDataDescriptor> cloningDataDescriptor = new ExteralModuleConfigurationDescriptor<CloningDataDescriptor>(
				new CloningDataDescriptor(bundle, logger, repositoryService, cloningManager));
		cloningDataDescriptor.setUri("/"
				+ "app.devicemgtext.cloning.central.web"
				+ "/client/AppDeviceMgtExtCloning_descriptorsModule.swf#instanceCloningFileDescriptor");
		cloningDataDescriptor.setBundle(bundle);
		cloningDataDescriptor.setResourceFilePath(resourceFilePath);
		cloningDataDescriptor.setLabelLocalizationKey("cloning.device.configuration.history.operation.name.cloning.file"); //$NON-NLS-1$
		cloningDataDescriptor.setLabel(cloningDataDescriptor.getLabel());
		descriptors.add(cloningDataDescriptor);
		
		return descriptors;
	}

}
