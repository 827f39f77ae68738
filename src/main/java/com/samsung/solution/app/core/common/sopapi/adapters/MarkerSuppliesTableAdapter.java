/*
 * Converts rows of a marker-supply table between the SOP-API attribute type
 * com.samsung.dpd.sopapi.attributes.MarkerSupplies and the device-management interface
 * IMarkerSupplies, in both directions. Reading goes through getUntithruPropertyTableItem, which
 * wraps each SOP-API row in the nested MarkerSupplies class. That class's constructor copies the
 * plain fields, maps each SOP-API enum to the matching interface enum, and replaces out-of-range
 * dates and replace counts with null. Writing goes through getSopApiPropertyTableItem, which
 * builds a new SOP-API row from any IMarkerSupplies and maps the enums back with the nested
 * class's static convertTo* methods. Both directions turn a null row into null and reject any
 * other unexpected object type with an exception.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Calendar;
import java.util.List;

import com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesClass;
import com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesSupplyUnit;
import com.samsung.dpd.sopapi.attributes.MarkerSupplies.MarkerSuppliesType;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.ext.types.IProperty;

import org.apache.log4j.Logger;

/**
 * Binds the generic table adapter to this pair of row types: the first type argument is the
 * interface-side row, the second is the SOP-API row. Apart from the constructor, this class adds
 * only the two row converters at the bottom, and the nested class does the field-level work for
 * them.
 */
public class MarkerSuppliesTableAdapter extends TableSopapiAdapter<IMarkerSupplies, com.samsung.dpd.sopapi.attributes.MarkerSupplies> {

    /**
     * Shared by every row and used only at debug level, to record values that the constructor
     * discards as out of range.
     */
    private static final Logger logger = Logger.getLogger(MarkerSuppliesTableAdapter.class.getName());

    /**
     * Interface-side view of one SOP-API supply row. Most fields are final and fixed once by the
     * constructor. The last four fields are non-final so their setters can overwrite them after
     * construction. The static convertTo* methods invert the enum switches in the constructor and
     * are what getSopApiPropertyTableItem uses to write enums back.
     */
    public static class MarkerSupplies implements IMarkerSupplies {

        private final Integer emptyPages;
        private final String firstMachineSerialNumber;
        private final Calendar firstUsedDate;
        private final Calendar installedDate;
        private final String lastMachineSerialNumber;
        private final Calendar lastUsedDate;
        private final Integer lowPages;
        private final Integer lowThreshold;
        /**
         * Filled from the SOP-API getColor() and written back with setColor(), not from any
         * colorant accessor, despite the field name.
         */
        private final String prtMarkerColorantValue;
        private final MarkerSuppliesClassEnum prtMarkerSuppliesClass;
        /**
         * The prtMarkerSupplies* fields pair with SOP-API accessors by meaning, not by identical
         * names: ColorantIndex, Index, MarkerIndex, MarkerSuppliesLevel, MarkerSuppliesMaxCapacity
         * and MarkerSuppliesDescription. Keep both directions in step when renaming.
         */
        private final Integer prtMarkerSuppliesColorantIndex;
        private final String prtMarkerSuppliesDescription;
        private final Integer prtMarkerSuppliesIndex;
        private final Integer prtMarkerSuppliesLevel;
        private final Integer prtMarkerSuppliesMarkerIndex;
        private final Integer prtMarkerSuppliesMaxCapacity;
        private final MarkerSuppliesSupplyUnitEnum prtMarkerSuppliesSupplyUnit;
        private final MarkerSuppliesTypeEnum prtMarkerSuppliesType;
        private final Integer ratedPages;
        private final RecycledEnum recycled;
        private final String serialNumber;
        private final StatusEnum status;
        private final String supplierId;
        private final Integer totalPages;
        private final String vendorId;

        /**
         * The only mutable fields. Each has a public setter as well as the interface getter, and
         * only replaceCount gets a range check, and only in the constructor.
         */
        private Integer replaceCount;
        private Integer averageCoverage;
        private Integer usedDotPercent;
        private String modelId;

