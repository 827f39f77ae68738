/*
 * Wraps a device listing service so that search restrictions and property values suit the device
 * list. DeviceLocalizerRestrictionFactory rewrites some eq, ne and ilike criteria before they
 * reach the underlying restriction factory, for EnabledEnum values, tag ids, counters and yes/no
 * booleans. Each listed resource is wrapped in a LocalizedDeviceResource, which hides unsupported
 * or unknown values, localizes tray levels and connection errors, shortens fax times and swaps
 * site manager host names for display names. The site manager name map is filled once in the
 * constructor and shared by every wrapped resource.
 */
package com.samsung.solution.app.devicemgt.central.web;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;
import com.samsung.solution.app.devicemgt.central.localapi.utils.SnmpErrorCodeHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceManagementEventKeys;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.types.DeviceTypeEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.columns.localizer.IEnumLocaleRepository;
import net.xoaframework.solutionplatform.columns.localizer.LocalizerListingService;
import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.xoacommunication.IXoaSite;

import org.osgi.framework.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Customized LocalizerListingService for the device listing
 */
public class DeviceListLocalizerListingService extends LocalizerListingService {

    /**
     * Used only to log resource bundle keys that cannot be found.
     */
    private static final Logger logger = LoggerFactory.getLogger(DeviceListLocalizerListingService.class);

    /**
     * Display names of Site Managers
     */
    private final Map<String, String> siteManagersDisplayNames;

    /**
     * Used only during construction, to list the site managers.
     */
    private final IListingManagerService listingManagerService;

    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Bundle used to load the localized strings and SNMP error texts.
     */
    private final Bundle bundle;

    /**
     * Keeps its own reference to the raw factory so that the rewritten criteria go straight to it.
     * Criteria that need no rewriting are passed either directly to the raw factory or to the
     * localizing superclass, depending on the method.
     */
    public static class DeviceLocalizerRestrictionFactory extends LocalizerRestrictionFactory {

        private final IRestrictionFactory delegate;

        public DeviceLocalizerRestrictionFactory(final IRestrictionFactory delegate,
                final LocalizerListingService localizerListingService) {
            super(delegate, localizerListingService);
            this.delegate = delegate;
        }

        @Override
        public Object ne(final String propertyName, final Object value) throws ListingException {
            /**
             * For NotSupported the restriction is combined with a comparison against null
             */
            if (value instanceof EnabledEnum) {
                final EnabledEnum enabledEnum = (EnabledEnum) value;
                // Rows with no value also count as NotSupported in eq, so this match excludes them
                // too, keeping eq and ne complementary.
                if (EnabledEnum.NotSupported.equals(enabledEnum)) {
                    return delegate.and(delegate.ne(propertyName, value), delegate.ne(propertyName, null));
                } else {
                    return delegate.ne(propertyName, value);
                }
            } else {
                return delegate.ne(propertyName, value);
            }
        }

        @Override
        public Object eq(final String propertyName, final Object value) throws ListingException {
            /**
             * For NotSupported the restriction also matches properties without a value
             */

            if (value instanceof EnabledEnum) {
                final EnabledEnum enabledEnum = (EnabledEnum) value;
                // A missing value is treated as NotSupported.
                if (EnabledEnum.NotSupported.equals(enabledEnum)) {
                    return delegate.or(delegate.eq(propertyName, value), delegate.eq(propertyName, null));
                } else {
                    return delegate.eq(propertyName, value);
                }
            } else {
                if (DeviceManagementService.TAG_ID_PROP.getId().equals(propertyName)) {
                    // Tags are stored as a JSON text column, so a tag id is matched by substring
                    // ending where the id ends ("id":7, or "id":7}), so that ids such as 70 do not match.
                    return delegate.or(delegate.like("tagsJson", "%\"id\":" + value + ",%"),
                            delegate.like("tagsJson", "%\"id\":" + value + "}%"));
                } else {
                    return delegate.eq(propertyName, value);
                }
            }

        }

        @Override
        public Object ilike(final String propertyName, final Object value) throws ListingException {
            // Every criterion here needs a named property and a String search value; anything else
            // is rejected with InvalidCriterion.
            if (propertyName != null && value instanceof String) {
                // The IP address is passed straight to the raw factory as a plain case-insensitive
                // match, without any localization by the superclass.
                if (propertyName.equals(IDeviceProperties.IpAddress.getId())) {
                    return delegate.ilike(IDeviceProperties.IpAddress.getId(), value.toString());
                }

                final String propertyType = getPropertyType(propertyName);

                if ("counter".equals(propertyType)) {
                    // The search value %?% (any case) on a counter is turned into "counter is
                    // negative" rather than a text match.
                    if ("%?%".equalsIgnoreCase(value.toString())) {
                        return delegate.lt(propertyName, 0L);
                    }
                    return delegate.ilike(propertyName, value);
                } else if ("yesnoboolean".equals(propertyType)) {
                    // The search text matches a boolean when it is a substring of "true" or
                    // "false", and "true" is tested first. For example, "tr" gives true, "al"
                    // gives false, and "e" gives true because it also occurs in "true". Text such
                    // as "yes" falls through to the superclass.
                    final String booleanSearch = value.toString().toLowerCase();
                    // if word "true" contains search value
                    if ("true".contains(booleanSearch)) {
                        return delegate.eq(propertyName, true);
                    } else if ("false".contains(booleanSearch)) {
                        return delegate.eq(propertyName, false);
                    }
                }

                return super.ilike(propertyName, value);
            }
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
    }

