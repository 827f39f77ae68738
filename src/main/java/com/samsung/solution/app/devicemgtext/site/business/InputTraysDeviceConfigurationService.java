/*
 * Applies requested paper type, paper size and priority settings to a device's input trays through
 * a device session. configure keeps only the properties found in a fixed table of fifteen entries,
 * then reads the device's tray list and its extension table. Each tray gets a slot from the digits
 * in its name, or the multipurpose slot when its name has no digits, and extension rows are paired
 * with slots by list index. Matching rows are edited, and the whole priority ranking is rebuilt
 * when priorities are requested. Changed rows are written back as one table value, and ok or
 * failed is recorded per property in a PropertyResultHolder.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import com.samsung.dpd.sopapi.attributes.InputMediaName;
import com.samsung.dpd.sopapi.attributes.InputMediaType;
import com.samsung.dpd.sopapi.attributes.InputTray;
import com.samsung.dpd.sopapi.attributes.InputTrayExtension;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.apache.log4j.Logger;

/**
 * Modifies input trays properties for devices. It is a bridge between SPI level and SOP API connector level.
 * Two tables are involved: the standard input trays and the trays extension (scmPrtInputTable),
 * whose rows are matched by tray position.
 */
public class InputTraysDeviceConfigurationService implements IDeviceConfigurationSpiService {

    private static final Logger logger = Logger.getLogger(InputTraysDeviceConfigurationService.class);

    /**
     * Matches the first run of digits in a tray name; computeTrayId turns that run into the tray
     * id that the slot mapping in configure switches on.
     */
    private static final Pattern TRAY_PATTERN = Pattern.compile("\\d+");

    /**
     * Shared by every configure call: it is handed to DeviceLocator on each call and then used for
     * the two table reads and the single table write.
     */
    private final DeviceSession deviceSession;

    /**
     * Its keys are the only properties configure acts on, and it is filled once in the static
     * block. Position 5 stands for the multipurpose tray and is moved to the real multipurpose
     * slot when properties are classified.
     */
    private static final Map<IProperty<?>, TrayPropertyMeta> TRAY_PROPERTIES = new HashMap<>();

    /**
     * Each kind is routed into its own slot-keyed map in configure, and only PRIORITY triggers the
     * ranking rebuild.
     */
    private enum TrayPropertyType {
        PAPER_TYPE,
        PAPER_SIZE,
        PRIORITY
    }

    /**
     * Binds one property to the tray position it targets and the setting it changes; instances are
     * only created in the static block.
     */
    private static class TrayPropertyMeta {

        private final int position;
        private final TrayPropertyType type;

        public TrayPropertyMeta(int position, TrayPropertyType type) {
            this.position = position;
            this.type = type;
        }

        public int getPosition() {
            return position;
        }

        public TrayPropertyType getType() {
            return type;
        }
    }