        /**
         * Copies one SOP-API row field by field. A null enum on the source stays null here, while
         * a non-null constant without a case below throws DeviceManagementException with code
         * UnsupportedProperty, so the row is never returned half-built. Each default branch ends
         * in a throw, which also lets every final field count as definitely assigned on every
         * path.
         */
        public MarkerSupplies(com.samsung.dpd.sopapi.attributes.MarkerSupplies tableItem) throws DeviceManagementException {
            // Integer and String fields are copied as returned and stay boxed, so a null from the
            // source is simply held as null and surfaced through the getter.
            this.emptyPages = tableItem.getEmptyPages();
            this.firstMachineSerialNumber = tableItem.getFirstMachineSerialNumber();
            // The three dates go through checkDate, so a Calendar whose year is before 1954 is
            // stored as null. The other plain fields are copied without any check.
            this.firstUsedDate = checkDate(tableItem.getFirstUsedDate());
            this.installedDate = checkDate(tableItem.getInstalledDate());
            this.lastMachineSerialNumber = tableItem.getLastMachineSerialNumber();
            this.lastUsedDate = checkDate(tableItem.getLastUsedDate());
            this.lowPages = tableItem.getLowPages();
            this.lowThreshold = tableItem.getLowThreshold();
            this.prtMarkerSuppliesColorantIndex = tableItem.getColorantIndex();
            this.prtMarkerSuppliesDescription = tableItem.getMarkerSuppliesDescription();
            this.prtMarkerSuppliesIndex = tableItem.getIndex();
            this.prtMarkerSuppliesLevel = tableItem.getMarkerSuppliesLevel();
            this.prtMarkerSuppliesMarkerIndex = tableItem.getMarkerIndex();
            this.prtMarkerSuppliesMaxCapacity = tableItem.getMarkerSuppliesMaxCapacity();
            this.ratedPages = tableItem.getRatedPages();
            this.supplierId = tableItem.getSupplierId();
            this.totalPages = tableItem.getTotalPages();
            this.vendorId = tableItem.getVendorId();
            this.prtMarkerColorantValue = tableItem.getColor();

            // Status comes first, and the four enum blocks that follow share its shape: a null
            // source gives null, each listed constant maps one-to-one to the interface constant of
            // the same meaning, and anything else throws.
            final com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status status = tableItem.getStatus();
            if (status != null) {
                switch (status) {
                    case EMPTY:
                        this.status = StatusEnum.Empty;
                        break;
                    case LOW:
                        this.status = StatusEnum.Low;
                        break;
                    case MISSING:
                        this.status = StatusEnum.Missing;
                        break;
                    case NOT_SUPPORTED:
                        this.status = StatusEnum.NotSupported;
                        break;
                    case OTHER:
                        this.status = StatusEnum.Other;
                        break;
                    case READY:
                        this.status = StatusEnum.Ready;
                        break;
                    case UNKNOWN:
                        this.status = StatusEnum.Unknown;
                        break;
                    default:
                        // Reached only for a non-null Status constant that has no case above. The
                        // message carries the constant through string concatenation.
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + status);
                }
            } else {
                // Needed because status is final: Java requires an explicit assignment on the null
                // path too, or the constructor will not compile.
                this.status = null;
            }

            // Only three recycled constants are accepted. Any other non-null one aborts
            // construction of the whole row, not just this field.
            final com.samsung.dpd.sopapi.attributes.MarkerSupplies.Recycled recycled = tableItem.getRecycled();
            if (recycled != null) {
                switch (recycled) {
                    case GENUINE:
                        this.recycled = RecycledEnum.Genuine;
                        break;
                    case NOT_SUPPORTED:
                        this.recycled = RecycledEnum.NotSupported;
                        break;
                    case RECYCLED:
                        this.recycled = RecycledEnum.Recycled;
                        break;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + recycled);
                }
            } else {
                this.recycled = null;
            }