    /**
     * Per-row wrapper that changes how property values are shown; the site manager map it receives
     * is the one owned by the listing service.
     */
    public static class LocalizedDeviceResource extends LocalizedResource {

        private final SimpleDateFormat hoursDateFormat;

        /**
         * Display names of Site Managers
         */
        private final Map<String, String> siteManagersDisplayNames;

        private final Bundle bundle;

        private final IMessageCodeManagerService messageCodeManagerService;

        public LocalizedDeviceResource(final IResource delegate,
                final LocalizerListingService localizerListingService,
                final Map<String, String> siteManagersDisplayNames,
                final Bundle bundle,
                final IMessageCodeManagerService messageCodeManagerService) {
            super(delegate, localizerListingService);
            // Fax times are shown in 12-hour form with an AM/PM marker; for example, 14:30 becomes
            // "02:30 PM".
            hoursDateFormat = new SimpleDateFormat("hh:mm a");
            this.siteManagersDisplayNames = siteManagersDisplayNames;
            this.bundle = bundle;
            this.messageCodeManagerService = messageCodeManagerService;
        }

        @Override
        public <T> T getPropertyValue(IProperty<T> property) {
            // The raw value is checked against the rules below before the superclass localizes it.
            T propertyValue = getRawPropertyValue(property);
            final String propertyId = property.getId();

            // Checked before the null test because this property is computed from other raw values
            // rather than stored.
            if (IDevicePropertiesExtended.localizedConnectionErrorMessage.getId().equals(propertyId)) {
                return (T) getLocalizedConnectionErrorMsg();
            }

            if (propertyValue == null) {
                return null;
            }

            switch (propertyId) {
                case "scmHrNetworkSLPMulticastAddress":
                    if (propertyValue instanceof String) {
                        String val = (String) propertyValue;
                        CharsetEncoder charsetEncoder = Charset.forName("US-ASCII").newEncoder();
                        // A value is shown only if every character is ASCII; otherwise, or for a
                        // non-String value, an empty string is shown.
                        if (charsetEncoder.canEncode(val)) {
                            return (T) val;
                        } else {
                            return (T) "";
                        }
                    }
                    return (T) "";

                //input tray level properties - testing value, updating
                case "prtInputCurrentLevel1":
                case "prtInputCurrentLevel2":
                case "prtInputCurrentLevel3":
                case "prtInputCurrentLevel4":
                case "prtInputCurrentLevelMP":
                case "prtInputMaxCapacity1":
                case "prtInputMaxCapacity2":
                case "prtInputMaxCapacity3":
                case "prtInputMaxCapacity4":
                case "prtInputMaxCapacityMP":
                    // Only -1, -2 and -3 get a localized text; other negatives and all
                    // non-negative values are returned as they are. These ids return from the
                    // switch, so the general rule below that hides -3 does not apply to them.
                    if (propertyValue instanceof Integer) {
                        Integer val = (Integer) propertyValue;
                        if (val < 0) {
                            if (val.equals(-1))
                                return (T) getLocalizedString("devicemgm.input.tray.level.other.supplies.displayname.key");
                            if (val.equals(-2))
                                return (T) getLocalizedString("devicemgm.input.tray.level.unknown.supplies.displayname.key");
                            if (val.equals(-3))
                                return (T) getLocalizedString("devicemgm.input.tray.level.notempty.supplies.displayname.key");

                        }
                    }
                    //Value seems to be ok. Return it
                    return propertyValue;
                default:
                    break;
            }

            // will not show -3
            final String propertyValueString = propertyValue.toString();
            // An Integer -3, or text equal to NOT_SUPPORTED or NotSupported ignoring case, is
            // shown as empty.
            if (Integer.valueOf(-3).equals(propertyValue) || "NOT_SUPPORTED".equalsIgnoreCase(propertyValueString)
                    || "NotSupported".equalsIgnoreCase(propertyValueString)) {
                return null;
            } else if (!DeviceAggregate.Status.getId().equals(propertyId)
                    && "unknown".equalsIgnoreCase(propertyValueString)) {
                return null;
            }
            // in device list return only time for fax fields
            else if (("faxOutTollSaveStartTime".equals(propertyId)
                    || "faxOutTollSaveStartTime".equals(propertyId))
                    && propertyValue instanceof Calendar) {
                return (T) hoursDateFormat.format(((Calendar) propertyValue).getTime());
            }
            // if the property contains the site manager host, return site
            // manager display name
            else if (IDeviceManagementEventKeys.siteManagerHostName.getId().equals(propertyId)) {
                // Host names without a known site manager are shown unchanged.
                final String displayName = siteManagersDisplayNames.get(propertyValueString);
                return displayName != null ? (T) displayName : propertyValue;
            }
            return super.getPropertyValue(property);
        }

