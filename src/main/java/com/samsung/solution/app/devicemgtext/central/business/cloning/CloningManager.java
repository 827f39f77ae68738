/*
 * Manages cloning files for devices: it reads the cloning features a device supports, pulls
 * cloning data from a device and stores it in the cloning file repository, and passes file
 * listing, counting, removal and model queries through to that repository. Each device call looks
 * the device up through the listing service and builds a data-collection task bound to the
 * device's managed domain. It starts the task on the task manager, waits for it, and scans the
 * per-device results for the wanted property only when the task completed without errors. Errors
 * become CloningException through newCloningException, which supplies a generic message code when
 * none is known. Listed file infos get a localized file type from the configuration parameter
 * descriptors.
 */
package com.samsung.solution.app.devicemgtext.central.business.cloning;

import static com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IDeviceCloningProperties.CLONING_FEATURES;
import static net.xoaframework.devicemanagement.properties.IDeviceProperties.HostName;
import static net.xoaframework.devicemanagement.properties.IDeviceProperties.ModelName;
import static net.xoaframework.ext.types.IResource.IResourcePropertyIds.ResourceId;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningException;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningException.CloningCode;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningFileInfo;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.ICloningFileRepository;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.ICloningManager;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.CloningFeature;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IDeviceCloningProperties;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.MessageCodeImplementor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.datacollection.DeviceDataCollectionTaskResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.types.Result.ResultEnum;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class CloningManager implements ICloningManager {

	private static final Logger logger = Logger.getLogger(CloningManager.class);

	private final ICloningFileRepository cloningFileRepositoryManager;
	private final IListingManagerService listingManagerService;
	private final ITaskManagerService taskManagerService;
	private final IDeviceDataCollectionService dataCollectionService;
	private final IMessageCodeManagerService messageCodeManagerService;
	private final IRemoteUiPortalServiceExtension remoteUiPortalServiceExtension;
	private final IDeviceConfigurationParametersService configurationParametersService;

	/**
	 * Maximum wait passed to every waitForComplete call; on timeout the feature query returns null
	 * while the upload throws.
	 */
	private final static long DEVICE_DATA_COLLECTION_TIMEOUT = 1000 * 1000;
	/**
	 * Timestamp part of generated file names, in the form year-month-day_hour-minute-second.
	 */
	private final SimpleDateFormat dateFormatterForFileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
	private final IConfigurationManagement configurationManagement;
	/**
	 * Key of a boolean flag; when it is set, the next initialized call runs the repository's
	 * assignNullMdToDefault.
	 */
	private final static String ASSIGN_NULL_MD_TO_DEFAULT_MD = "cloning.file.management.assign.null.md.to.default";
	/**
	 * Per-feature property id: for a feature named "Fax" this gives the cloning data id followed
	 * by "[Fax]".
	 */
	private final static String FEATURE_PROPERTY_PATTERN = IDeviceCloningProperties.CLONING_DATA.getId() + "[%s]";

	@Override
	public void initialized() {
		// Registers the key with false as its default so the read on the next line has a value
		// even if nobody ever set it.
		configurationManagement.register(ASSIGN_NULL_MD_TO_DEFAULT_MD, false);
		final boolean assignNullMdToDefault = configurationManagement.getBoolConfigurationProperty(ASSIGN_NULL_MD_TO_DEFAULT_MD);
		if (assignNullMdToDefault) {
			cloningFileRepositoryManager.assignNullMdToDefault();
			// The flag is cleared only after the repository call returns, so the reassignment runs
			// once each time the flag is turned on; if that call throws, the flag stays set.
			configurationManagement.setBoolConfigurationProperty(ASSIGN_NULL_MD_TO_DEFAULT_MD, false);
		}
	}

	/**
	 * Only stores the services; nothing is registered or looked up until initialized or a request
	 * method runs.
	 */
	public CloningManager(ICloningFileRepository cloningFileRepositoryManager, IListingManagerService listingManagerService, ITaskManagerService taskManagerService,
					IDeviceDataCollectionService dataCollectionService, IMessageCodeManagerService messageCodeManagerService, IRemoteUiPortalServiceExtension remoteUiPortalServiceExtension,
					IDeviceConfigurationParametersService configurationParametersService, IConfigurationManagement configurationManagement) {
		this.cloningFileRepositoryManager = cloningFileRepositoryManager;
		this.listingManagerService = listingManagerService;
		this.taskManagerService = taskManagerService;
		this.dataCollectionService = dataCollectionService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.remoteUiPortalServiceExtension = remoteUiPortalServiceExtension;

		this.configurationParametersService = configurationParametersService;
		this.configurationManagement = configurationManagement;
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public CloningFeature[] getDeviceCloningFeatures(Long deviceId) throws CloningException {
		try {
			// The listing service is used raw, hence the unchecked and rawtypes suppression and
			// the cast to IDevice.
			IListingService listingService = listingManagerService.getService(IDevice.class.getName());
			IDevice device = (IDevice)listingService.getResourceById(ResourceId.getId(), deviceId);

			if (device != null) {
				// Collects only the CLONING_FEATURES property for this single device.
				final ISpiTask task = (ISpiTask)dataCollectionService.createRunnableTask(Collections.singleton(deviceId), Collections.<IProperty<?>>singleton(CLONING_FEATURES));
				task.setManagedDomainResourceId(device.getManagedDomainResourceId());
				taskManagerService.start(task);

				// A timeout or a task that did not finish cleanly gives null rather than an
				// exception, so callers must read null as "features unknown".
				if (taskManagerService.waitForComplete(DEVICE_DATA_COLLECTION_TIMEOUT, task) == false) {
					return null;
				}

				if (task.getCompletedTaskState().equals(CompletedTaskStateEnum.CompletedNoErrors) == false) {
					return null;
				}

				DeviceDataCollectionTaskResult completedData = (DeviceDataCollectionTaskResult)task.getCompletedPrivateData();
				// Null here means the task returned nothing for this device, which ends in the
				// generic error at the end of the method.
				Collection<Result<ResultEnum, IProperty<?>>> resultCollection = completedData.getResultForDevice(deviceId);

				if (resultCollection != null) {
					for(Result<ResultEnum, IProperty<?>> result : resultCollection) {
						// Only the CLONING_FEATURES entry counts; any other result is skipped.
						if (result.getValue().getId().equals(CLONING_FEATURES.getId()) == false) {
							continue;
						}

						if (ResultEnum.Ok.equals(result.getResult())) {
							IProperty<CloningFeature[]> featuresProperty = (IProperty<CloningFeature[]>)result.getValue();
							CloningFeature[] value = featuresProperty.getValue();

							// ArrayUtils.isEmpty is true for both null and a zero-length array,
							// and either case is reported as null.
							if (ArrayUtils.isEmpty(value)) {
								return null;
							}

							return value;
						}
						else {
							// A failure cause that is an AbstractBaseException is rethrown and
							// mapped by the catch clauses below; any other cause is ignored and
							// the loop moves on.
							Exception e = result.getFailureCause();
							if (e instanceof AbstractBaseException) {
								throw (AbstractBaseException)e;
							}
						}
					}
				}
			}
		}
		catch (DeviceManagementException e) {
			// Device management errors are logged and returned as null, not thrown.
			logger.warn("Couldn't get device cloning features", e);
			return null;
		}
		catch (AbstractBaseException e) {
			// A caught exception that carries a message code becomes a CloningException with that
			// code; without one it is only logged, and control drops to the generic error below.
			if (e.getMessageCode() != null) {
				throw newCloningException(e.getMessageCode(), CloningCode.DeviceManagementError);
			}
			logger.warn("Couldn't get device cloning features", e);
		}

		// Reached when the device is not found, no result matches, or an error had no message
		// code.
		throw newCloningException(remoteUiPortalServiceExtension.getRegisteredMessageCode("cloningmgt.repositorymanager.coudnltget.features"), CloningCode.DeviceManagementError);
	}

	@Override
	public CloningFeature[] getCloningFileFeatures(String fileName) {
		CloningFileInfo cloningFileInfo;
		cloningFileInfo = cloningFileRepositoryManager.getFileInfo(fileName);
		// An unknown file name gives null rather than an exception.
		if (cloningFileInfo == null) {
			return null;
		}
		return cloningFileInfo.getCloningFeatures();
	}

	private CloningException newCloningException(IMessageCode messageCode, CloningException.CloningCode code) {
		// With no message code, a severe error code "cloningmgt.unknown.error" is created so the
		// exception always has a code and a message.
		if (messageCode == null) {
			messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "cloningmgt.unknown.error");
		}
		else if (messageCode instanceof MessageCodeImplementor) {
			// A MessageCodeImplementor is rebuilt through the message code manager from its type,
			// severity and id; any other code is used as it is.
			messageCode = messageCodeManagerService.instance(messageCode.getType(), messageCode.getSeverityLevel(), messageCode.getId());
		}

		// The exception text is the code's message format rendered with no arguments.
		return new CloningException(messageCode, code, messageCode.getMessageFormat().format(null));
	}

	/**
	 * Builds a default name from the current time, or returns null for an unknown device id; for
	 * host "printer1" the result is "printer1_" followed by the timestamp.
	 */
	public String getCloningDataFileName(Long deviceId) {
		IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
		IDevice device = listingService.getResourceById(ResourceId.getId(), deviceId);

		if (device != null) {
			return getCloningDataFileName(device, Calendar.getInstance().getTime());
		}

		return null;
	}

	private String getCloningDataFileName(IDevice device, Date time) {
		return device.getPropertyValue(HostName)+"_"+dateFormatterForFileName.format(time);
	}

	@Override
	public void uploadCloningDataFromDevice(Long deviceId, IProperty<?> propertyToClone, CloningFeature[] features, String fileName, String description) throws CloningException {
		try {
			IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
			IDevice device = listingService.getResourceById(ResourceId.getId(), deviceId);

			if (device != null) {
				// The cloned property comes first, then one property per selected feature built
				// with FEATURE_PROPERTY_PATTERN; a null or empty features array collects only the
				// cloned property.
				List<IProperty<?>> propertiesToCollect = new ArrayList<IProperty<?>>();
				propertiesToCollect.add(propertyToClone);
				if(!ArrayUtils.isEmpty(features)) {
					for(CloningFeature feature : features) {
						propertiesToCollect.add(new PropertyImpl(String.format(FEATURE_PROPERTY_PATTERN, feature.getName())));
					}
				}

				final ISpiTask task = (ISpiTask)dataCollectionService.createRunnableTask(Collections.singleton(device.getResourceId()), propertiesToCollect);
				task.setManagedDomainResourceId(device.getManagedDomainResourceId());
				taskManagerService.start(task);

				// A timeout here throws at once, with the generic unknown-error code because null
				// is passed.
				if (taskManagerService.waitForComplete(DEVICE_DATA_COLLECTION_TIMEOUT, task) == false) {
					throw newCloningException(null, CloningCode.DeviceManagementError);
				}

				// A task that did not finish cleanly falls through to the generic error below
				if (task.getCompletedTaskState().equals(CompletedTaskStateEnum.CompletedNoErrors)) {
					DeviceDataCollectionTaskResult completedData = (DeviceDataCollectionTaskResult)task.getCompletedPrivateData();
					Collection<Result<ResultEnum, IProperty<?>>> resultCollection = completedData.getResultForDevice(deviceId);

					if (resultCollection != null) {
						for(Result<ResultEnum, IProperty<?>> result : resultCollection) {
							// Only the entry whose id matches propertyToClone is used.
							if (result.getValue().getId().equals(propertyToClone.getId()) == false) {
								continue;
							}

							if (ResultEnum.Ok.equals(result.getResult())) {
								IProperty<byte[]> contentProperty = (IProperty<byte[]>)result.getValue();
								Calendar now = Calendar.getInstance();

								// A null, empty or whitespace-only name is replaced by the host
								// name plus a timestamp taken from the same Calendar that is
								// stored with the file, so the name and the stored time agree.
								if (StringUtils.isBlank(fileName)) {
									fileName = getCloningDataFileName(device, now.getTime());
								}
								// The collected bytes are passed to the repository as a stream,
								// together with the device's managed domain, its model, the
								// property id as the data type and the selected features.
								cloningFileRepositoryManager.add(device.getManagedDomainResourceId(), device.getPropertyValue(ModelName), fileName, description, propertyToClone.getId(), now, new ByteArrayInputStream(contentProperty.getValue()) , features);

								return;
							}
							else {
								Exception resultException = result.getFailureCause();

								// A failure cause without a message code leaves this null, so the
								// generic unknown-error code is used.
								IMessageCode messageCode = null;
								if (resultException instanceof AbstractBaseException) {
									messageCode = ((AbstractBaseException)resultException).getMessageCode();
								}

								throw newCloningException(messageCode, CloningCode.DeviceManagementError);
							}
						}
					}
				}
			}
		}
		catch (DeviceManagementException e) {
			// Device management errors map to DeviceManagementError, while task manager errors
			// below map to CloningFileAddError.
			throw newCloningException(e.getMessageCode(), CloningCode.DeviceManagementError);
		}
		catch (TaskManagerException e) {
			throw newCloningException(e.getMessageCode(), CloningCode.CloningFileAddError);
		}

		// Reached when the device is not found, the task did not finish cleanly, or no result
		// matched propertyToClone.
		throw newCloningException(remoteUiPortalServiceExtension.getRegisteredMessageCode("devicext.cloning.address.book.error.9"), CloningCode.DeviceManagementError);
	}

	@Override
	public void uploadCloningDataFromFile(Long managedDomainId, String deviceModel, String fileName, InputStream fileContent, String clongingDataType, String comment) throws CloningException {
		// A file upload stores no feature list and uses the current time, with the caller's data
		// type string in the slot that device uploads fill with the property id.
		cloningFileRepositoryManager.add(managedDomainId, deviceModel, fileName, comment, clongingDataType, Calendar.getInstance() , fileContent, null);
	}

	/**
	 * Changes each entry in place and returns the same list; an entry whose file type has no
	 * descriptor or no category keeps its localized type unset.
	 */
	private List<CloningFileInfo> setLocalizedFileType(List<CloningFileInfo> list) {
		for (CloningFileInfo fileInfo : list) {
			final IDeviceConfigurationItemDescriptor descriptorById = configurationParametersService.getDescriptorById(fileInfo.getFileType());
			if (descriptorById != null && descriptorById.getConfigurationItemCategory() != null) {
				fileInfo.setLocalizedFileType(descriptorById.getConfigurationItemCategory().getName());
			}
		}
		return list;
	}

	@Override
	public List<CloningFileInfo> getCloningFileInfoList(String deviceModel, String search, String filter, Long managedDomainId, int start, int limit, String sort, String dir) throws CloningException {
		// The localized type is only filled in after the query, so a sort on it is mapped to the
		// stored fileType field.
		final String sortField = "localizedFileType".equals(sort) ? "fileType" : sort;
		List<CloningFileInfo> list = cloningFileRepositoryManager.getAll(deviceModel, search, filter, managedDomainId, start, limit, sortField, dir);
		return setLocalizedFileType(list);
	}

	@Override
	public long getTotalCloningFileInfo(String deviceModel, String search, String filter, Long managedDomainId, int start, int limit, String sort, String dir) throws CloningException {
		// Only the filter arguments reach the repository; start, limit, sort and dir have no
		// effect, so the count covers all pages.
		return cloningFileRepositoryManager.getAllTotal(deviceModel, search, filter, managedDomainId);
	}

	@Override
	public void removeCloningFile(Long id) throws CloningException {
		cloningFileRepositoryManager.removeFile(id);
	}

	@Override
	public List<CloningFileInfo> getFileInfoList(List<Long> fileIds) throws CloningException {
		// Gives these entries the same localized file type as the paged listing above.
		return setLocalizedFileType(cloningFileRepositoryManager.getFilesInfo(fileIds));
	}

	@Override
	public List<String> getAvailableDeviceModels(Long managedDomainResourceId) throws CloningException {
		return cloningFileRepositoryManager.getAvailableDeviceModels(managedDomainResourceId);
	}
}