            // Each of the 35 cases in this switch has its mirror in convertToType, so a type read
            // here and written back returns as the same constant. Adding a constant means adding a
            // case in both switches, or the row throws in one direction.
            final MarkerSuppliesType type = tableItem.getMarkerSuppliesType();
            if (type != null) {
                switch (type) {
                    case OTHER: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Other;
                    }
                    break;
                    case UNKNOWN: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Unknown;
                    }
                    break;
                    case TONER: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Toner;
                    }
                    break;
                    case WASTE_TONER: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.WasteToner;
                    }
                    break;
                    case INK: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Ink;
                    }
                    break;
                    case INK_CARTRIDGE: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.InkCartridge;
                    }
                    break;
                    case INK_RIBBON: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.InkRibbon;
                    }
                    break;
                    case WASTE_INK: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.WasteInk;
                    }
                    break;
                    case OPC: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Opc;
                    }
                    break;
                    case DEVELOPER: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Developer;
                    }
                    break;
                    case FUSER_OIL: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.FuserOil;
                    }
                    break;
                    case SOLID_WAX: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.SolidWax;
                    }
                    break;
                    case RIBBON_WAX: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.RibbonWax;
                    }
                    break;
                    case WASTE_WAX: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.WasteWax;
                    }
                    break;
                    // UNKNOWN and UNKNOWN_VALUE are separate constants on both sides and map to
                    // separate targets, so they must not be merged into one case.
                    case UNKNOWN_VALUE: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.UnknownValue;
                    }
                    break;
                    case FUSER: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Fuser;
                    }
                    break;
                    case CORONA_WIRE: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.CoronaWire;
                    }
                    break;
                    case FUSER_OIL_WICK: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.FuserOilWick;
                    }
                    break;
                    case CLEANER_UNIT: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.CleanerUnit;
                    }
                    break;
                    case FUSER_CLEANING_PAD: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.FuserCleaningPad;
                    }
                    break;
                    case TRANSFER_UNIT: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.TransferUnit;
                    }
                    break;
                    case TONER_CARTRIDGE: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.TonerCartridge;
                    }
                    break;
                    case FUSER_OILER: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.FuserOiler;
                    }
                    break;
                    case WATER: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Water;
                    }
                    break;
                    case WASTE_WATER: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.WasteWater;
                    }
                    break;
                    case GLUE_WATER_ADDITIVE: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.GlueWaterAdditive;
                    }
                    break;
                    case WASTE_PAPER: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.WastePaper;
                    }
                    break;
                    case BINDING_SUPPLY: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.BindingSupply;
                    }
                    break;
                    case BANDING_SUPPLY: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.BandingSupply;
                    }
                    break;
                    case STITCHING_WIRE: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.StitchingWire;
                    }
                    break;
                    case SHRINK_WRAP: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.ShrinkWrap;
                    }
                    break;
                    case PAPER_WRAP: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.PaperWrap;
                    }
                    break;
                    case STAPLES: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Staples;
                    }
                    break;
                    case INSERTS: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Inserts;
                    }
                    break;
                    case COVERS: {
                        this.prtMarkerSuppliesType = MarkerSuppliesTypeEnum.Covers;
                    }
                    break;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + type);
                }
            } else {
                this.prtMarkerSuppliesType = null;
            }

            // The 16 unit cases here mirror the 16 in convertToSupplyUnit one for one. The same
            // null, match and throw rules apply as for status.
            final MarkerSuppliesSupplyUnit markerSuppliesSupplyUnit = tableItem.getMarkerSuppliesSupplyUnit();
            if (markerSuppliesSupplyUnit != null) {
                switch (markerSuppliesSupplyUnit) {
                    case OTHER: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Other;
                    }
                    break;
                    case UNKNOWN: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Unknown;
                    }
                    break;
                    case TEN_THOUSANDTHS_OF_INCHES: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.TenThousandthsOfInches;
                    }
                    break;
                    case MICROMETERS: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Micrometers;
                    }
                    break;
                    case IMPRESSIONS: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Impressions;
                    }
                    break;
                    case SHEETS: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Sheets;
                    }
                    break;
                    case HOURS: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Hours;
                    }
                    break;
                    case THOUSANDTHS_OF_OUNCES: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.ThousandthsOfOunces;
                    }
                    break;
                    case TENTHS_OF_GRAMS: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.TenthsOfGrams;
                    }
                    break;
                    case HUNDRETHS_OF_FLUID_OUNCES: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.HundrethsOfFluidOnces;
                    }
                    break;
                    case TENTHS_OF_MILLILITERS: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.TenthsOfMilliliters;
                    }
                    break;
                    case FEET: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Feet;
                    }
                    break;
                    case METERS: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Meters;
                    }
                    break;
                    case ITEMS: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Items;
                    }
                    break;
                    case PERCENT: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.Percent;
                    }
                    break;
                    case UNKNOWN_VALUE: {
                        this.prtMarkerSuppliesSupplyUnit = MarkerSuppliesSupplyUnitEnum.UnknownValue;
                    }
                    break;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + markerSuppliesSupplyUnit);
                }
            } else {
                this.prtMarkerSuppliesSupplyUnit = null;
            }

            // Only three class constants have a case. Any other non-null one fails the whole row
            // with UnsupportedProperty, since there is no fallback to Other.
            final MarkerSuppliesClass markerSuppliesClass = tableItem.getMarkerSuppliesClass();
            if (markerSuppliesClass != null) {
                switch (markerSuppliesClass) {
                    case OTHER: {
                        this.prtMarkerSuppliesClass = MarkerSuppliesClassEnum.Other;
                    }
                    break;
                    case RECEPTACLE_THAT_IS_FILLED: {
                        this.prtMarkerSuppliesClass = MarkerSuppliesClassEnum.ReceptacleThatIsFilled;
                    }
                    break;
                    case SUPPLY_THAT_IS_CONSUMED: {
                        this.prtMarkerSuppliesClass = MarkerSuppliesClassEnum.SupplyThatIsConsumed;
                    }
                    break;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + markerSuppliesClass);
                }
            } else {
                this.prtMarkerSuppliesClass = null;
            }

            // These getters run only after every enum switch has succeeded, so an unsupported enum
            // above aborts construction before they are read.
            this.serialNumber = tableItem.getSerialNumber();
            this.modelId = tableItem.getModelId();
            // averageCoverage and usedDotPercent are taken as delivered, with no range check,
            // unlike replaceCount below.
            this.averageCoverage = tableItem.getAverageCoverage();
            this.replaceCount = tableItem.getReplaceCount();
            // replaceCount is kept only within 0..1000 inclusive. For example, -1 and 1001 become
            // null, while 0 and 1000 stay. A null source skips the check, because the null test
            // comes first and guards the unboxing comparisons.
            if (this.replaceCount != null && (this.replaceCount < 0 || this.replaceCount > 1000)) {
                logger.debug("Ivalid value of replace count came: " + this.replaceCount + " Set value to null.");
                this.replaceCount = null;
            }
            this.usedDotPercent = tableItem.getUsedDotPercent();
        }

        /**
         * Returns null unchanged and returns any date whose Calendar.YEAR is 1954 or later as the
         * same reference. Earlier dates are logged and replaced by null. For example, a date in
         * 1953 yields null and one on the first day of 1954 is kept. Only the year field decides,
         * never the month or day.
         */
        private Calendar checkDate(Calendar date) {
            if (date == null || date.get(Calendar.YEAR) >= 1954) {
                return date;
            } else {
                // The null case returns in the branch above, so getTime() here always has a
                // Calendar to read.
                logger.debug("Ivalid value of date came: " + date.getTime() + " Set value to null.");
                return null;
            }
        }

        /**
         * Inverse of the status switch in the constructor. Each interface constant maps to the
         * SOP-API constant of the same meaning, null maps to null, and an unmatched constant
         * throws UnsupportedProperty. It is static so the write path can use it on any
         * IMarkerSupplies, not only on instances of this class.
         */
        public static com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status convertToStatus(StatusEnum status) throws DeviceManagementException {
            if (status != null) {
                switch (status) {
                    case Empty:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.EMPTY;
                    case Low:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.LOW;
                    case Missing:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.MISSING;
                    case NotSupported:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.NOT_SUPPORTED;
                    case Other:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.OTHER;
                    case Ready:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.READY;
                    case Unknown:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Status.UNKNOWN;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + status);
                }
            }
            // Reached only for null input, because every non-null path either returns or throws
            // inside the switch.
            return null;
        }

        /**
         * Inverse of the recycled switch in the constructor, with the same three constants. Null
         * gives null and anything unmatched throws.
         */
        public static com.samsung.dpd.sopapi.attributes.MarkerSupplies.Recycled convertToRecycled(RecycledEnum recycled)
            throws DeviceManagementException {
            if (recycled != null) {
                switch (recycled) {
                    case Genuine:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Recycled.GENUINE;
                    case NotSupported:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Recycled.NOT_SUPPORTED;
                    case Recycled:
                        return com.samsung.dpd.sopapi.attributes.MarkerSupplies.Recycled.RECYCLED;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + recycled);
                }
            }
            return null;
        }

        /**
         * Inverse of the type switch in the constructor, with the same 35 constants. Null gives
         * null and an unmatched constant throws UnsupportedProperty rather than falling back to
         * Other or Unknown.
         */
        public static MarkerSuppliesType convertToType(MarkerSuppliesTypeEnum type) throws DeviceManagementException {
            if (type != null) {
                switch (type) {
                    case Other:
                        return MarkerSuppliesType.OTHER;
                    case Unknown:
                        return MarkerSuppliesType.UNKNOWN;
                    case Toner:
                        return MarkerSuppliesType.TONER;
                    case WasteToner:
                        return MarkerSuppliesType.WASTE_TONER;
                    case Ink:
                        return MarkerSuppliesType.INK;
                    case InkCartridge:
                        return MarkerSuppliesType.INK_CARTRIDGE;
                    case InkRibbon:
                        return MarkerSuppliesType.INK_RIBBON;
                    case WasteInk:
                        return MarkerSuppliesType.WASTE_INK;
                    case Opc:
                        return MarkerSuppliesType.OPC;
                    case Developer:
                        return MarkerSuppliesType.DEVELOPER;
                    case FuserOil:
                        return MarkerSuppliesType.FUSER_OIL;
                    case SolidWax:
                        return MarkerSuppliesType.SOLID_WAX;
                    case RibbonWax:
                        return MarkerSuppliesType.RIBBON_WAX;
                    case WasteWax:
                        return MarkerSuppliesType.WASTE_WAX;
                    case UnknownValue:
                        return MarkerSuppliesType.UNKNOWN_VALUE;
                    case Fuser:
                        return MarkerSuppliesType.FUSER;
                    case CoronaWire:
                        return MarkerSuppliesType.CORONA_WIRE;
                    case FuserOilWick:
                        return MarkerSuppliesType.FUSER_OIL_WICK;
                    case CleanerUnit:
                        return MarkerSuppliesType.CLEANER_UNIT;
                    case FuserCleaningPad:
                        return MarkerSuppliesType.FUSER_CLEANING_PAD;
                    case TransferUnit:
                        return MarkerSuppliesType.TRANSFER_UNIT;
                    case TonerCartridge:
                        return MarkerSuppliesType.TONER_CARTRIDGE;
                    case FuserOiler:
                        return MarkerSuppliesType.FUSER_OILER;
                    case Water:
                        return MarkerSuppliesType.WATER;
                    case WasteWater:
                        return MarkerSuppliesType.WASTE_WATER;
                    case GlueWaterAdditive:
                        return MarkerSuppliesType.GLUE_WATER_ADDITIVE;
                    case WastePaper:
                        return MarkerSuppliesType.WASTE_PAPER;
                    case BindingSupply:
                        return MarkerSuppliesType.BINDING_SUPPLY;
                    case BandingSupply:
                        return MarkerSuppliesType.BANDING_SUPPLY;
                    case StitchingWire:
                        return MarkerSuppliesType.STITCHING_WIRE;
                    case ShrinkWrap:
                        return MarkerSuppliesType.SHRINK_WRAP;
                    case PaperWrap:
                        return MarkerSuppliesType.PAPER_WRAP;
                    case Staples:
                        return MarkerSuppliesType.STAPLES;
                    case Inserts:
                        return MarkerSuppliesType.INSERTS;
                    case Covers:
                        return MarkerSuppliesType.COVERS;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + type);
                }
            }
            return null;
        }

        /**
         * Inverse of the unit switch in the constructor, with the same 16 constants. Null gives
         * null and an unmatched constant throws.
         */
        public static MarkerSuppliesSupplyUnit convertToSupplyUnit(MarkerSuppliesSupplyUnitEnum unit) throws DeviceManagementException {
            if (unit != null) {
                switch (unit) {
                    case Other:
                        return MarkerSuppliesSupplyUnit.OTHER;
                    case Unknown:
                        return MarkerSuppliesSupplyUnit.UNKNOWN;
                    case TenThousandthsOfInches:
                        return MarkerSuppliesSupplyUnit.TEN_THOUSANDTHS_OF_INCHES;
                    case Micrometers:
                        return MarkerSuppliesSupplyUnit.MICROMETERS;
                    case Impressions:
                        return MarkerSuppliesSupplyUnit.IMPRESSIONS;
                    case Sheets:
                        return MarkerSuppliesSupplyUnit.SHEETS;
                    case Hours:
                        return MarkerSuppliesSupplyUnit.HOURS;
                    case ThousandthsOfOunces:
                        return MarkerSuppliesSupplyUnit.THOUSANDTHS_OF_OUNCES;
                    case TenthsOfGrams:
                        return MarkerSuppliesSupplyUnit.TENTHS_OF_GRAMS;
                    case HundrethsOfFluidOnces:
                        return MarkerSuppliesSupplyUnit.HUNDRETHS_OF_FLUID_OUNCES;
                    case TenthsOfMilliliters:
                        return MarkerSuppliesSupplyUnit.TENTHS_OF_MILLILITERS;
                    case Feet:
                        return MarkerSuppliesSupplyUnit.FEET;
                    case Meters:
                        return MarkerSuppliesSupplyUnit.METERS;
                    case Items:
                        return MarkerSuppliesSupplyUnit.ITEMS;
                    case Percent:
                        return MarkerSuppliesSupplyUnit.PERCENT;
                    case UnknownValue:
                        return MarkerSuppliesSupplyUnit.UNKNOWN_VALUE;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + unit);
                }
            }
            return null;
        }

        /**
         * Inverse of the class switch in the constructor, covering the same three constants. Null
         * gives null and any other value throws.
         */
        public static MarkerSuppliesClass convertToSuppliesClass(final MarkerSuppliesClassEnum markerSuppliesClass)
            throws DeviceManagementException {
            if (markerSuppliesClass != null) {
                switch (markerSuppliesClass) {
                    case Other:
                        return MarkerSuppliesClass.OTHER;
                    case ReceptacleThatIsFilled:
                        return MarkerSuppliesClass.RECEPTACLE_THAT_IS_FILLED;
                    case SupplyThatIsConsumed:
                        return MarkerSuppliesClass.SUPPLY_THAT_IS_CONSUMED;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + markerSuppliesClass);
                }
            }
            return null;
        }


        /**
         * The getters below only return stored fields. Nothing is computed or validated on read,
         * so the checks made in the constructor are the only filtering a row receives.
         */
        @Override
        public Integer getEmptyPages() {
            return emptyPages;
        }

        @Override
        public String getFirstMachineSerialNumber() {
            return firstMachineSerialNumber;
        }

        @Override
        public Calendar getFirstUsedDate() {
            return firstUsedDate;
        }

        @Override
        public Calendar getInstalledDate() {
            return installedDate;
        }

        @Override
        public String getLastMachineSerialNumber() {
            return lastMachineSerialNumber;
        }

        @Override
        public Calendar getLastUsedDate() {
            return lastUsedDate;
        }

        @Override
        public Integer getLowPages() {
            return lowPages;
        }

        @Override
        public Integer getLowThreshold() {
            return lowThreshold;
        }

        @Override
        public MarkerSuppliesClassEnum getPrtMarkerSuppliesClass() {
            return prtMarkerSuppliesClass;
        }

        @Override
        public Integer getPrtMarkerSuppliesColorantIndex() {
            return prtMarkerSuppliesColorantIndex;
        }

        @Override
        public String getPrtMarkerSuppliesDescription() {
            return prtMarkerSuppliesDescription;
        }

        @Override
        public Integer getPrtMarkerSuppliesIndex() {
            return prtMarkerSuppliesIndex;
        }

        @Override
        public Integer getPrtMarkerSuppliesLevel() {
            return prtMarkerSuppliesLevel;
        }

        @Override
        public Integer getPrtMarkerSuppliesMarkerIndex() {
            return prtMarkerSuppliesMarkerIndex;
        }

        @Override
        public Integer getPrtMarkerSuppliesMaxCapacity() {
            return prtMarkerSuppliesMaxCapacity;
        }

        @Override
        public MarkerSuppliesSupplyUnitEnum getPrtMarkerSuppliesSupplyUnit() {
            return prtMarkerSuppliesSupplyUnit;
        }

        @Override
        public MarkerSuppliesTypeEnum getPrtMarkerSuppliesType() {
            return prtMarkerSuppliesType;
        }

        @Override
        public Integer getRatedPages() {
            return ratedPages;
        }

        @Override
        public RecycledEnum getRecycled() {
            return recycled;
        }

        @Override
        public String getSerialNumber() {
            return serialNumber;
        }

        @Override
        public StatusEnum getStatus() {
            return status;
        }

        @Override
        public String getSupplierId() {
            return supplierId;
        }

        @Override
        public Integer getTotalPages() {
            return totalPages;
        }

        @Override
        public String getVendorId() {
            return vendorId;
        }

        @Override
        public String getPrtMarkerColorantValue() {
            return this.prtMarkerColorantValue;
        }

        /**
         * Stores the value as given. The 0..1000 range check applies only to the value copied in
         * the constructor, not to values set here.
         */
        public void setReplaceCount(Integer replaceCount) {
            this.replaceCount = replaceCount;
        }

        /**
         * Overwrites the coverage copied from the SOP-API row, without any validation.
         */
        public void setAverageCoverage(Integer averageCoverage) {
            this.averageCoverage = averageCoverage;
        }

        /**
         * Overwrites the used-dot value copied from the SOP-API row, without any validation.
         */
        public void setUsedDotPercent(Integer usedDotPercent) {
            this.usedDotPercent = usedDotPercent;
        }

        /**
         * Replaces the model id copied from the SOP-API row. Null is accepted and later written
         * back as null.
         */
        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        @Override
        public Integer getReplaceCount() {
            return replaceCount;
        }

        @Override
        public Integer getAverageCoverage() {
            return averageCoverage;
        }

        @Override
        public Integer getUsedDotPercent() {
            return usedDotPercent;
        }

        @Override
        public String getModelId() {
            return modelId;
        }
    }

    /**
     * Passes the host property and SOP-API attribute name to the base adapter. The name is read
     * back through getSopapiAttributeName() to label the error messages thrown below.
     */
    public MarkerSuppliesTableAdapter(IProperty<List<IMarkerSupplies>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Turns one raw SOP-API row into the interface form. Null gives null. A SOP-API MarkerSupplies
     * is wrapped by the nested constructor, whose enum failures propagate as
     * DeviceManagementException. Any other object type throws IncorrectReturnedValueException
     * naming the attribute.
     */
    @Override
    protected IMarkerSupplies getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        } else if (tableItem instanceof com.samsung.dpd.sopapi.attributes.MarkerSupplies) {
            // Inside this class, an unqualified MarkerSupplies resolves to the nested class, which
            // is why the SOP-API type is always written fully qualified.
            return new MarkerSupplies((com.samsung.dpd.sopapi.attributes.MarkerSupplies) tableItem);
        }
        // Reached only for a non-null object that is not a SOP-API MarkerSupplies.
        throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects ("
            + this.getSopapiAttributeName() + ")");
    }

    /**
     * Builds a SOP-API row from any IMarkerSupplies implementation, not just the nested class.
     * Scalars are copied as read and enums go through the static convertTo* methods. Dates are
     * written as they come, without checkDate, so a year before 1954 from another implementation
     * reaches the SOP-API row unchanged.
     */
    @Override
    protected com.samsung.dpd.sopapi.attributes.MarkerSupplies getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        } else if (tableItem instanceof IMarkerSupplies) {
            final IMarkerSupplies markerSuppliesTableItem = (IMarkerSupplies) tableItem;
            // A new target object is created on every call, and the source row is only read, never
            // modified.
            final com.samsung.dpd.sopapi.attributes.MarkerSupplies markerSupplies = new com.samsung.dpd.sopapi.attributes.MarkerSupplies();
            markerSupplies.setColorantIndex(markerSuppliesTableItem.getPrtMarkerSuppliesColorantIndex());
            markerSupplies.setEmptyPages(markerSuppliesTableItem.getEmptyPages());
            markerSupplies.setFirstMachineSerialNumber(markerSuppliesTableItem.getFirstMachineSerialNumber());
            markerSupplies.setFirstUsedDate(markerSuppliesTableItem.getFirstUsedDate());
            markerSupplies.setIndex(markerSuppliesTableItem.getPrtMarkerSuppliesIndex());
            markerSupplies.setInstalledDate(markerSuppliesTableItem.getInstalledDate());
            markerSupplies.setLastMachineSerialNumber(markerSuppliesTableItem.getLastMachineSerialNumber());
            markerSupplies.setLastUsedDate(markerSuppliesTableItem.getLastUsedDate());
            markerSupplies.setLowPages(markerSuppliesTableItem.getLowPages());
            markerSupplies.setLowThreshold(markerSuppliesTableItem.getLowThreshold());
            markerSupplies.setMarkerIndex(markerSuppliesTableItem.getPrtMarkerSuppliesMarkerIndex());
            // If any enum converter meets an unmatched constant, it throws in the middle of the
            // build, and the partly filled target is discarded along with the exception.
            markerSupplies.setMarkerSuppliesClass(MarkerSuppliesTableAdapter.MarkerSupplies.convertToSuppliesClass(markerSuppliesTableItem
                .getPrtMarkerSuppliesClass()));
            markerSupplies.setMarkerSuppliesDescription(markerSuppliesTableItem.getPrtMarkerSuppliesDescription());
            markerSupplies.setMarkerSuppliesLevel(markerSuppliesTableItem.getPrtMarkerSuppliesLevel());
            markerSupplies.setMarkerSuppliesMaxCapacity(markerSuppliesTableItem.getPrtMarkerSuppliesMaxCapacity());
            markerSupplies.setMarkerSuppliesSupplyUnit(MarkerSuppliesTableAdapter.MarkerSupplies.convertToSupplyUnit(markerSuppliesTableItem
                .getPrtMarkerSuppliesSupplyUnit()));
            markerSupplies.setMarkerSuppliesType(MarkerSuppliesTableAdapter.MarkerSupplies.convertToType(markerSuppliesTableItem
                .getPrtMarkerSuppliesType()));
            markerSupplies.setRatedPages(markerSuppliesTableItem.getRatedPages());
            markerSupplies.setRecycled(MarkerSuppliesTableAdapter.MarkerSupplies.convertToRecycled(markerSuppliesTableItem.getRecycled()));
            markerSupplies.setSerialNumber(markerSuppliesTableItem.getSerialNumber());
            markerSupplies.setStatus(MarkerSuppliesTableAdapter.MarkerSupplies.convertToStatus(markerSuppliesTableItem.getStatus()));
            markerSupplies.setSupplierId(markerSuppliesTableItem.getSupplierId());
            markerSupplies.setTotalPages(markerSuppliesTableItem.getTotalPages());
            markerSupplies.setVendorId(markerSuppliesTableItem.getVendorId());
            markerSupplies.setColor(markerSuppliesTableItem.getPrtMarkerColorantValue());
            // The four fields that have setters on the nested class are copied last. replaceCount
            // is passed through without the 0..1000 check that the read path applies.
            markerSupplies.setModelId(markerSuppliesTableItem.getModelId());
            markerSupplies.setAverageCoverage(markerSuppliesTableItem.getAverageCoverage());
            markerSupplies.setReplaceCount(markerSuppliesTableItem.getReplaceCount());
            markerSupplies.setUsedDotPercent(markerSuppliesTableItem.getUsedDotPercent());

            return markerSupplies;
        }
        // Reached only for a non-null object that does not implement IMarkerSupplies.
        throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects ("
            + this.getSopapiAttributeName() + ")");
    }
}