        /**
         * Returns an empty string unless a message code id is stored and the message code service
         * resolves it. Only Network devices get an SNMP error text converted from the stored error
         * code, and that text becomes the single format argument; other device types pass null.
         */
        private String getLocalizedConnectionErrorMsg() {
            String result = "";
            Long errorCode = getRawPropertyValue(IDevicePropertiesExtended.lastDeviceConnectionErrorCode);
            String messageCodeId = getRawPropertyValue(IDevicePropertiesExtended.lastDeviceConnectionMessageCode);
            if (messageCodeId != null) {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, messageCodeId);
                if (messageCode != null) {
                    String errorMsgFromCode = null;
                    DeviceTypeEnum deviceTypeEnum = getRawPropertyValue(IDevice.IDeviceHostManagedPropertyIds.DeviceType);
                    switch (deviceTypeEnum) {
                        case Network: {
                            errorMsgFromCode = errorCode != null ? SnmpErrorCodeHelper.convertCodeToText(errorCode.intValue(), bundle) : null;
                            break;
                        }
                        default:
                            break;
                    }
                    result = messageCode.getMessageFormat().format(new Object[]{ errorMsgFromCode });
                }
            }
            return result;
        }

        /**
         * Loads the bundle on every call. If the bundle cannot be loaded or the key is missing,
         * the key itself is returned, so a missing translation shows up as its key instead of
         * failing.
         */
        private String getLocalizedString(String key) {
            String result = key;
            String resourceFilePath = "/META-INF/xoa/XOA";

            final ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
            if (resourceBundle != null) {
                try {
                    result = resourceBundle.getString(key);
                } catch (final MissingResourceException e) {
                    logger.error(e.getMessage(), e);
                }
            }

            return result;
        }
    }

    public DeviceListLocalizerListingService(final IListingManagerService listingManagerService,
            final IEnumLocaleRepository enumLocaleRepository,
            final IListingService<? extends IResource> delegate,
            final IRemoteUiPortalService remoteUiPortalService,
            final Bundle bundle,
            final IMessageCodeManagerService messageCodeManagerService) {
        // The raw cast lets a listing service of any IResource subtype be handed to the
        // superclass.
        super(enumLocaleRepository, (IListingService) delegate, remoteUiPortalService);

        this.listingManagerService = listingManagerService;
        this.bundle = bundle;
        this.messageCodeManagerService = messageCodeManagerService;
        siteManagersDisplayNames = new HashMap<String, String>();
        // The map is filled only here, so it holds the site managers that existed when this
        // service was created.
        initSiteManagersDisplayNamesMap();
    }

    /**
     * Fills the map used to get the site manager display name by host name without listing service usage.
     */
    private void initSiteManagersDisplayNamesMap() {

        // An empty restriction list lists every site. If no IXoaSite listing service exists, the
        // map stays empty and host names are shown unchanged. Sites with the same name keep the
        // last display name read.
        siteManagersDisplayNames.clear();

        final IListingService<IXoaSite> listingService = listingManagerService
                .getService(IXoaSite.class.getName());

        if (listingService != null) {
            // get all Site Managers
            final Iterator<IXoaSite> iterator = listingService
                    .getIterator(Collections.<Object>emptyList());

            while (iterator.hasNext()) {
                final IXoaSite siteManager = iterator.next();
                siteManagersDisplayNames.put(siteManager.getName(),
                        siteManager.getPropertyValue(ISiteManagerPropertyIds.DISPLAY_NAME));
            }
        }
    }

    @Override
    protected IResource wrapResource(final IResource source) {
        // Each resource gets a new wrapper, but all of them share this service's site manager map,
        // bundle and message code service.
        return new LocalizedDeviceResource(source, this, siteManagersDisplayNames, bundle, messageCodeManagerService);
    }

    @Override
    protected IRestrictionFactory wrapRestrictionFactory(final IRestrictionFactory source) {
        // Every restriction built through this service goes through the device-specific rewrites.
        return new DeviceLocalizerRestrictionFactory(source, this);
    }
}
