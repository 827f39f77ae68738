/*
 * Serves one page of devices for the file storage screens by building restrictions for the
 * platform listing service and turning each returned resource into a DeviceDTO. getDeviceList
 * restricts results to one device group, an optional search text, an optional connection and
 * status filter, and devices whose file storage flag is enabled. It then asks the service for both
 * the page and the total count with the same query filter. loadIds reuses getDeviceList and keeps
 * only the ids.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device.DeviceFileStorageMgtSettings;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DeviceDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DeviceListSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.springframework.transaction.annotation.Transactional;

public class FileStorageDeviceListService implements
		IFileStorageDeviceListService {
	private IListingManagerService listingManagerService;
	private IMessageCodeManagerService messageCodeManagerService;
	
	public FileStorageDeviceListService(IListingManagerService listingManagerService, IMessageCodeManagerService messageCodeManagerService) {
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageCodeManagerService;
	}
	
	/**
	 * Null settings are rejected with code IllegalArgument. A ListingException from the listing
	 * service is rethrown with code Unknown and the internal-server message code. The returned
	 * total comes from the listing service and can exceed the number of DTOs in the page.
	 */
	@Override
	@Transactional(readOnly = true)
	public ListWithTotal<DeviceDTO> getDeviceList(
			DeviceListSettings deviceListSettings)
			throws FileStorageMessageException {
		if (deviceListSettings == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Severe, "filestoragemgt.invalid.parameter");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.IllegalArgument, messageCode.getMessageFormat().format(null));
		}
		
		List<DeviceDTO> uiDevices = new ArrayList<>();
		long total;
		
		try {
			// the device listing joined with the devices' file storage settings, which hold the enable flag
			IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
					Collections.<IProperty<?>>singleton(DeviceFileStorageMgtSettings.ENABLE_DEVICE_FILE_STORAGE));
			IRestrictionFactory rf = listingService.getRestrictionFactory();
			int pageSize = deviceListSettings.getPageSize();
			// Page numbers start at 1: page 3 with a page size of 20 gives offset 40, and page 1
			// gives 0.
			int from = (deviceListSettings.getPageNumber() - 1) * pageSize;
	
			List<Object> restrictions = new ArrayList<>();
			// The subgroup option only switches which group property is compared with the group
			// id. The comparison itself is the same equality restriction either way.
			IProperty<List<Long>> groupProperty = deviceListSettings.isShowDevicesFromSubgroups() ? IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds : IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
			restrictions.add(
					listingService.getRestrictionFactory().eq(groupProperty.getId(), Long.valueOf(deviceListSettings.getDeviceGroupId()))
            );
			
			if (deviceListSettings.getSearch() != null) {
				// The trimmed text is wrapped in % wildcards, so " abc " becomes "%abc%". It
				// matches a host name, IP address, model name or serial number that contains abc
				// anywhere.
				String search = "%" + deviceListSettings.getSearch().trim() + "%";
				restrictions.add(
						rf.or( rf.or(rf.like(IDeviceProperties.HostName.getId(), search), rf.like(IDeviceProperties.IpAddress.getId(), search)),
								rf.or( listingService.getRestrictionFactory().like(IDeviceProperties.ModelName.getId(), search), listingService.getRestrictionFactory().like(IDeviceProperties.SerialNumber.getId(), search))
						)
				);
			}
			
			// Filter values are compared case-sensitively, and null, "All" or any unrecognised
			// value adds no restriction. Normal means an active connection with status Running or
			// Testing. Warning and Error each need an active connection, with status Warning or
			// Down. Disconnected checks only the connection state.
			if (deviceListSettings.getDeviceFilter() != null && !"All".equals(deviceListSettings.getDeviceFilter())) {
				if ("Disconnected".equals(deviceListSettings.getDeviceFilter())) {
					restrictions.add(rf.eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Disconnected) );
				} else if ("Normal".equals(deviceListSettings.getDeviceFilter())) {
					restrictions.add(rf.and(rf.eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Active), rf.or(rf.eq(IDeviceProperties.Status.getId(), IDeviceProperties.DeviceStatusEnum.Running), rf.eq(IDeviceProperties.Status.getId(), IDeviceProperties.DeviceStatusEnum.Testing))));
				} else if ("Warning".equals(deviceListSettings.getDeviceFilter())) {
					restrictions.add(rf.and(rf.eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Active), rf.eq(IDeviceProperties.Status.getId(), IDeviceProperties.DeviceStatusEnum.Warning)));
				} else if ("Error".equals(deviceListSettings.getDeviceFilter())) {
					restrictions.add(rf.and(rf.eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Active), rf.eq(IDeviceProperties.Status.getId(), IDeviceProperties.DeviceStatusEnum.Down)));
				}
			}

			// the flag is kept as the constant's name
			restrictions.add(listingService.getRestrictionFactory().eq(DeviceFileStorageMgtSettings.ENABLE_DEVICE_FILE_STORAGE.getId(), EnabledEnum.Enable.toString()));
			
			List<ListingOrder> orderList = null;
			// Without a sort field the order list stays null and ordering is left to the listing
			// service. The second ListingOrder argument is the negation of isSortFieldDescending.
			if (deviceListSettings.getSortFieldName() != null) {
				orderList = new ArrayList<ListingOrder>();
				orderList.add(new ListingOrder(deviceListSettings.getSortFieldName(), !deviceListSettings.isSortFieldDescending()));
			}
			// One query filter feeds both getListing and getTotal, so the total uses the same
			// restrictions as the page.
			IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions);
			
			List<IResource> devices = listingService.getListing(queryFilter);
			total = listingService.getTotal(queryFilter);
            for (IResource device : devices) {
    			DeviceDTO rtn = DeviceDTO.createFrom(device);
                // Resources whose DTO has no id are dropped here. A page can therefore hold fewer
                // entries than pageSize, while the total still counts those resources.
                if (rtn.getId() != null) {
    				uiDevices.add(rtn);	
    			}
            }
		} catch (ListingException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
		
		return new ListWithTotal<DeviceDTO>(uiDevices, total);

	}

	/**
	 * Only the ids of the single page described by the settings are returned, since getDeviceList
	 * applies pageNumber and pageSize. Exceptions from it pass through unchanged.
	 */
	@Override
	@Transactional(readOnly=true)
	public List<Long> loadIds(DeviceListSettings deviceListSettings) throws FileStorageMessageException {
		List<Long> ids = new ArrayList<Long>();
		ListWithTotal<DeviceDTO> lists = getDeviceList(deviceListSettings);
		if (lists != null) {
			for (DeviceDTO list:lists.getList()) {
				ids.add(list.getId());
			}
		}		
		return ids;		
	}
		
}
