/*
 * Static helpers for printer marker supplies (toner, drums, fusers and the like).
 * convertOrigiToCustomMarkerSupplies turns a device-reported IMarkerSupplies record into a
 * DeviceMarkerSupplies, filling in a missing type, colorant, serial number, level and capacity and
 * working out the level as a percentage. The status and trouble checks read that percentage, or
 * the raw level, together with the colorant and type, so they expect objects built by that
 * conversion. The two page-count helpers measure how many pages were printed between lifecycle
 * stages. The restriction builders and getSubLists shape database queries: they OR together every
 * type in a supply group and split id lists into chunks that fit an SQL IN clause.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.DeviceMarkerSupplies;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyColorEnum;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleCodeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IAlert;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class MarkerSuppliesUtils {
    public static final String LOG_MESSAGE_PREFIX = "[SupplyManagement Log]";
    /**
     * A message pattern with positional placeholders {0}, {1} and {2} for a method name, a line
     * number and an error message, always starting with LOG_MESSAGE_PREFIX.
     */
    public static final String LOG_MESSAGE_FOR_EXCEPTION = LOG_MESSAGE_PREFIX + "Method:{0}, Line No.:{1}, Error Msg:{2}";
    /**
     * The largest chunk getSubLists puts in one list, so that each chunk can be used as a single
     * SQL IN list.
     */
    public static final int SQL_IN_CLAUSE_LIMIT = 1000;

    /**
     * Matched case-insensitively, and only at its last occurrence, by both the serial-number and
     * the custom-colorant helpers, so these two split one description at the same point.
     */
    private static final String SERIAL_NUMBER_PREFIX = "s/n:";
    /**
     * Has a leading space, so a supply with no serial number in its description gets " N/A" rather
     * than "N/A".
     */
    private static final String SERIAL_NUMBER_NOT_AVAILABLE = " N/A";
    /**
     * This is the value written into level, capacity and percent when the device reports nothing;
     * checkSuppliesStatus turns a percent of -2 into StatusEnum.Unknown.
     */
    private static final Integer UNKNOWN = -2;
    public static final String BOOKLET_STAPLER_CARTRIDGE = "Booklet Stapler Cartridge";
    /**
     * Returned by checkExtraMarkerTrouble as a status word, and also used as the key for the empty
     * threshold in the map version of checkSuppliesStatus.
     */
    private static final String EXTRA_SUPPLIES_STATUS_EMPTY = "empty";
    private static final String EXTRA_SUPPLIES_STATUS_NOT_INSTALL = "not install";
    public static final String PUNCH_WASTE_HOPPER = "Punch Waste Hopper";

    /**
     * Every type predicate calls equals on its argument, so the argument must not be null; the
     * conversion path gets the type through getDeviceMarkerSuppliesType, which turns null into
     * Toner first.
     */
    public static boolean isToner (MarkerSuppliesTypeEnum suppliesType) {
        return suppliesType.equals(MarkerSuppliesTypeEnum.Toner) || 
                suppliesType.equals(MarkerSuppliesTypeEnum.TonerCartridge);
    }

    public static boolean isOpc (MarkerSuppliesTypeEnum suppliesType) {
        return suppliesType.equals(MarkerSuppliesTypeEnum.Opc);
    }

    public static boolean isDeveloper (MarkerSuppliesTypeEnum suppliesType) {
        return suppliesType.equals(MarkerSuppliesTypeEnum.Developer);
    }

    public static boolean isFuser (MarkerSuppliesTypeEnum suppliesType) {
        // This is the same set of five types that checkSuppliesStatus, checkCustomMarkerTrouble
        // and the Fuser case of the restriction builders handle as fuser supplies.
        return suppliesType.equals(MarkerSuppliesTypeEnum.Fuser) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.FuserOil) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.FuserOiler) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.FuserOilWick) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.FuserCleaningPad);
    }

    public static boolean isTransfer (MarkerSuppliesTypeEnum suppliesType) {
        return suppliesType.equals(MarkerSuppliesTypeEnum.TransferUnit);
    }

    public static boolean isOther (MarkerSuppliesTypeEnum suppliesType) {
        // The Other case of each makeSupplyTypeRestriciton overload lists the same types, so a
        // query for Other finds exactly the records this predicate would accept.
        return suppliesType.equals(MarkerSuppliesTypeEnum.Other) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.Unknown) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.WasteToner) || 
                suppliesType.equals(MarkerSuppliesTypeEnum.Ink) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.InkCartridge) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.InkRibbon) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.WasteInk) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.SolidWax) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.RibbonWax) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.WasteWax) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.CoronaWire) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.CleanerUnit) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.Water) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.WasteWater) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.GlueWaterAdditive) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.WastePaper) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.BindingSupply) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.BandingSupply) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.StitchingWire) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.ShrinkWrap) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.PaperWrap) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.Staples) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.Inserts) ||
                suppliesType.equals(MarkerSuppliesTypeEnum.Covers);
    }

    /**
     * Opc and Developer share the drum thresholds in the status checks, and the colorant fallback
     * treats them like toner.
     */
    public static boolean isDrum (MarkerSuppliesTypeEnum suppliesType) {
        return isOpc(suppliesType) || isDeveloper(suppliesType);
    }

    /**
     * True for any type in one of the toner, drum, fuser, transfer or other groups; a type outside
     * all five gives false.
     */
    public static boolean isSupported (MarkerSuppliesTypeEnum suppliesType) {
        return isToner(suppliesType) || isDrum(suppliesType) ||
            isFuser(suppliesType) || isTransfer(suppliesType) || isOther(suppliesType);
    }

    /**
     * Without a device, no resource id or page count is set, and without a supplies list
     * calculateColorantValue falls back to black.
     */
    public static DeviceMarkerSupplies convertOrigiToCustomMarkerSupplies(IMarkerSupplies origiMarkerSupplies) {
        return convertOrigiToCustomMarkerSupplies(null, origiMarkerSupplies, null);
    }

    /**
     * The missing-value checks below read the source record but write the converted one, so the
     * fixes are applied whatever the constructor copied. The level and capacity are settled before
     * the percent step because it reads them from retVal.
     */
    public static DeviceMarkerSupplies convertOrigiToCustomMarkerSupplies(IDevice device, IMarkerSupplies origiMarkerSupplies, List<IMarkerSupplies> allSuppliesToBeUpdated) {
        DeviceMarkerSupplies retVal;
        if (device == null) {
            retVal = new DeviceMarkerSupplies(origiMarkerSupplies);
        } else {
            retVal = new DeviceMarkerSupplies(device.getResourceId(), origiMarkerSupplies);

            // A device that reports no page count gets 0, so the page-count helpers see a value
            // that is not negative instead of null.
            Long pagesPrinted = device.getPropertyValue(IDeviceProperties.PagesPrinted);
            if (pagesPrinted != null) {
                retVal.setDevicePagesPrinted(pagesPrinted.intValue());
            } else {
                retVal.setDevicePagesPrinted(0);
            }
        }

        // A null type is stored as Toner, so the later switch statements on the type get a value
        // to work with.
        retVal.setPrtMarkerSuppliesType(getDeviceMarkerSuppliesType(origiMarkerSupplies));
        // The whole list is passed so that a toner or drum with no colorant can be told apart from
        // other supplies of the same type.
        retVal.setPrtMarkerColorantValue(getDeviceMarkerSuppliesColorantValue(origiMarkerSupplies, allSuppliesToBeUpdated));

        // The serial number is only derived when the device gave none; the text after the last
        // "s/n:" in the description is used, or " N/A".
        if (StringUtils.isBlank(origiMarkerSupplies.getSerialNumber())) {
            retVal.setSerialNumber(getDeviceMarkerSuppliesSerialNumber(origiMarkerSupplies.getPrtMarkerSuppliesDescription()));
        }

        // Note: Some devices don't report the supplies level.
        if (origiMarkerSupplies.getPrtMarkerSuppliesLevel() == null) {
            retVal.setPrtMarkerSuppliesLevel(UNKNOWN);
        }

        // Note: Some devices don't report the supplies max capacity.
        if (origiMarkerSupplies.getPrtMarkerSuppliesMaxCapacity() == null) {
            retVal.setPrtMarkerSuppliesMaxCapacity(UNKNOWN);
        }

        // A non-negative level is always passed to calcuateLevelAsPercent, which gives UNKNOWN
        // (-2) when the capacity is not positive. Otherwise the raw
        // level, which is a negative sentinel such as UNKNOWN (-2), is copied into levelAsPercent,
        // and checkSuppliesStatus relies on that when it maps negative percentages to a status.
        if (retVal.getPrtMarkerSuppliesLevel() >= 0) {
            // For example, a level of 350 with a capacity of 1000 stores 35, and a capacity that
            // was missing and set to UNKNOWN stores UNKNOWN.
            retVal.setLevelAsPercent(calcuateLevelAsPercent(retVal.getPrtMarkerSuppliesLevel(), retVal.getPrtMarkerSuppliesMaxCapacity()));
        } else {
            retVal.setLevelAsPercent(retVal.getPrtMarkerSuppliesLevel());
        }

        return retVal;
    }

    /**
     * Integer arithmetic truncates, so a level of 7 with a capacity of 30 gives 700/30 = 23. The
     * result is not capped, so a level above capacity gives more than 100. Both arguments are
     * unboxed, so both must be non-null.
     */
    public static Integer calcuateLevelAsPercent(Integer level, Integer maxCapacity) {
        if (maxCapacity > 0) {
            return level * 100/maxCapacity;            
        } else {
            return UNKNOWN;
        }
    }

    /**
     * Used both to store the type and to decide how a missing colorant is filled, so a record with
     * no type is treated as toner in both places.
     */
    public static MarkerSuppliesTypeEnum getDeviceMarkerSuppliesType(IMarkerSupplies markerSupplies) {
        MarkerSuppliesTypeEnum suppliesType = markerSupplies.getPrtMarkerSuppliesType();

        if (suppliesType == null) {
            suppliesType = MarkerSuppliesTypeEnum.Toner;
        }

        return suppliesType;
    }

    /**
     * A reported colorant is returned as it is. When it is blank, supplies that are neither toner
     * nor drum get their description without the serial part. Toner and drum use the colorant
     * index, where 1 to 4 give cyan, magenta, yellow and black. Any other index goes to
     * calculateColorantValue.
     */
    public static String getDeviceMarkerSuppliesColorantValue (IMarkerSupplies markerSupplies, List<IMarkerSupplies> allSuppliesToBeUpdated) {
        String result = markerSupplies.getPrtMarkerColorantValue();

        if (StringUtils.isBlank(result)) {
            // The prtMarkerColorantValue value may not be available for all suppliesTypes,
            // and so we move this data into the Custom value as needed.
            MarkerSuppliesTypeEnum suppliesType =  getDeviceMarkerSuppliesType(markerSupplies);

            // The prtMarkerColorantIndex value is used to find the right color when the colorantvalue is null.
            if (!isToner(suppliesType) && !isDrum(suppliesType)) {
                // We will put prtMarkerSuppliesDescription into the custom value.
                result = makeDeviceMarkerSuppliesCustomColorantValue(markerSupplies.getPrtMarkerSuppliesDescription());
            } else {
                // A missing index becomes 0, which falls into the default branch.
                Integer colorantIndex = markerSupplies.getPrtMarkerSuppliesColorantIndex();
                if (colorantIndex == null) {
                    colorantIndex = 0;
                }

                switch(colorantIndex) {
                case 1 :
                    result = SupplyColorEnum.cyan.toString();
                    break;
                case 2 :
                    result = SupplyColorEnum.magenta.toString();
                    break;
                case 3 :
                    result = SupplyColorEnum.yellow.toString();
                    break;
                case 4 :
                    result = SupplyColorEnum.black.toString();
                    break;
                default :
                    // Reached for index 0, a missing index, or any index above 4.
                    result = calculateColorantValue(markerSupplies, allSuppliesToBeUpdated);
                }
            }
        }

        return result;
    }

    /**
     * Gives black unless the supplies list shows at least two records of this exact type; in that
     * case the description is used, so that same-type supplies with no colorant keep distinct
     * labels. For example, a list with two Toner records makes each one use its description, while
     * a single Toner record gives black.
     */
    private static String calculateColorantValue(IMarkerSupplies markerSupplies, List<IMarkerSupplies> allSuppliesToBeUpdated) {
        // With no list there is nothing to compare against, so the single-colour default is used.
        if (allSuppliesToBeUpdated == null) {
            return SupplyColorEnum.black.toString();
        }

        MarkerSuppliesTypeEnum suppliesType = markerSupplies.getPrtMarkerSuppliesType();

        // The caller replaced a null type with Toner for its own branching, but this reads the raw
        // type again; a record with no type therefore always gets its description.
        if (suppliesType == null) {
            return makeDeviceMarkerSuppliesCustomColorantValue(markerSupplies.getPrtMarkerSuppliesDescription());
        } else {
            // If the current record is itself in the list it counts as one, so one more entry of
            // the same type is enough to pass the limit. The loop returns as soon as it finds the
            // second match.
            int sameSuppliesCount = 0;
            for(IMarkerSupplies supplies : allSuppliesToBeUpdated) {
                // The types are compared exactly, so Toner and TonerCartridge are counted
                // separately.
                if (suppliesType.equals(supplies.getPrtMarkerSuppliesType())) {
                    sameSuppliesCount ++;
                    if (sameSuppliesCount > 1) {
                        // We will put prtMarkerSuppliesDescription into the custom value.
                        return makeDeviceMarkerSuppliesCustomColorantValue(markerSupplies.getPrtMarkerSuppliesDescription());
                    }
                }
            }
        }

        return SupplyColorEnum.black.toString();
    }

    /**
     * Returns the text after the last "s/n:", matched in any case, with its own case kept. For
     * example, "Black Toner S/N:AB12" finds the prefix at 12 and returns "AB12".
     */
    public static String getDeviceMarkerSuppliesSerialNumber(String markerSuppliesDesc) {
        String markerSerial = null;
        if (StringUtils.isNotBlank(markerSuppliesDesc)) {
            int index = markerSuppliesDesc.toLowerCase(Locale.ENGLISH).lastIndexOf(SERIAL_NUMBER_PREFIX);
            // The index must be above 0, so a description that starts with the prefix gives no
            // serial number.
            if (index > 0) {
                markerSerial = markerSuppliesDesc.substring(index + SERIAL_NUMBER_PREFIX.length(), markerSuppliesDesc.length());
            }
        }

        // A null, blank or prefix-free description ends here with the " N/A" constant.
        return ObjectUtils.toString(markerSerial, SERIAL_NUMBER_NOT_AVAILABLE);
    }

    /**
     * Returns the part of the description before the last "s/n:". For example, "Black Toner
     * s/n:AB12" gives "Black Toner ", with the trailing space kept. A description without the
     * prefix is returned whole, and a prefix at position 0 is ignored.
     */
    public static String makeDeviceMarkerSuppliesCustomColorantValue(String markerSuppliesDesc) {
        String customColorantValue = markerSuppliesDesc;
        if (StringUtils.isNotBlank(markerSuppliesDesc)) {
            int index = markerSuppliesDesc.toLowerCase(Locale.ENGLISH).lastIndexOf(SERIAL_NUMBER_PREFIX);
            if (index > 0) {
                customColorantValue = markerSuppliesDesc.substring(0, index);
            }
        }

        // A null description becomes an empty string; a blank but non-null one is returned as it
        // is.
        return ObjectUtils.toString(customColorantValue, "");
    }

    /**
     * Builds a multi-line dump such as "label: table size: 2:" followed by one line per supply, or
     * a one-line note for a null or empty table.
     */
    public static String markerSuppliesTableToString(String what, List<IMarkerSupplies> markerSuppliesTable) {
        StringBuffer message = new StringBuffer(what);
        message.append(": ");

        if (markerSuppliesTable == null) {
            message.append("table is null");
        } else if (markerSuppliesTable.isEmpty()) {
            message.append("table is empty");
        } else {
            message.append("table size: ");
            message.append(markerSuppliesTable.size());
            message.append(":\n");
            for(IMarkerSupplies markerSupplies : markerSuppliesTable) {
                message.append(markerSuppliesToString("markerSupplies", markerSupplies));
                message.append("\n");
            }
        }

        return message.toString();
    }
    
    public static String markerSuppliesToString(String what, IMarkerSupplies markerSupplies) {
        // Only the type and the raw reported colorant are shown, not the values filled in by the
        // conversion.
        return what + ": type: " + markerSupplies.getPrtMarkerSuppliesType() + ", colorantValue: " + markerSupplies.getPrtMarkerColorantValue();
    }
    
    /**
     * The empty bound is checked together with low first, then on its own. For example, with empty
     * 0 and low 10, a level of 0 is Empty, 5 or 10 is Low and 11 is Ready. If empty is not below
     * low, Low can never be returned.
     */
    private static StatusEnum getSupplyStatus (Integer supplyLevel, Integer emptyCriteria, Integer lowCriteria) {
        if ((emptyCriteria < supplyLevel) && (supplyLevel <= lowCriteria)) {
            return StatusEnum.Low;
        } else if (supplyLevel <= emptyCriteria) {
            return StatusEnum.Empty;
        }

        return StatusEnum.Ready;
    }

    /**
     * Expects a percent and colorant as set by convertOrigiToCustomMarkerSupplies. Negative
     * percents are special values mapped straight to a status. Other percents are compared against
     * the template's empty and low levels for the supply's group and colour.
     */
    public static StatusEnum checkSuppliesStatus(DeviceMarkerSupplies markerSupplies, SuppliesThresholdTemplate thresholdTemplate) {
        StatusEnum retVal = StatusEnum.Ready;
        MarkerSuppliesTypeEnum suppliesType = markerSupplies.getPrtMarkerSuppliesType();
        Integer percentageLevel = markerSupplies.getLevelAsPercent();

        // -2 is the UNKNOWN value the conversion writes; -2 and -3 give Unknown, -1 gives Other,
        // and any other negative value gives NotSupported.
        if (percentageLevel < 0) {
            switch(percentageLevel) {
                case -2:
                case -3:
                    retVal = StatusEnum.Unknown;
                    break;
                case -1:
                    retVal = StatusEnum.Other;
                    break;
                default:
                    retVal = StatusEnum.NotSupported;
                    break;
            }
        } else {
            // Without a template, the default threshold values are used.
            if (thresholdTemplate == null) {
                // The caller's reference is not changed; only this local variable is replaced.
                thresholdTemplate = SuppliesThresholdTemplate.initializedToDefaultValue();
            }

            switch(suppliesType) {
                case Toner:
                case TonerCartridge:
                    // The colours are compared case-insensitively with the enum names. A toner
                    // whose colorant is a description, not one of the four colours, matches none
                    // of them and stays Ready.
                    if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.cyan.toString())) {
                        retVal = getSupplyStatus(percentageLevel, thresholdTemplate.getTonerCEmptyLevel(), thresholdTemplate.getTonerCLowLevel());
                    } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.magenta.toString())) {
                        retVal = getSupplyStatus(percentageLevel, thresholdTemplate.getTonerMEmptyLevel(), thresholdTemplate.getTonerMLowLevel());
                    } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.yellow.toString())) {
                        retVal = getSupplyStatus(percentageLevel, thresholdTemplate.getTonerYEmptyLevel(), thresholdTemplate.getTonerYLowLevel());
                    } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.black.toString())) {
                        retVal = getSupplyStatus(percentageLevel, thresholdTemplate.getTonerKEmptyLevel(), thresholdTemplate.getTonerKLowLevel());
                    }
                    break;
                case Opc:
                // Opc and Developer both use the drum thresholds for their colour.
                case Developer:
                    if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.cyan.toString())) {
                        retVal = getSupplyStatus(percentageLevel, thresholdTemplate.getDrumCEmptyLevel(), thresholdTemplate.getDrumCLowLevel());
                    } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.magenta.toString())) {
                        retVal = getSupplyStatus(percentageLevel, thresholdTemplate.getDrumMEmptyLevel(), thresholdTemplate.getDrumMLowLevel());
                    } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.yellow.toString())) {
                        retVal = getSupplyStatus(percentageLevel, thresholdTemplate.getDrumYEmptyLevel(), thresholdTemplate.getDrumYLowLevel());
                    } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.black.toString())) {
                        retVal = getSupplyStatus(percentageLevel, thresholdTemplate.getDrumKEmptyLevel(), thresholdTemplate.getDrumKLowLevel());
                    }
                    break;
                case Fuser:
                case FuserOil:
                case FuserOiler:
                case FuserOilWick:
                case FuserCleaningPad:
                    retVal = getSupplyStatus(percentageLevel, thresholdTemplate.getFuserEmptyLevel(), thresholdTemplate.getFuserLowLevel());
                    break;
                case TransferUnit:
                    retVal = getSupplyStatus(percentageLevel, thresholdTemplate.getTransferEmptyLevel(), thresholdTemplate.getTransferLowLevel());
                    break;
                // Types outside the listed groups, including those in isOther, use the Other
                // thresholds.
                case Other:
                default:
                    retVal = getSupplyStatus(percentageLevel, thresholdTemplate.getOtherEmptyLevel(), thresholdTemplate.getOtherLowLevel());
                    break;
                }
        }

        return retVal;
    }

    /**
     * Returns 0 for empty < level <= low, 1 for level <= empty, 2 for low < level <= warning and
     * -1 otherwise. For example, with empty 0, low 10 and warning 20, levels 0, 5, 15 and 25 give
     * 1, 0, 2 and -1.
     */
    private static int getCustomMarkerStatus (Integer supplyLevel, Integer emptyCriteria, Integer lowCriteria, Integer warningCriteria) {
        if ((emptyCriteria < supplyLevel) && (supplyLevel <= lowCriteria)) {
            return 0; //THRESHOLD_AlmostEmpty;
        } else if (supplyLevel <= emptyCriteria) {
            return 1; //THRESHOLD_Empty;
        } else if ((lowCriteria < supplyLevel) && (supplyLevel <= warningCriteria)) {
            return 2; //THRESHOLD_AlmostLow;
        } else {
            return -1; //THRESHOLD_Ready;
        }
    }

    /**
     * Turns the same threshold bands into an alert or trouble code string, adding a warning band
     * above low. Anything that maps to no code, such as a negative percent or a colour outside the
     * four, gives an empty string rather than null.
     */
    public static String checkCustomMarkerTrouble(DeviceMarkerSupplies markerSupplies, SuppliesThresholdTemplate thresholdTemplate) {
        String retVal = null;
        MarkerSuppliesTypeEnum suppliesType = markerSupplies.getPrtMarkerSuppliesType();
        Integer percentageLevel = markerSupplies.getLevelAsPercent();

        // A negative percent is a special value, so no threshold code is produced for it.
        if (percentageLevel < 0) {
            retVal = null;
        } else {
            // Without a template, the default threshold values are used.
            if (thresholdTemplate == null) {
                thresholdTemplate = SuppliesThresholdTemplate.initializedToDefaultValue();
            }

            switch(suppliesType) {
                case Toner:
                case TonerCartridge:
                    {
                        int cMarkerTonerStatus = -1; // THRESHOLD_Ready
                        if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.cyan.toString())) {
                            cMarkerTonerStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getTonerCEmptyLevel(), thresholdTemplate.getTonerCLowLevel(), thresholdTemplate.getTonerCWarningLevel());
                        } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.magenta.toString())) {
                            cMarkerTonerStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getTonerMEmptyLevel(), thresholdTemplate.getTonerMLowLevel(), thresholdTemplate.getTonerMWarningLevel());
                        } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.yellow.toString())) {
                            cMarkerTonerStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getTonerYEmptyLevel(), thresholdTemplate.getTonerYLowLevel(), thresholdTemplate.getTonerYWarningLevel());
                        } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.black.toString())) {
                            cMarkerTonerStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getTonerKEmptyLevel(), thresholdTemplate.getTonerKLowLevel(), thresholdTemplate.getTonerKWarningLevel());
                        }

                        // 0 and 1 map to the alert codes and 2 to the trouble code; -1 leaves
                        // retVal null.
                        switch(cMarkerTonerStatus) {
                            case 0:
                                retVal = IAlert.CodeEnum.MarkerTonerAlmostEmpty.toString();
                                break;
                            case 1:
                                retVal = IAlert.CodeEnum.MarkerTonerEmpty.toString();
                                break;
                            case 2:
                                retVal = TroubleCodeEnum.MarkerTonerAlmostLow.toString();
                                break;
                            default:
                                break;
                        }
                    }
                    break;

                // Opc and Developer read the same drum thresholds but return different codes, so
                // each has its own block.
                case Opc:
                    {
                        int cMarkerOpcStatus = -1; // THRESHOLD_Ready
                        if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.cyan.toString())) {
                            cMarkerOpcStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getDrumCEmptyLevel(), thresholdTemplate.getDrumCLowLevel(), thresholdTemplate.getDrumCWarningLevel());
                        } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.magenta.toString())) {
                            cMarkerOpcStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getDrumMEmptyLevel(), thresholdTemplate.getDrumMLowLevel(), thresholdTemplate.getDrumMWarningLevel());
                        } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.yellow.toString())) {
                            cMarkerOpcStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getDrumYEmptyLevel(), thresholdTemplate.getDrumYLowLevel(), thresholdTemplate.getDrumYWarningLevel());
                        } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.black.toString())) {
                            cMarkerOpcStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getDrumKEmptyLevel(), thresholdTemplate.getDrumKLowLevel(), thresholdTemplate.getDrumKWarningLevel());
                        }

                        switch(cMarkerOpcStatus) {
                            case 0:
                                retVal = IAlert.CodeEnum.MarkerOpcLifeAlmostOver.toString();
                                break;
                            case 1:
                                retVal = IAlert.CodeEnum.MarkerOpcLifeOver.toString();
                                break;
                            case 2:
                                retVal = TroubleCodeEnum.MarkerOpcLifeAlmostLow.toString();
                                break;
                            default:
                                break;
                        }
                    }
                    break;

                case Developer:
                    {
                        int cMarkerDeveloperStatus = -1; // THRESHOLD_Ready
                        if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.cyan.toString())) {
                            cMarkerDeveloperStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getDrumCEmptyLevel(), thresholdTemplate.getDrumCLowLevel(), thresholdTemplate.getDrumCWarningLevel());
                        } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.magenta.toString())) {
                            cMarkerDeveloperStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getDrumMEmptyLevel(), thresholdTemplate.getDrumMLowLevel(), thresholdTemplate.getDrumMWarningLevel());
                        } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.yellow.toString())) {
                            cMarkerDeveloperStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getDrumYEmptyLevel(), thresholdTemplate.getDrumYLowLevel(), thresholdTemplate.getDrumYWarningLevel());
                        } else if (markerSupplies.getPrtMarkerColorantValue().equalsIgnoreCase(SupplyColorEnum.black.toString())) {
                            cMarkerDeveloperStatus = getCustomMarkerStatus(percentageLevel, thresholdTemplate.getDrumKEmptyLevel(), thresholdTemplate.getDrumKLowLevel(), thresholdTemplate.getDrumKWarningLevel());
                        }

                        switch(cMarkerDeveloperStatus) {
                            case 0:
                                retVal = IAlert.CodeEnum.MarkerDeveloperAlmostEmpty.toString();
                                break;
                            case 1:
                                retVal = IAlert.CodeEnum.MarkerDeveloperEmpty.toString();
                                break;
                            case 2:
                                retVal = TroubleCodeEnum.MarkerDeveloperAlmostLow.toString();
                                break;
                            default:
                                break;
                        }
                    }
                    break;

                case Fuser:
                case FuserOil:
                case FuserOiler:
                case FuserOilWick:
                case FuserCleaningPad:                    
                    // All three of the fuser, transfer and other groups return the SubUnit codes
                    // and differ only in which thresholds they use.
                    switch(getCustomMarkerStatus(percentageLevel, thresholdTemplate.getFuserEmptyLevel(), thresholdTemplate.getFuserLowLevel(), thresholdTemplate.getFuserWarningLevel())) {
                        case 0:
                            retVal = IAlert.CodeEnum.SubUnitLifeAlmostOver.toString();
                            break;
                        case 1:
                            retVal = IAlert.CodeEnum.SubUnitLifeOver.toString();
                            break;
                        case 2:
                            retVal = TroubleCodeEnum.SubUnitLifeAlmostLow.toString();
                            break;
                        default:
                            break;
                    }
                    break;

                case TransferUnit:
                    switch(getCustomMarkerStatus(percentageLevel, thresholdTemplate.getTransferEmptyLevel(), thresholdTemplate.getTransferLowLevel(), thresholdTemplate.getTransferWarningLevel())) {
                        case 0:
                            retVal = IAlert.CodeEnum.SubUnitLifeAlmostOver.toString();
                            break;
                        case 1:
                            retVal = IAlert.CodeEnum.SubUnitLifeOver.toString();
                            break;
                        case 2:
                            retVal = TroubleCodeEnum.SubUnitLifeAlmostLow.toString();
                            break;
                        default:
                            break;
                    }
                    break;

                case Other:
                default:
                    switch(getCustomMarkerStatus(percentageLevel, thresholdTemplate.getOtherEmptyLevel(), thresholdTemplate.getOtherLowLevel(), thresholdTemplate.getOtherWarningLevel())) {
                        case 0:
                            retVal = IAlert.CodeEnum.SubUnitLifeAlmostOver.toString();
                            break;
                        case 1:
                            retVal = IAlert.CodeEnum.SubUnitLifeOver.toString();
                            break;
                        case 2:
                            retVal = TroubleCodeEnum.SubUnitLifeAlmostLow.toString();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }

        // Null becomes "", so callers test for an empty string rather than null.
        return ObjectUtils.toString(retVal, "");
    }

    /**
     * Matches the enum's toString value in any case and returns the first match; null input or no
     * match gives null.
     */
    public static MarkerSuppliesTypeEnum findSupplyTypeEnum(final String obj) {
        MarkerSuppliesTypeEnum retVal = null;

        if (obj != null) {
            for(MarkerSuppliesTypeEnum e : MarkerSuppliesTypeEnum.values()) {
                if (obj.equalsIgnoreCase(e.toString())) {
                    retVal = e;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * Works the same way as findSupplyTypeEnum, but for StatusEnum.
     */
    public static StatusEnum findSupplyStatusEnum(final String obj) {
        StatusEnum retVal = null;
        
        if (obj != null) {
            for(StatusEnum e : StatusEnum.values()) {
                if (obj.equalsIgnoreCase(e.toString())) {
                    retVal = e;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * Pages printed since the first update, taken from the device's current total. For example, a
     * total of 5200 with 3000 at first update gives 2200. A null first count gives null.
     */
    public static Long getPageCountFromFirstUpdateToLow(DeviceMarkerSupplies newMarkerSupplies, MarkerSuppliesLifecycleDetails markerLifecycleDetails) {
        long totalPages = newMarkerSupplies.getDevicePagesPrinted();
        Long firstPages = markerLifecycleDetails.getPageCountOnFirstUpdate();
        Long retVal = null;
        
        if ((totalPages >= 0) && (firstPages != null)) {
            // A total below the first count gives null instead of a negative page count.
            retVal = (totalPages < firstPages) ? null : totalPages - firstPages;
        }

        return retVal;
    }

    /**
     * firstPages + lowPages is the device total at the point the supply went low, so subtracting
     * it gives the pages printed since then. For example, with first 3000, low 2200 and a total of
     * 6000, the result is 800.
     */
    public static Long getPageCountFromLowToEmpty(DeviceMarkerSupplies newMarkerSupplies, MarkerSuppliesLifecycleDetails markerLifecycleDetails) {
        long totalPages = newMarkerSupplies.getDevicePagesPrinted();
        Long firstPages = markerLifecycleDetails.getPageCountOnFirstUpdate();
        Long lowPages = markerLifecycleDetails.getPageCountFromFirstUpdateToLow();
        Long retVal = null;

        if ((totalPages >= 0) && (firstPages != null) && (lowPages != null)) {
            Long subtrahend = firstPages + lowPages;
            retVal = (totalPages < subtrahend) ? null : totalPages - subtrahend;
        }
        
        return retVal;
    }

    /**
     * Splits the ids into chunks of at most SQL_IN_CLAUSE_LIMIT. For example, 2500 ids give
     * [0,1000), [1000,2000) and [2000,2500). A list of exactly 1000, or an empty list, is returned
     * as the only element. The list must not be null.
     */
    public static List<List<Long>> getSubLists (List<Long> resourceIdList) {
        List<List<Long>> retVal = new ArrayList<List<Long>>();

        if (resourceIdList.size() > SQL_IN_CLAUSE_LIMIT) {
            int quotient = resourceIdList.size() / SQL_IN_CLAUSE_LIMIT;
            int mod = resourceIdList.size() % SQL_IN_CLAUSE_LIMIT;

            for (int i = 0; i < quotient; i++) {
                // List.subList returns views backed by resourceIdList, so the source list must not
                // be changed structurally while the chunks are in use.
                retVal.add(resourceIdList.subList(SQL_IN_CLAUSE_LIMIT * i, SQL_IN_CLAUSE_LIMIT * (i + 1)));
            }
            
            if (mod != 0) {
                // The remainder is the tail of the list: size - mod up to size.
                retVal.add(resourceIdList.subList(resourceIdList.size() - mod, resourceIdList.size()));
            }
        } else {
            retVal.add(resourceIdList);
        }

        return retVal;
    }

    /**
     * Builds a restriction on the lifecycle supply-type column. Toner, Fuser and Other expand to
     * every type in their group. Any other value, including TonerCartridge or one fuser subtype,
     * matches only that single type.
     */
    public static Object makeSupplyTypeRestriciton(IRestrictionFactory restrictionFactory, MarkerSuppliesTypeEnum supplyType) throws ListingException {
        Object retVal;
        switch (supplyType) {
        case Toner:
            retVal = makerRestrictionOR(restrictionFactory, Arrays.asList(
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.Toner),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.TonerCartridge)
            ));
            break;
        case Fuser:
            retVal = makerRestrictionOR(restrictionFactory, Arrays.asList(
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.Fuser),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.FuserCleaningPad),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.FuserOil),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.FuserOiler),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.FuserOilWick)
            ));
            break;
        case Other:
            retVal = makerRestrictionOR(restrictionFactory, Arrays.asList(
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.Other),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.Unknown),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.WasteToner),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.Ink),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.InkCartridge),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.InkRibbon),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.WasteInk),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.SolidWax),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.RibbonWax),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.WasteWax),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.CoronaWire),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.CleanerUnit),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.Water),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.WasteWater),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.GlueWaterAdditive),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.WastePaper),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.BindingSupply),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.BandingSupply),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.StitchingWire),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.ShrinkWrap),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.PaperWrap),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.Staples),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.Inserts),
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesTypeEnum.Covers)
            ));
            break;
        // A one-element list makes makerRestrictionOR return the single eq restriction without
        // wrapping it in an OR.
        default:
            retVal = makerRestrictionOR(restrictionFactory, Arrays.asList(
                restrictionFactory.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), supplyType)
            ));
            break;
        }
        
        return retVal;
    }

    /**
     * Same grouping as the overload above, but the caller names the column, for queries where the
     * supply type sits in another column.
     */
    public static Object makeSupplyTypeRestriciton(IRestrictionFactory restrictionFactory, MarkerSuppliesTypeEnum supplyType, final String columnName) throws ListingException {
        Object retVal;

        switch (supplyType) {
        case Toner:
            retVal = makerRestrictionOR(restrictionFactory, Arrays.asList(
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.Toner),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.TonerCartridge)
            ));
            break;
        case Fuser:
            retVal = makerRestrictionOR(restrictionFactory, Arrays.asList(
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.Fuser),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.FuserCleaningPad),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.FuserOil),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.FuserOiler),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.FuserOilWick)
            ));
            break;
        case Other:
            retVal = makerRestrictionOR(restrictionFactory, Arrays.asList(
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.Other),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.Unknown),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.WasteToner),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.Ink),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.InkCartridge),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.InkRibbon),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.WasteInk),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.SolidWax),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.RibbonWax),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.WasteWax),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.CoronaWire),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.CleanerUnit),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.Water),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.WasteWater),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.GlueWaterAdditive),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.WastePaper),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.BindingSupply),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.BandingSupply),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.StitchingWire),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.ShrinkWrap),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.PaperWrap),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.Staples),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.Inserts),
                restrictionFactory.eq(columnName, MarkerSuppliesTypeEnum.Covers)
            ));
            break;
        default:
            retVal = makerRestrictionOR(restrictionFactory, Arrays.asList(
                restrictionFactory.eq(columnName, supplyType)
            ));
            break;
        }
        return retVal;
    }

    /**
     * A Hibernate Criteria version of the same grouping. It builds Restrictions.eq criteria and
     * joins them with the Criterion-based makerRestrictionOR.
     */
    public static Object makeSupplyTypeRestriciton(MarkerSuppliesTypeEnum supplyType, final String columnName) {
        Object retVal;

        switch (supplyType) {
        case Toner:
            retVal = makerRestrictionOR(Arrays.asList(
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.Toner),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.TonerCartridge)
            ));
            break;
        case Fuser:
            retVal = makerRestrictionOR(Arrays.asList(
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.Fuser),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.FuserCleaningPad),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.FuserOil),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.FuserOiler),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.FuserOilWick)
            ));
            break;
        case Other:
            retVal = makerRestrictionOR(Arrays.asList(
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.Other),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.Unknown),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.WasteToner),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.Ink),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.InkCartridge),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.InkRibbon),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.WasteInk),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.SolidWax),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.RibbonWax),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.WasteWax),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.CoronaWire),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.CleanerUnit),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.Water),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.WasteWater),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.GlueWaterAdditive),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.WastePaper),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.BindingSupply),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.BandingSupply),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.StitchingWire),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.ShrinkWrap),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.PaperWrap),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.Staples),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.Inserts),
                Restrictions.eq(columnName, MarkerSuppliesTypeEnum.Covers)
            ));
            break;
        default:
            retVal = makerRestrictionOR(Arrays.asList(
                Restrictions.eq(columnName, supplyType)
            ));
            break;
        }
        return retVal;
    }

    /**
     * Joins the criteria pairwise into a tree of binary ORs. An even count is split into two
     * halves; an odd count ORs the first n-1 with the last. One element is returned as it is, and
     * an empty list gives null.
     */
    public static Object makerRestrictionOR(IRestrictionFactory restrictionFactory, List<Object> criterias) throws ListingException {
        if (criterias.size() > 0) {
            // For the five fuser criteria this builds or(or(or(e1,e2), or(e3,e4)), e5); for 24 it
            // halves to 12, 6 and then 3, so the nesting stays far shallower than a chain of 23
            // ORs.
            if (criterias.size() % 2 == 0) {
                return restrictionFactory.or(
                    makerRestrictionOR(restrictionFactory, criterias.subList(0, (criterias.size()/2))),
                    makerRestrictionOR(restrictionFactory, criterias.subList(criterias.size()/2, criterias.size()))
                );
            } else {
                // This is the base case for the recursion; without it an odd count of 1 would
                // recurse on an empty sublist and OR with null.
                if (criterias.size() == 1) {
                    return criterias.get(0);
                }
                return restrictionFactory.or(
                    makerRestrictionOR(restrictionFactory, criterias.subList(0, (criterias.size()-1))),
                    criterias.get(criterias.size()-1)
                );
            }
        } else {
            return null;
        }
    }

    /**
     * Works the same way as the factory version, but every element must be a Hibernate Criterion,
     * since both halves are cast before Restrictions.or.
     */
    public static Object makerRestrictionOR(List<Object> criterias) {
        if (criterias.size() > 0) {
            if (criterias.size() % 2 == 0) {
                return Restrictions.or(
                    (Criterion)makerRestrictionOR(criterias.subList(0, (criterias.size()/2))),
                    (Criterion)makerRestrictionOR(criterias.subList(criterias.size()/2, criterias.size()))
                );
            } else {
                if (criterias.size() == 1) {
                    return criterias.get(0);
                }
                return Restrictions.or(
                    (Criterion)makerRestrictionOR(criterias.subList(0, (criterias.size()-1))),
                    (Criterion)criterias.get(criterias.size()-1)
                );
            }
        } else {
            return null;
        }
    }
    
    /**
     * Uses the same mapping of negative percents as the template version, but reads the thresholds
     * from a map. The map must hold integer values under "empty" and "low", because
     * getSupplyStatus unboxes and compares them.
     */
    public static StatusEnum checkSuppliesStatus(DeviceMarkerSupplies markerSupplies, Map<String, Integer> thresholdLevel) {
        StatusEnum retVal;
        Integer percentageLevel = markerSupplies.getLevelAsPercent();
        if (percentageLevel < 0) {
            switch(percentageLevel) {
                case -2:
                case -3:
                    retVal = StatusEnum.Unknown;
                    break;
                case -1:
                    retVal = StatusEnum.Other;
                    break;
                default:
                    retVal = StatusEnum.NotSupported;
                    break;
                }
       } else {
            retVal = getSupplyStatus(percentageLevel, thresholdLevel.get(EXTRA_SUPPLIES_STATUS_EMPTY), thresholdLevel.get("low"));
        }
       
        return retVal;
    }

    /**
     * Uses the raw level, not the percent, and only a few exact values produce a code. The result
     * mixes alert code strings with the words "not install" and "empty". Types other than
     * WasteToner, Staples and Other give "".
     */
    public static String checkExtraMarkerTrouble(DeviceMarkerSupplies markerSupplies) {
        String retVal = null;
        MarkerSuppliesTypeEnum suppliesType = markerSupplies.getPrtMarkerSuppliesType();
        Integer suppliesLevel = markerSupplies.getPrtMarkerSuppliesLevel();
        // For Other supplies with no reported colorant, the conversion stored the description here
        // without its serial part, so it can be compared with a cartridge name.
        String suppliesDesc = markerSupplies.getPrtMarkerColorantValue();
        
        switch(suppliesType) {
            case WasteToner:
            case Staples:
                // The level is unboxed for the switch, so it must be non-null; the conversion sets
                // a missing level to UNKNOWN (-2), which reaches the "not install" case.
                switch (suppliesLevel) {
                    case -2:
                        retVal = EXTRA_SUPPLIES_STATUS_NOT_INSTALL;
                        break;
                    case 0:
                        retVal = IAlert.CodeEnum.SubUnitLifeOver.toString();
                        break;
                    case 10:
                        retVal = IAlert.CodeEnum.SubUnitLifeAlmostOver.toString();
                        break;
                    default:
                        // Any level other than -2, 0 or 10 ends up here.
                        retVal = EXTRA_SUPPLIES_STATUS_EMPTY;
                        break;
                }
                break;
            case Other:
                switch (suppliesLevel) {
                    case -2:
                        retVal = EXTRA_SUPPLIES_STATUS_NOT_INSTALL;
                        break;
                    case 0:
                        // Levels 0 and 10 give a code only for the booklet stapler cartridge,
                        // matched in any case; other Other supplies are left null and come back as
                        // "".
                        if (suppliesDesc.equalsIgnoreCase(BOOKLET_STAPLER_CARTRIDGE)) {
                            retVal = IAlert.CodeEnum.SubUnitLifeOver.toString();
                        }
                        break;
                    case 10:
                        if (suppliesDesc.equalsIgnoreCase(BOOKLET_STAPLER_CARTRIDGE)) {
                            retVal = IAlert.CodeEnum.SubUnitLifeAlmostOver.toString(); // AlmostOver
                        }
                        break;
                    default:
                        retVal = EXTRA_SUPPLIES_STATUS_EMPTY;
                        break;
                }
                break;
            default:
                    break;
        }

        // Null becomes an empty string, as in checkCustomMarkerTrouble.
        return ObjectUtils.toString(retVal, "");
    }
    
}
