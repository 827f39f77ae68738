/*
 * Collects paper input tray readings from a device and returns a result for each requested tray
 * property. collect keeps only the requested properties that are in the supported set. It then
 * marks the tray-installed flags as false and every other supported property as unsupported,
 * before reading the device's inputTrays and scmPrtInputTable lists through the shared
 * DeviceSession. Each tray gets a slot from the digits or MP marker in its name, and the extension
 * row at the same list index is filed under that slot. Each slot then yields property names built
 * from a prefix plus the slot label, and only values whose property was requested are added.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import com.samsung.dpd.sopapi.attributes.InputTray;
import com.samsung.dpd.sopapi.attributes.InputTrayExtension;
import com.samsung.dpd.sopapi.attributes.SubUnitStatus;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.solution.app.devicemgtext.common.localapi.DeviceExtPropertiesMapping;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.SubUnitStatusEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class InputTraysDataCollectionService implements IDeviceDataCollectionSpiService {

    private static final Logger logger = Logger.getLogger(InputTraysDataCollectionService.class);

    /**
     * Finds the first run of digits in a tray name, so "Tray 2" yields "2" and "Tray 10" yields
     * "10".
     */
    private static final Pattern TRAY_PATTERN = Pattern.compile("\\d+");

    /**
     * Handed to DeviceLocator with the connection settings at the start of each collect, then used
     * for both attribute reads.
     */
    private final DeviceSession deviceSession;

    public InputTraysDataCollectionService(final DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    /**
     * The supported set; it filters incoming requests and is also returned unchanged by
     * getSupportedProperties.
     */
    private static final Set<IProperty<?>> TRAY_PROPERTIES =
            DeviceExtPropertiesMapping.InputTraysDataCollectionServiceReferenceSUPPORTED_PROPERTIES;

    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties) throws DeviceManagementException {
        // The holder is tagged with this service's id and provider id, and the same holder gathers
        // every ok and unsupported entry that collect returns.
        final PropertyResultHolder result = PropertyResultHolder.create(this.getId(), this.getProviderId());

        // A null request is rejected with an exception. An empty or unmatched request instead
        // returns the holder's results without contacting the device.
        if (properties == null) {
            logger.debug("Collect failed - properties is null");
            throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        final Set<IProperty<?>> propertiesForSetting = new HashSet<>();

        // Requested properties outside the supported set are dropped silently here and get no
        // entry at all in the result.
        for (IProperty<?> property: properties) {
            if (TRAY_PROPERTIES.contains(property)) {
                propertiesForSetting.add(property);
            }
        }

        // When nothing supported was requested, the device is never queried.
        if (!propertiesForSetting.isEmpty()) {
            for (IProperty property : propertiesForSetting) {
                // Of the supported properties, only the five installed flags get a default value.
                // Every other supported property is marked unsupported here, before any device
                // read. The flags start as false so that a slot with no matching tray still
                // reports a value, and true values for found trays come later through
                // addCollectResult.
                if (!property.getId().equals(IStorableDeviceExtProperties.InputTrayInstaled1Property.getId()) &&
                        !property.getId().equals(IStorableDeviceExtProperties.InputTrayInstaled2Property.getId()) &&
                        !property.getId().equals(IStorableDeviceExtProperties.InputTrayInstaled3Property.getId()) &&
                        !property.getId().equals(IStorableDeviceExtProperties.InputTrayInstaled4Property.getId()) &&
                        !property.getId().equals(IStorableDeviceExtProperties.InputTrayInstaledMPProperty.getId())) {
                    result.failedUnsupported(property);
                } else {
                    result.ok(property.createPropertyWithValue(false));
                }
            }

            final DeviceLocator deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);

            // The null case is only logged; the attribute reads below go ahead with the locator as
            // returned.
            if (deviceLocator == null) {
                logger.debug("device locator is null!");
            }

            // The attribute value is cast without a check, so its elements must be InputTray
            // objects.
            final List<com.samsung.dpd.sopapi.attributes.InputTray> inputTrays =
                    (List<InputTray>) deviceSession.getAttribute(deviceLocator, "inputTrays").getValue();

            if (inputTrays != null) {
                final int traysSize = inputTrays.size();

                // position[i] holds the slot chosen for the tray at list index i; a tray that gets
                // no slot keeps the default 0.
                int[] position = new int[traysSize];

                // Both maps are keyed by slot. If two trays resolve to the same slot, the later
                // one replaces the earlier value but keeps the key's first place in iteration
                // order.
                Map<Integer, com.samsung.dpd.sopapi.attributes.InputTray> inputTrayExt = new LinkedHashMap<>();
                Map<Integer, InputTrayExtension> inputTrayExtensionExt = new LinkedHashMap<>();

                for (int i = 0; i < traysSize; i++) {
                    // Yields the digits found in the name, "MP", or an empty string for a null
                    // tray or name.
                    final String computeTray = computeTrayId(inputTrays.get(i));

                    if ("1".equals(computeTray)) {
                        position[i] = 1;
                    } else if ("2".equals(computeTray)) {
                        position[i] = 2;
                    } else if ("3".equals(computeTray)) {
                        position[i] = 3;
                    } else if ("4".equals(computeTray)) {
                        position[i] = 4;
                    } else if ("5".equals(computeTray)) {
                        position[i] = 5;
                    } else if ("6".equals(computeTray)) {
                        position[i] = 6;
                    } else if ("MP".equals(computeTray)) {
                        // The multi-purpose tray takes slot 5 on small devices, otherwise the last slot
                        if (traysSize < 6) {
                            position[i] = 5;
                        } else {
                            // With 7 trays the MP tray takes slot 7; with exactly 6 trays it takes
                            // slot 6.
                            position[i] = traysSize;
                        }
                    } else {
                        // A name whose digits fall outside 1 to 6, or with no marker at all, gets
                        // no slot, so that tray is left out of the output.
                        continue;
                    }

                    inputTrayExt.put(position[i], inputTrays.get(i));
                }

                // Extension rows are read in a second call on the same session and locator.
                final List<InputTrayExtension> inputTraysExtension =
                        (List<InputTrayExtension>) deviceSession.getAttribute(deviceLocator, "scmPrtInputTable").getValue();

                if(inputTraysExtension != null) {
                    // Rows are matched to trays by list index, so row i takes position[i]. Rows
                    // for trays that got no slot all land under key 0, which the loop below never
                    // looks up.
                    for (int i = 0; i < inputTraysExtension.size(); i++) {
                        inputTrayExtensionExt.put(position[i], inputTraysExtension.get(i));
                    }
                }

                // Slots are emitted in first-insertion order, and each tray found sets its
                // installed flag to true.
                for ( Map.Entry<Integer, com.samsung.dpd.sopapi.attributes.InputTray> pos : inputTrayExt.entrySet()) {
                    InputTray inputTray = pos.getValue();
                    InputTrayExtension inputTrayExtension = inputTrayExtensionExt.get(pos.getKey());

                    // The label is the slot number, or "MP" for the MP slot, e.g. prefix
                    // "prtInputName" becomes "prtInputNameMP".
                    String strPos = computeStrPos(pos.getKey(), traysSize);

                    addCollectResult(new PropertyImpl("inputTrayInstaled" + strPos).createPropertyWithValue(true),
                            propertiesForSetting, result);

                    // Every value below passes through addCollectResult, so a value is added only
                    // when the matching property was requested.
                    if (inputTray != null) {
                        addCollectResult(new PropertyImpl("prtInputCurrentLevel" + strPos).createPropertyWithValue(inputTray.getCurrentLevel()),
                                propertiesForSetting, result);
                        addCollectResult(new PropertyImpl("prtInputMaxCapacity" + strPos).createPropertyWithValue(inputTray.getMaxCapacity()),
                                propertiesForSetting, result);
                        addCollectResult(new PropertyImpl("prtInputStatus" + strPos).createPropertyWithValue(convertSubUnitStatusToSubUnitStatusEnum(inputTray.getStatus())),
                                propertiesForSetting, result);
                        addCollectResult(new PropertyImpl("prtInputName" + strPos).createPropertyWithValue(inputTray.getName()),
                                propertiesForSetting, result);

                        String mediaType = inputTray.getMediaType();

                        // A missing media type or media name is reported as "unknown" rather than
                        // null.
                        addCollectResult(new PropertyImpl("prtInputMediaType" + strPos).createPropertyWithValue((mediaType != null) ? mediaType : "unknown"),
                                propertiesForSetting, result);

                        String mediaName = inputTray.getMediaName();

                        addCollectResult(new PropertyImpl("prtInputMediaName" + strPos).createPropertyWithValue((mediaName != null) ? mediaName : "unknown"),
                                propertiesForSetting, result);

                        // The same custom size names are also filled from the extension row below.
                        // When both sources exist, the extension's value is offered second.
                        addCollectResult(new PropertyImpl("scmPrtInputCustomMediaNameWidth" + strPos).
                                createPropertyWithValue(inputTray.getCustomMediaNameWidth()), propertiesForSetting, result);
                        addCollectResult(new PropertyImpl("scmPrtInputCustomMediaNameHeight" + strPos).
                                createPropertyWithValue(inputTray.getCustomMediaNameHeight()), propertiesForSetting, result);
                    }

                    // The extension block runs independently of the tray block, but a slot exists
                    // only if a tray took it.
                    if (inputTrayExtension != null) {
                        addCollectResult(new PropertyImpl("scmPrtInputMediaType" + strPos).createPropertyWithValue(inputTrayExtension.getInputMediaType()),
                                propertiesForSetting, result);
                        addCollectResult(new PropertyImpl("scmPrtInputMediaName" + strPos).createPropertyWithValue(inputTrayExtension.getInputMediaName()),
                                propertiesForSetting, result);

                        addCollectResult(new PropertyImpl("scmPrtInputCustomMediaNameWidth" + strPos).
                                createPropertyWithValue(inputTrayExtension.getCustomMediaNameWidth()), propertiesForSetting, result);
                        addCollectResult(new PropertyImpl("scmPrtInputCustomMediaNameHeight" + strPos).
                                createPropertyWithValue(inputTrayExtension.getCustomMediaNameHeight()), propertiesForSetting, result);

                        addCollectResult(new PropertyImpl("scmPrtInputPriority" + strPos).createPropertyWithValue(inputTrayExtension.getPriority()),
                                propertiesForSetting, result);
                    }
                }
            }
        }
        return result.getResults();
    }

    /**
     * Adds the built property only when propertiesForSetting contains it, so values no caller
     * asked for are discarded without any record.
     */
    private void addCollectResult(IProperty<?> property, Set<IProperty<?>> propertiesForSetting,
                                          PropertyResultHolder result) {
        if (propertiesForSetting.contains(property)) {
            result.ok(property);
        }
    }

    /**
     * Maps each listed device status constant to its counterpart, e.g. AVAILABLE_AND_IDLE to
     * AvailableAndIdle. A null status gives null, and any unlisted constant throws
     * UnsupportedProperty with the value in the message, which aborts the whole collect.
     */
    private SubUnitStatusEnum convertSubUnitStatusToSubUnitStatusEnum(SubUnitStatus status) throws DeviceManagementException {
        SubUnitStatusEnum statusEnum;
        if (status != null) {
            switch (status) {
                case AVAILABLE_AND_ACTIVE:
                    statusEnum = SubUnitStatusEnum.AvailableAndActive;
                    break;
                case AVAILABLE_AND_BUSY:
                    statusEnum = SubUnitStatusEnum.AvailableAndBusy;
                    break;
                case AVAILABLE_AND_IDLE:
                    statusEnum = SubUnitStatusEnum.AvailableAndIdle;
                    break;
                case AVAILABLE_AND_STANDBY:
                    statusEnum = SubUnitStatusEnum.AvailableAndStandby;
                    break;
                case UNAVAILABLE_AND_ONREQUEST:
                    statusEnum = SubUnitStatusEnum.UnAvailableAndOnRequest;
                    break;
                case UNAVAILABLE_BECAUSE_BROKEN:
                    statusEnum = SubUnitStatusEnum.UnavailableBecauseBroken;
                    break;
                case UNKNOWN:
                    statusEnum = SubUnitStatusEnum.Unknown;
                    break;
                default:
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + status);
            }
        } else {
            statusEnum = null;
        }
        return statusEnum;
    }

    /**
     * Turns a slot key into the suffix used in property names, e.g. 3 gives "3".
     */
    private String computeStrPos (Integer pos, int traysSize) {
        String result = pos.toString();
        // Matches the MP slot chosen in collect: key 5 when fewer than six trays are reported,
        // otherwise the key equal to the tray count. With 4 trays, only key 5 is labelled "MP".
        // With 8 trays, only key 8 becomes "MP".
        if (traysSize < 6 ? pos.equals(5) : pos.equals(traysSize)) {
            result = "MP";
        }
        return result;
    }

    /**
     * Digits take precedence over the MP marker, so "MP1" yields "1". The MP check ignores case,
     * so "mp" also matches.
     */
    private String computeTrayId(InputTray inputTray) {
        if (inputTray == null) {
            return "";
        }

        final String trayName = inputTray.getName();

        if (trayName == null) {
            return "";
        }

        final Matcher matcher = TRAY_PATTERN.matcher(trayName);

        if (matcher.find()) {
            return matcher.group();
        }

        if (StringUtils.containsIgnoreCase(trayName, "MP")) {
            return "MP";
        }
        return "";
    }

    /**
     * Returns the same set used to filter requests in collect.
     */
    @Override
    public Set<IProperty<?>> getSupportedProperties() {
        return TRAY_PROPERTIES;
    }

    /**
     * The id and the service class name are both the fully qualified class name.
     */
    @Override
    public String getId() {
        return InputTraysDataCollectionService.class.getName();
    }

    /**
     * Also tags the result holder created in collect.
     */
    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "NETWORK+SOP+API+EXTENDED";
    }

    @Override
    public String getServiceClassName() {
        return InputTraysDataCollectionService.class.getName();
    }

}
