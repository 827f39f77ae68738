/*
 * Builds paged listings of the files stored on a device, and resolves selections of those files by
 * index. It reads IStorageFile records through the listing service obtained from
 * IListingManagerService. getDeviceFiles turns a ListSettings into restrictions, paging and
 * ordering, runs the query, and maps each record into a FileStorageDTO with placeholders for
 * missing fields. loadIds reuses getDeviceFiles with paging switched off to collect every matching
 * index. getFileStoragesByIdsWithPermanentCheck fetches records by index and rejects the whole
 * selection when any record is permanent.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException.FileStorageCode;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;
import net.xoaframework.devicemanagement.properties.types.IStorageFile.PersistenceEnum;
import net.xoaframework.devicemanagement.properties.types.IStorageFile.TypeEnum;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class FileStorageListService implements IFileStorageListService {
	private static final Logger logger = Logger
			.getLogger(FileStorageListService.class);
	protected LogService logService;

	private IListingManagerService listingManagerService;
	private IMessageCodeManagerService messageCodeManagerService;

	public FileStorageListService(LogService logService,
			IListingManagerService listingManagerService,
			IMessageCodeManagerService messageCodeManagerService) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageCodeManagerService;

	}

	/**
	 * Returns one page of the device's files, plus the count that getTotal reports for the same
	 * filter. Only ListingException is turned into a FileStorageMessageException from the
	 * internal-error message code; other runtime errors propagate.
	 */
	@Transactional(readOnly = true)
	public ListWithTotal<FileStorageDTO> getDeviceFiles(
			ListSettings listSettings) throws FileStorageMessageException {

		List<FileStorageDTO> files = new ArrayList<FileStorageDTO>();
		long total = 0;
		try {
			int iShow = listSettings.getPageSize();
			// The rows to skip come from the 1-based page number: page 3 with page size 20 skips
			// (3 - 1) * 20 = 40 rows and shows 20. With a page size of 0 the skip is 0 whatever
			// the page number.
			int iHide = ((listSettings.getPageNumber()) - 1)
					* listSettings.getPageSize();

			IListingService<IStorageFile> listingService = listingManagerService
					.getService(IStorageFile.class.getName());
			List<Object> restrictions = new ArrayList<Object>();

			// The device restriction is always added, so results are limited to the device given
			// by getResourceId.
			restrictions.add(listingService.getRestrictionFactory().eq(
					"deviceResourceId", listSettings.getResourceId()));

			// The search text is trimmed and wrapped in % on both sides, so a search of "font "
			// matches any name containing "font".
			if (listSettings.getSearch() != null)
				restrictions.add(listingService.getRestrictionFactory().like(
						"name", "%" + listSettings.getSearch().trim() + "%"));

			// Display labels sent by the client are mapped to TypeEnum values; a null filter or
			// "All" adds no type restriction.
			if (listSettings.getFilter() != null
					&& !listSettings.getFilter().equals("All")) {
				TypeEnum type = null;
				if (listSettings.getFilter().equals("PCL Font"))
					type = TypeEnum.PclFont;
				else if (listSettings.getFilter().equals("PCL Macro"))
					type = TypeEnum.PclMacro;
				else if (listSettings.getFilter().equals("PS Form"))
					type = TypeEnum.PsForm;
				else if (listSettings.getFilter().equals("PS Font"))
					type = TypeEnum.PsFont;
				restrictions.add(listingService.getRestrictionFactory().eq(
						"type", type));
			}
			// Persistence uses the same scheme: "Permanent", "NonVolatile" or "Volatile" select
			// the matching PersistenceEnum, and null or "All" adds no restriction.
			if (listSettings.getPermanent() != null
					&& !listSettings.getPermanent().equals("All")) {
				PersistenceEnum type = null;
				if (listSettings.getPermanent().equals("Permanent"))
					type = PersistenceEnum.Permanent;
				else if (listSettings.getPermanent().equals("NonVolatile"))
					type = PersistenceEnum.NonVolatile;
				else if (listSettings.getPermanent().equals("Volatile"))
					type = PersistenceEnum.Volatile;
				restrictions.add(listingService.getRestrictionFactory().eq(
						"persistence", type));
			}
			List<ListingOrder> orderList = null;
			// Ordering is added only when a column is named; ListingOrder receives the negation of
			// getAscending(), so an ascending request passes false.
			if (listSettings.getOrderColumn() != null) {
				orderList = new ArrayList<ListingOrder>();
				orderList.add(new ListingOrder(listSettings.getOrderColumn(),
						!listSettings.getAscending()));
			}

			// A page size of 0 means no limit
			IQueryFilter queryFilter = listingService.instanceQueryFilter(iHide,
					(iShow != 0) ? iShow : -1, orderList, restrictions);
			List<IStorageFile> storageFile = listingService
					.getListing(queryFilter);
			total = listingService.getTotal(queryFilter);

			// Missing values are replaced so the DTO carries no null text: a single space for
			// name, file id, type and persistence, and 0 for size. The record's index, not its id,
			// becomes the DTO id, and that index is what loadIds collects.
			for (IStorageFile list : storageFile) {
				FileStorageDTO file = new FileStorageDTO();
				file.setId((long) list.getIndex());
				file.setName(list.getName() == null ? " " : list.getName());
				file.setFileId(list.getId() == null ? " " : list.getId()
						.toString());
				file.setSize(list.getSize() == null ? 0 : list.getSize()
						.intValue());
				// The null check matters because convertFileStorage calls equals on its argument.
				file.setType(list.getType() == null ? " "
						: convertFileStorage(list.getType()));
				file.setPersistance(list.getPersistence() == null ? " "
						: list.getPersistence().toString());
				files.add(file);
			}
		} catch (ListingException e) {

			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					"filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode,
					FileStorageCode.Unknown,
					messageCode.getMessageFormat().format(null), e);
		}
		return new ListWithTotal<FileStorageDTO>(files, total);
	}

	/**
	 * Changes the caller's listSettings to page -1 and size 0. The offset then becomes (-1 - 1) *
	 * 0 = 0 and the limit -1, so the call returns the index of every matching file rather than one
	 * page.
	 */
	@Transactional(readOnly = true)
	public List<Long> loadIds(ListSettings listSettings)
			throws FileStorageMessageException {
		listSettings.setPageNumber(-1);
		listSettings.setPageSize(0);

		ListWithTotal<FileStorageDTO> lists = getDeviceFiles(listSettings);
		List<Long> ids = new ArrayList<Long>();
		if (lists != null) {
			for (FileStorageDTO list : lists.getList()) {
				ids.add(list.getId());
			}
		}
		return ids;

	}

	/**
	 * Returns the device's records whose index is in fileIds, or null when any of them is
	 * permanent. Callers must therefore treat null as a rejected selection, not as an empty one.
	 * Every exception is logged through log4j and wrapped, not only ListingException.
	 */
	@Transactional(readOnly = true)
	public List<IStorageFile> getFileStoragesByIdsWithPermanentCheck(
			Long deviceId, ArrayList<? extends Number> fileIds)
			throws FileStorageMessageException {
		List<IStorageFile> storageFile = null;
		try {
			IListingService<IStorageFile> listingService = listingManagerService
					.getService(IStorageFile.class.getName());
			List<Object> restrictions = new ArrayList<Object>();
			restrictions.add(listingService.getRestrictionFactory().eq(
					"deviceResourceId", deviceId));
			restrictions.add(listingService.getRestrictionFactory().in("index",
					fileIds));
			// Offset 0 and limit -1, with no ordering, fetch all matching records in one call.
			IQueryFilter queryFilter = listingService.instanceQueryFilter(0,
					-1, null, restrictions);
			storageFile = listingService.getListing(queryFilter);
			// Any permanent file makes the whole selection invalid
			for (IStorageFile list : storageFile) {
				if (list.getPersistence() == PersistenceEnum.Permanent) {
					return null;
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					"filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode,
					FileStorageCode.Unknown,
					messageCode.getMessageFormat().format(null), e);
		}
		return storageFile;

	}

	/**
	 * Turns a TypeEnum back into the labels that getDeviceFiles accepts as filters; for example,
	 * PclMacro becomes "PCL Macro". Any other value gives an empty string.
	 */
	public String convertFileStorage(TypeEnum type) {
		String rtnType = "";
		if (type.equals(TypeEnum.PsFont))
			rtnType = "PS Font";
		else if (type.equals(TypeEnum.PsForm))
			rtnType = "PS Form";
		else if (type.equals(TypeEnum.PclFont))
			rtnType = "PCL Font";
		else if (type.equals(TypeEnum.PclMacro))
			rtnType = "PCL Macro";
		return rtnType;

	}

}