    static {
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputMediaType1"), new TrayPropertyMeta(1, TrayPropertyType.PAPER_TYPE));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputMediaType2"), new TrayPropertyMeta(2, TrayPropertyType.PAPER_TYPE));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputMediaType3"), new TrayPropertyMeta(3, TrayPropertyType.PAPER_TYPE));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputMediaType4"), new TrayPropertyMeta(4, TrayPropertyType.PAPER_TYPE));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputMediaTypeMP"), new TrayPropertyMeta(5, TrayPropertyType.PAPER_TYPE));

        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputMediaName1"), new TrayPropertyMeta(1, TrayPropertyType.PAPER_SIZE));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputMediaName2"), new TrayPropertyMeta(2, TrayPropertyType.PAPER_SIZE));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputMediaName3"), new TrayPropertyMeta(3, TrayPropertyType.PAPER_SIZE));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputMediaName4"), new TrayPropertyMeta(4, TrayPropertyType.PAPER_SIZE));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputMediaNameMP"), new TrayPropertyMeta(5, TrayPropertyType.PAPER_SIZE));

        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputPriority1"), new TrayPropertyMeta(1, TrayPropertyType.PRIORITY));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputPriority2"), new TrayPropertyMeta(2, TrayPropertyType.PRIORITY));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputPriority3"), new TrayPropertyMeta(3, TrayPropertyType.PRIORITY));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputPriority4"), new TrayPropertyMeta(4, TrayPropertyType.PRIORITY));
        TRAY_PROPERTIES.put(new PropertyImpl("scmPrtInputPriorityMP"), new TrayPropertyMeta(5, TrayPropertyType.PRIORITY));
    }

    public InputTraysDeviceConfigurationService(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    /**
     * Properties not in TRAY_PROPERTIES are rejected before any device access, so a request
     * holding none of them never reads from or writes to the device.
     */
    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(
            Collection<IConnectionSetting> deviceConnectionSettings,
            Collection<IProperty<?>> properties)
        throws DeviceManagementException {

        PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());

        Set<IProperty<?>> propertiesForSetting = new HashSet<>();

        for (IProperty<?> property : properties) {
            // Membership is decided by the map's key lookup, so it depends on how the property
            // objects compare for equality.
            if (TRAY_PROPERTIES.keySet().contains(property)) {
                propertiesForSetting.add(property);
            } else {
                result.failedDiscoveryAlgorithmNotSupported(property);
            }
        }

        if (!propertiesForSetting.isEmpty()) {
            // reading Device Trays
            DeviceLocator deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
            // A null locator is only logged; the reads below still run with it, and a
            // DeviceManagementException they throw is caught and logged.
            if (null == deviceLocator) {
                logger.debug("device locator is null!");
            }

            List<InputTray> inputTrays = null;
            // A failed read leaves inputTrays null, which skips all tray work; the requested
            // properties are then reported as failed by the final loop.
            try {
                inputTrays = (List<InputTray>) deviceSession.getAttribute(deviceLocator, "inputTrays").getValue();
            } catch (DeviceManagementException e) {
                logger.error("Cannot read input trays", e);
            }

            if (inputTrays != null) {
                int traysSize = inputTrays.size();

                //computing tray positions
                int position[] = new int[traysSize];
                // Defaults to 5 so position-5 properties still have a slot when no tray name lacks
                // digits.
                int mpSlot = 5;
                // A digit run of 1 to 6 becomes that slot; any other digit run, such as "7" or
                // "10", leaves the slot at 0, so properties for tray 1 to 4 can only match trays
                // named with those digits.
                for (int i = 0; i < traysSize; ++i) {
                    String computeTray = computeTrayId(inputTrays.get(i));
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
                        // With fewer than six trays the multipurpose tray takes slot 5; with six
                        // or more it takes the tray count, e.g. seven trays put it at slot 7.
                        if (traysSize < 6) {
                            position[i] = 5;
                        }
                        else {
                            position[i] = traysSize;
                        }
                        mpSlot = position[i];
                    }
                }

                // Each slot holds at most one property per kind, because each table entry names
                // one position and one kind.
                Map<Integer, IProperty<?>> trayPaperType = new LinkedHashMap<>();
                Map<Integer, IProperty<?>> trayPaperSize = new LinkedHashMap<>();
                Map<Integer, IProperty<?>> trayPriority = new LinkedHashMap<>();

                // Set when any priority property is requested; cleared later if a current or
                // requested rank is null or the ranking cannot be rebuilt.
                boolean configureTraysPriority = false;
                //classifying of properties for corresponding tray
                for (IProperty<?> property : propertiesForSetting) {
                    TrayPropertyMeta meta = TRAY_PROPERTIES.get(property);
                    // position 5 properties belong to the multipurpose tray, wherever it sits
                    int slot = (meta.getPosition() == 5) ? mpSlot : meta.getPosition();
                    if (meta.getType() == TrayPropertyType.PAPER_TYPE) {
                        trayPaperType.put(slot, property);
                    }
                    else if (meta.getType() == TrayPropertyType.PAPER_SIZE) {
                        trayPaperSize.put(slot, property);
                    }
                    else if (meta.getType() == TrayPropertyType.PRIORITY) {
                        trayPriority.put(slot, property);
                        configureTraysPriority = true;
                    }
                }

                List<InputTrayExtension> inputTraysExtension = null;
                try {
                    inputTraysExtension = (List<InputTrayExtension>) deviceSession.getAttribute(deviceLocator,
                            "scmPrtInputTable").getValue();
                } catch (DeviceManagementException e) {
                    logger.error("Cannot read input trays extension", e);
                }
                // Rows of the two tables are paired by index, so a missing extension table or a
                // length mismatch fails every accepted property.
                if ((inputTraysExtension == null) || (traysSize != inputTraysExtension.size())) {
                    logger.error("Device Trays tables sizes are not equal: Trays Size:" + traysSize + " Trays Extension Size:"+
                            ((inputTraysExtension == null ? "inputTraysExtension = null" : inputTraysExtension.size())));
                    for (IProperty<?> property : propertiesForSetting) {
                        result.failed(
                                property,
                                new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                                        DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                        "Not Supported OID"));
                    }
                } else {
                    // Row i of the extension table gets the slot of tray i. Trays that share a
                    // slot, such as several at slot 0, leave only the last row under that key,
                    // while the key keeps its first insertion position.
                    Map<Integer, InputTrayExtension> inputTrayExtensionExt = new LinkedHashMap<Integer, InputTrayExtension>();
                    for (int i = 0; i < inputTraysExtension.size(); ++i) {
                        inputTrayExtensionExt.put(position[i], inputTraysExtension.get(i));
                    }

                    // Sorted by rank: the new map goes from requested rank to slot, the old map
                    // from current rank to slot.
                    Map<Integer, Integer> trayPriorityNew = new TreeMap<>();
                    Map<Integer, Integer> trayPriorityOld = new TreeMap<>();

                    //checking that we change priorities of trays in fact
                    if (configureTraysPriority) {
                        for (Map.Entry<Integer, InputTrayExtension> pos : inputTrayExtensionExt.entrySet()) {
                            InputTrayExtension props = pos.getValue();
                            Integer oldPriorValue = props.getPriority();
                            // One row without a current priority abandons the priority change for
                            // all rows.
                            if (oldPriorValue == null) {
                                configureTraysPriority = false;
                                break;
                            }
                            IProperty<?> newTrayPrior = trayPriority.get(pos.getKey());
                            Integer newPriorValue;
                            if (newTrayPrior != null) {
                                newPriorValue = (Integer) newTrayPrior.getValue();
                                if (newPriorValue == null) {
                                    configureTraysPriority = false;
                                    break;
                                }
                            } else {
                                // 0 means no rank was requested for this row, so it keeps its
                                // current rank in the old map.
                                newPriorValue = 0;
                            }
                            // Example: slots 1, 2 and 5 with current ranks 1, 2, 3 and a request
                            // of rank 1 for slot 2 give new {1→2} and old {1→1, 3→5}.
                            if ((newPriorValue != 0) && (oldPriorValue != newPriorValue)) {
                                trayPriorityNew.put(newPriorValue, pos.getKey());
                            } else {
                                trayPriorityOld.put(oldPriorValue, pos.getKey());
                            }
                        }
                    }

                    Map<Integer, Integer> trayPriorityAdd = new LinkedHashMap<>();

                    // Continuing the example: the old values are [1, 5], and 2 plus 1 equals 3
                    // rows with the top requested rank 1 within 3, so the rebuild runs and yields
                    // slot 2→1, slot 1→2, slot 5→3.
                    if (configureTraysPriority) {
                        int k = 0;
                        List<Integer> priorOld = new ArrayList<>(trayPriorityOld.values());
                        // If two trays ask for the same priority, or a new one collides with a
                        // kept one, the TreeMaps drop entries, the counts no longer add up, and
                        // priorities are left untouched. A requested rank above n also leaves them untouched.
                        if (((priorOld.size() + trayPriorityNew.size()) == inputTrayExtensionExt.size())
                                && (trayPriorityNew.isEmpty()
                                || ((TreeMap<Integer, Integer>) trayPriorityNew).lastKey() <= inputTrayExtensionExt.size())) {
                            // Walks ranks 1..n, giving each rank to the tray that requested it or
                            // else to the next kept tray.
                            for (int i = 0; i < inputTrayExtensionExt.size(); ++i) {
                                // Assumes priorities are ranks 1..n; requested ranks are
                                // within 1..n here.
                                Integer pos = trayPriorityNew.get(i + 1);
                                if (pos != null) {
                                    trayPriorityAdd.put(pos, i + 1);
                                } else {
                                    // priorOld is ordered by current rank, so kept trays fill the
                                    // free ranks in their old order.
                                    trayPriorityAdd.put(priorOld.get(k), i + 1);
                                    ++k;
                                }
                            }
                        }
                        else {
                            configureTraysPriority = false;
                        }
                    }

                    List<InputTrayExtension> settingProps = new LinkedList<InputTrayExtension>();
                    Map<Integer, List<IProperty<?>>> propsLevel = new LinkedHashMap<>();
                    // Counts only written rows, so its values index propsLevel in the same order
                    // as settingProps.
                    int i = 0;
                    //checking that we set property in fact
                    for (Map.Entry<Integer, InputTrayExtension> pos : inputTrayExtensionExt.entrySet()) {
                        boolean changed = false;
                        InputTrayExtension props = pos.getValue();
                        IProperty<?> propNewType = trayPaperType.get(pos.getKey());
                        List<IProperty<?>> trayLevel = new LinkedList<>();
                        if (propNewType != null) {
                            if (propNewType.getValue() != null) {
                                // Compared by reference; the property is reported ok even when the
                                // value already matched, and a null value is neither set nor
                                // reported here.
                                if (props.getInputMediaType() != propNewType.getValue()) {
                                    props.setInputMediaType((InputMediaType) propNewType.getValue());
                                    changed = true;
                                }
                                trayLevel.add(propNewType);
                                result.ok(propNewType);
                            }
                        }
                        IProperty<?> propNewSize = trayPaperSize.get(pos.getKey());
                        if (propNewSize != null) {
                            if (propNewSize.getValue() != null) {
                                if (props.getInputMediaName() != propNewSize.getValue()) {
                                    props.setInputMediaName((InputMediaName) propNewSize.getValue());
                                    changed = true;
                                }
                                trayLevel.add(propNewSize);
                                result.ok(propNewSize);
                            }
                        }

                        IProperty<?> propNewPrior = trayPriority.get(pos.getKey());
                        // A tray that was given a new rank without its own property in the request
                        // gets a property built from its slot, so the outcome is still reported;
                        // the multipurpose tray's slot is named MP.
                        if (propNewPrior == null) {
                            // Slot keys come from the tray name digits, so the built id matches
                            // the static table's naming for slots 1 to 4 and MP.
                            String strPrior = pos.getKey().toString();
                            if (pos.getKey().equals(mpSlot)) {
                                strPrior = "MP";
                            }
                            propNewPrior = new PropertyImpl("scmPrtInputPriority" + strPrior);
                        }
                        // When the ranking applies, every row is checked, and each row's priority
                        // property, requested or built, is reported ok even if its rank is
                        // unchanged.
                        if (configureTraysPriority) {
                            // trayPriorityAdd has an entry for every slot whenever the count check
                            // passed, since new and old together covered all rows.
                            if (!props.getPriority().equals(trayPriorityAdd.get(pos.getKey()))) {
                                props.setPriority(trayPriorityAdd.get(pos.getKey()));
                                changed = true;
                            }
                            trayLevel.add(propNewPrior);
                            result.ok(propNewPrior);
                        }

                        // Only rows that actually differ are written, and propsLevel keeps an
                        // entry only for those rows.
                        if (changed) {
                            settingProps.add(props);
                            propsLevel.put(i, trayLevel);
                            ++i;
                        }
                    }

                    // All changed rows go to the device in one set operation on the whole
                    // extension table.
                    if (!settingProps.isEmpty()) {
                        List<SetOperationValue> changesOperationValues = new ArrayList<>();
                        changesOperationValues.add(new SetOperationValue("scmPrtInputTable", settingProps));
                        List<SetOperationResult> results = deviceSession
                                .setAttributes(deviceLocator, changesOperationValues);

                        int j = 0;
                        // Each set result is looked up in propsLevel by its position j.
                        for (SetOperationResult operationResult : results) {
                            // Results are paired with propsLevel by index; a failure of the
                            // operation is reported for every written row.
                            List<IProperty<?>> trayLevel = propsLevel.get(j);
                            if (operationResult.isSuccess()) {
                                logger.debug("Input Trays operation result is OK");
                                if (trayLevel != null) {
                                    for (IProperty<?> prop : trayLevel) {
                                        result.ok(prop);
                                    }
                                } else {
                                    logger.error("Input Trays trayLevel==null");
                                }
                            } else {
                                int errorCode = operationResult.getErrorCode();
                                logger.error("Error " + errorCode + " received.");
                                DeviceManagementException deviceManagementException;
                                // Code 2 maps to a not-supported exception, codes 5 and 10 map to
                                // a wrong-value exception, and any other code is kept as a
                                // parameter of a generic failure.
                                if (errorCode == 2) {
                                    deviceManagementException = new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                                            DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Not Supported OID");   //Not Supported OID
                                } else if ((errorCode == 10) || (errorCode == 5)) {
                                    deviceManagementException = new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_WRONG_VALUE.getMessageCode(),
                                            DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Wrong value");
                                } else {
                                    deviceManagementException = new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_FAILURE.getMessageCode().getParametrizedMessageCode(errorCode),
                                            DeviceManagementException.DeviceManagementExceptionCode.Unknown, "SNMP exception. error code is:" + errorCode);
                                }

                                // Every written row's properties are marked failed here, including
                                // those already passed to ok before the write.
                                for (List<IProperty<?>> changedLevel : propsLevel.values()) {  //properties, associated with each written tray (tray extension parameter)
                                    for (IProperty<?> prop : changedLevel) {
                                        result.failed(prop, deviceManagementException);
                                    }
                                }
                            }
                            ++j;
                        }
                    } else {
                        // When no row differs, requested tray properties not already marked ok
                        // above are reported as failed.
                        logger.error("Nothing changed in the input trays extension.");
                        // A requested property with a null value is never marked ok, so it ends
                        // here when nothing changed; when something did change, it is caught by
                        // the final loop instead.
                        for (IProperty<?> property : propertiesForSetting) {
                            if (!result.containsId(property.getId())) {
                                result.failed(
                                        property,
                                        new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                                                DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                                "Not Supported OID"));
                            }
                        }
                    }
                }
            }
        }
        else {
            for (IProperty<?> property : propertiesForSetting) {
                result.failed(
                        property,
                        new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                                DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                "Not Supported OID"));
            }
        }

        // Catches every request still without a result. For example, a tray 3 property on a device
        // with no slot 3 never meets a row, so it is failed here as not supported.
        for (IProperty<?> property : properties) {
            if (!result.containsId(property.getId())) {
                logger.debug(property.getId() + " is not supported by the service");
                result.failed(
                        property,
                        new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                                DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported,
                                "This property cannot be configured"));
            }
        }

        return result.getResults();
    }

    /**
     * "Tray 2" gives "2", "Tray 12" gives "12", which configure maps to no slot, and a name with
     * no digits gives "MP".
     */
    private String computeTrayId(InputTray inputTray) {
        Matcher matcher = TRAY_PATTERN.matcher(inputTray.getName());
        if (matcher.find()) {
            return matcher.group();
        }

        return "MP";
    }

    @Override
    public String getId() {
        // This id and the provider id below label the result holder created in configure.
        return InputTraysDeviceConfigurationService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "SOP API";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }
}
