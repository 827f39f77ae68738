/*
 * Writes cloning data to a device and reports one result per requested property. configure goes
 * through the properties and sends each raw address book or cloning data value to upload,
 * recording ok or failed for that property in a PropertyResultHolder. The cloning features
 * property is only held during the loop. At the end it is marked ok when at least one address book
 * write succeeded, and otherwise it gets no entry. upload tries the transactions that
 * CloningDataCollectionService.transactions builds, in order, and stops at the first one that
 * takes the data.
 */
package com.samsung.solution.app.devicemgtext.site.business.cloning;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IDeviceCloningProperties;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IRawAddressBookDataTransaction;
import com.samsung.solution.app.devicemgtext.site.business.PropertyResultHolder;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;

/**
 * Applies a cloning file to a device: its address book (the raw address book, or the cloning data of the address book
 * feature) goes to the device's address book import page, or to the older devices' address list upload. The features
 * that come with the cloning data are applied with it.
 */
public class CloningConfigurationService implements IDeviceConfigurationSpiService {

    private static final Logger logger = Logger.getLogger(CloningConfigurationService.class);

    private final LogService logService;

    public CloningConfigurationService(LogService logService) {
        this.logService = logService;
    }

    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(Collection<IConnectionSetting> deviceConnectionSettings,
            Collection<IProperty<?>> properties) throws DeviceManagementException {
        // Results are tagged with this service's id and provider id, so they come from the same
        // getters the framework reads.
        PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());
        // The features property is held aside because its outcome depends on data properties that
        // may come later in the collection.
        IProperty<?> features = null;
        boolean applied = false;
        for (IProperty<?> property : properties) {
            if (IDeviceCloningProperties.CLONING_FEATURES.equals(property)) {
                features = property;
            } else if (IDeviceCloningProperties.RAW_ADDRESS_BOOK.equals(property)
                    || IDeviceCloningProperties.CLONING_DATA.equals(property)) {
                try {
                    // Transactions are built again for each data property, so two data properties
                    // send the address book twice. The property value is taken as the raw address
                    // book bytes.
                    upload(CloningDataCollectionService.transactions(deviceConnectionSettings, logService), (byte[]) property.getValue());
                    result.ok(property);
                    applied = true;
                } catch (DeviceManagementException e) {
                    // One failed property does not stop the loop, so the remaining properties are
                    // still tried.
                    result.failed(property, e);
                }
            }
        }
        // For example, with {CLONING_FEATURES, RAW_ADDRESS_BOOK}, a successful upload marks both
        // ok. A failed upload marks only RAW_ADDRESS_BOOK as failed and leaves the features
        // without a result.
        if (features != null && applied) {
            result.ok(features);
        }
        return result.getResults();
    }

    /** Through the first transaction that takes it; the last failure when none does. */
    static void upload(IRawAddressBookDataTransaction[] transactions, byte[] addressBook) throws DeviceManagementException {
        DeviceManagementException failure = null;
        for (IRawAddressBookDataTransaction transaction : transactions) {
            try {
                transaction.uploadAddressBookData(addressBook);
                // Returning on the first success means later transactions are not tried, so the
                // data is written once.
                return;
            } catch (DeviceManagementException e) {
                logger.debug("Address book not written through " + transaction.getClass().getSimpleName(), e);
                // Each failure replaces the one before, so the caller gets the error of the last
                // transaction tried.
                failure = e;
            }
        }
        throw failure;
    }

    @Override
    public String getId() {
        return CloningConfigurationService.class.getName();
    }

    @Override
    public String getProviderId() {
        // The provider id and algorithm are the same values the data collection service reports.
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "HTTP";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }
}
