/*
 * Validates and stores custom device list filters, and turns failures into CustomFilterException
 * values whose text comes from the message code service. Adding and updating both run the name
 * check before writing, inside the same transaction. A filter whose name is blank, or used by
 * another filter of its managed domain, is never written. Update and delete wrap a Spring
 * DataAccessException with their own error code. Reads go straight to the repository in read-only
 * transactions.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.CustomFilterException;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceCustomFilterManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceCustomFilterRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;

import java.util.List;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.transaction.annotation.Transactional;

/**
 * Checks and stores the custom device list filters. A filter needs a name that no other filter of
 * its managed domain has.
 */
public class DeviceCustomFilterManager implements IDeviceCustomFilterManager {

    private static final Logger logger = Logger.getLogger(DeviceCustomFilterManager.class);

    private final IDeviceCustomFilterRepository customFilterRepository;

    private final IMessageCodeManagerService messageCodeManagerService;

    public DeviceCustomFilterManager(IDeviceCustomFilterRepository customFilterRepository,
            IMessageCodeManagerService messageCodeManagerService) {
        this.customFilterRepository = customFilterRepository;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    @Transactional
    public void addCustomFilter(CustomFilter customFilter) throws CustomFilterException {
        checkName(customFilter);
        // Unlike update and delete, a DataAccessException from the repository is not wrapped here,
        // so it reaches the caller unchanged.
        customFilterRepository.addCustomFilter(customFilter);
    }

    @Override
    @Transactional
    public void updateCustomFilter(CustomFilter customFilter) throws CustomFilterException {
        checkName(customFilter);
        try {
            customFilterRepository.updateCustomFilter(customFilter);
        } catch (DataAccessException e) {
            logger.error("Cannot update custom filter " + customFilter.getResourceId(), e);
            // The DataAccessException is kept as the cause of the CustomFilterException, so
            // callers still see the repository failure.
            throw exception(DeviceMgtErrorCode.CannotUpdateFilter, e);
        }
    }

    @Override
    @Transactional
    public void deleteCustomFilter(Long id) throws CustomFilterException {
        try {
            customFilterRepository.deleteCustomFilter(id);
        } catch (DataAccessException e) {
            logger.error("Cannot delete custom filter " + id, e);
            throw exception(DeviceMgtErrorCode.CannotDeleteFilter, e);
        }
    }

    @Override
    @Transactional(readOnly = true)
    public CustomFilter getCustomFilter(Long id) {
        return customFilterRepository.getCustomFilter(id, true);
    }

    @Override
    @Transactional(readOnly = true)
    public List<CustomFilter> getCustomFilters(Long managedDomainResourceId) {
        return customFilterRepository.getCustomFilters(managedDomainResourceId);
    }

    /**
     * The name must not be blank, and no other filter (another id) of the managed domain may have
     * it, compared without case.
     */
    private void checkName(CustomFilter customFilter) throws CustomFilterException {
        String name = customFilter.getName();
        if (name == null || name.trim().length() == 0) {
            throw exception(DeviceMgtErrorCode.InvalidFilterName, null);
        }
        // An update may send a filter without its managed domain. The domain is then taken from
        // the stored filter with the same id, and a missing stored filter fails with
        // CannotFindFilter. A new filter with neither a domain nor an id keeps a null domain,
        // which is passed to the repository as is.
        Long managedDomainResourceId = customFilter.getManagedDomainResourceId();
        if (managedDomainResourceId == null && customFilter.getResourceId() != null) {
            CustomFilter stored = customFilterRepository.getCustomFilter(customFilter.getResourceId(), true);
            if (stored == null) {
                throw exception(DeviceMgtErrorCode.CannotFindFilter, null);
            }
            managedDomainResourceId = stored.getManagedDomainResourceId();
        }
        for (CustomFilter other : customFilterRepository.getCustomFilters(managedDomainResourceId)) {
            // A stored filter with the same id is the filter itself, so an update that keeps its
            // name passes. A new filter has a null id, so equals(null) is false and it matches no
            // stored filter.
            boolean sameFilter = other.getResourceId() != null && other.getResourceId().equals(customFilter.getResourceId());
            // Both names are trimmed and compared without case. For example, a stored " Printers "
            // and a new "printers" compare equal, so the check fails with FilterAlreadyExists.
            if (!sameFilter && other.getName() != null && other.getName().trim().equalsIgnoreCase(name.trim())) {
                throw exception(DeviceMgtErrorCode.FilterAlreadyExists, null);
            }
        }
    }

    private CustomFilterException exception(DeviceMgtErrorCode code, Throwable cause) {
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                code.getId());
        // The message is the message code's format applied to no arguments. When the service
        // returns no code, or the code has no format, the error code id itself becomes the
        // message.
        String message = messageCode != null && messageCode.getMessageFormat() != null ? messageCode.getMessageFormat()
                .format(new Object[0]) : code.getId();
        return new CustomFilterException(message, cause, messageCode);
    }
}
