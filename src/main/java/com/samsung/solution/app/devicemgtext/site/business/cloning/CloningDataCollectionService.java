package com.samsung.solution.app.devicemgtext.site.business.cloning;

import com.samsung.dpd.sopapi.utils.EwsSettingsHelper;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.CloningFeature;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IDeviceCloningProperties;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IRawAddressBookDataTransaction;
import com.samsung.solution.app.devicemgtext.site.business.PropertyResultHolder;
import com.samsung.solution.app.devicemgtext.site.business.ServiceHelper;
import com.samsung.solution.app.devicemgtext.site.business.cloning.transaction.RawAddressBookTransaction;
import com.samsung.solution.app.devicemgtext.site.business.cloning.transaction.RawAddressBookV1DataTransaction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;

/**
 * Collects the cloning data of a device from its web pages: the raw address book, and the cloning features with their
 * data. The site clones the address book (the one feature its transactions carry), so a device whose address book page
 * answers has the feature "AddressBook", and its cloning data is that address book. The address book comes from the
 * device's address book export page, or from the older devices' address list file.
 */
public class CloningDataCollectionService implements IDeviceDataCollectionSpiService {

    private static final Logger logger = Logger.getLogger(CloningDataCollectionService.class);

    /**
     * Also names the derived data property: the cloning data id followed by "[AddressBook]".
     */
    static final String ADDRESS_BOOK_FEATURE = "AddressBook";

    /** The property of a feature's cloning data, as the central cloning manager asks for it. */
    static final IProperty<?> ADDRESS_BOOK_DATA = new PropertyImpl<byte[]>(
            IDeviceCloningProperties.CLONING_DATA.getId() + "[" + ADDRESS_BOOK_FEATURE + "]");

    /**
     * Includes the per-feature property ADDRESS_BOOK_DATA, so a request for the address book
     * feature's data by that id is answered. Any other property is reported as not supported.
     */
    private static final Set<IProperty<?>> SUPPORTED = new HashSet<IProperty<?>>(Arrays.<IProperty<?>>asList(
            IDeviceCloningProperties.CLONING_FEATURES, IDeviceCloningProperties.CLONING_DATA,
            IDeviceCloningProperties.RAW_ADDRESS_BOOK, ADDRESS_BOOK_DATA));

    private final LogService logService;

    public CloningDataCollectionService(LogService logService) {
        this.logService = logService;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings,
            Collection<IProperty<?>> properties) throws DeviceManagementException {
        PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());
        byte[] addressBook = null;
        DeviceManagementException failure = null;
        try {
            // Downloaded once, before the requested properties are looked at, even when none of
            // them is supported. One failure then fails every supported property.
            addressBook = downloadAddressBook(transactions(deviceConnectionSettings, logService));
        } catch (DeviceManagementException e) {
            failure = e;
        }
        for (IProperty property : properties) {
            // Checked before the failure, so unsupported properties always get not-supported,
            // never the download failure.
            if (!SUPPORTED.contains(property)) {
                result.failedDiscoveryAlgorithmNotSupported(property);
            } else if (failure != null) {
                result.failed(property, failure);
            } else if (IDeviceCloningProperties.CLONING_FEATURES.equals(property)) {
                // Id 0 and no display name; the web layer fills in the localized name. Reported
                // only when the download worked, which is what shows the device has the feature.
                result.ok(property.createPropertyWithValue(new CloningFeature[] {new CloningFeature(0, ADDRESS_BOOK_FEATURE, null)}));
            } else {
                // CLONING_DATA, RAW_ADDRESS_BOOK and ADDRESS_BOOK_DATA all get the same address
                // book bytes.
                result.ok(property.createPropertyWithValue(addressBook));
            }
        }
        return result.getResults();
    }

    /** The address book from the first transaction that gives it; the last failure when none does. */
    static byte[] downloadAddressBook(IRawAddressBookDataTransaction[] transactions) throws DeviceManagementException {
        DeviceManagementException failure = null;
        for (IRawAddressBookDataTransaction transaction : transactions) {
            try {
                // The first transaction that answers wins, and later ones are not tried.
                return transaction.downloadAddressBookData();
            } catch (DeviceManagementException e) {
                logger.debug("Address book not read through " + transaction.getClass().getSimpleName(), e);
                // Only the last failure is kept for the caller; earlier ones appear only in the
                // debug log.
                failure = e;
            }
        }
        throw failure;
    }

    /**
     * The address book transactions of the device's web server, with its web login: the export and import pages, then
     * the older devices' address list file.
     */
    static IRawAddressBookDataTransaction[] transactions(Collection<IConnectionSetting> deviceConnectionSettings,
            LogService logService) throws DeviceManagementException {
        HttpConnectionSetting http = ServiceHelper.getHttpConnectionSettings(deviceConnectionSettings);
        // Without HTTP settings, the device address is used with no port, no login and TLS off.
        String host = http != null ? http.getHostId() : ServiceHelper.getAddress(deviceConnectionSettings);
        // A port of 0 or less becomes null; e.g. port 0 gives null, and 8080 stays 8080.
        Integer port = http != null && http.getPort() > 0 ? Integer.valueOf(http.getPort()) : null;
        String login = http != null ? http.getUserName() : null;
        String password = http != null ? http.getPassword() : null;
        boolean tls;
        try {
            tls = http != null && EwsSettingsHelper.getTlsEnabled(http);
        } catch (IOException e) {
            logger.info("Cannot detect https settings of " + host, e);
            tls = false;
        }
        // Order matters: the current export and import pages come first, then the address list
        // file of older devices. downloadAddressBook and upload both use the first one that works.
        return new IRawAddressBookDataTransaction[] {
                new RawAddressBookTransaction(host, tls, port, login, password, logService),
                new RawAddressBookV1DataTransaction(host, tls, port, login, password, logService)};
    }

    @Override
    public Set<IProperty<?>> getSupportedProperties() {
        return SUPPORTED;
    }

    @Override
    public String getId() {
        return CloningDataCollectionService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "HTTP";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceDataCollectionSpiService.class.getName();
    }
}
