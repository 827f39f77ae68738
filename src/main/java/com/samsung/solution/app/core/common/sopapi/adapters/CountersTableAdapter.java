/*
 * Translates counter table rows between the device-side Counter type and the host-side
 * IMarkerCounterUnit type, one row per call. In the read direction a Counter is wrapped in the
 * immutable MarkerCounterUnit, whose constructor maps each of five enum fields with a switch. In
 * the write direction a fresh Counter is built with the static convertTo helpers of that same
 * nested class, which hold the reverse mappings. Because the two mappings mirror each other, a row
 * converted one way and back keeps its colour, duplex, job type, media size, unit and value. Null
 * rows and null fields stay null, while an enum constant with no case fails with an
 * UnsupportedProperty DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Counter;
import com.samsung.dpd.sopapi.attributes.Counter.Color;
import com.samsung.dpd.sopapi.attributes.Counter.Duplex;
import com.samsung.dpd.sopapi.attributes.Counter.JobType;
import com.samsung.dpd.sopapi.attributes.Counter.MediaSize;
import com.samsung.dpd.sopapi.attributes.Counter.Unit;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.ext.types.IProperty;

/**
 * The first type argument is the host row type and the second is the device row type; the host
 * property holds the whole list of rows.
 */
public class CountersTableAdapter extends TableSopapiAdapter<IMarkerCounterUnit, Counter> {

    /**
     * The host list property and the SOP API attribute name go straight to the superclass; the
     * attribute name is read back through getSopapiAttributeName for error messages.
     */
    public CountersTableAdapter(IProperty<List<IMarkerCounterUnit>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Converts one device-side row into host form. Null stays null, any object that is not a
     * Counter is rejected, and a Counter is copied into a new MarkerCounterUnit whose constructor
     * can itself throw for an enum constant it has no case for.
     */
    @Override
    protected IMarkerCounterUnit getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {

        if (tableItem == null) { return null; }
        if (!(tableItem instanceof Counter)) { throw new IncorrectReturnedValueException("The returned value (" + tableItem + ") doesn't contain " + "IMarkerCounterUnit objects (" + getSopapiAttributeName() + ")"); }

        return new MarkerCounterUnit((Counter)tableItem);
    }

    /**
     * Converts one host-side row back into a device Counter, the reverse of the method above. Null
     * stays null, a non-IMarkerCounterUnit object is rejected, and each field goes through the
     * matching static converter of MarkerCounterUnit.
     */
    @Override
    protected Counter getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {

        if (tableItem == null) { return null; }
        if (!(tableItem instanceof IMarkerCounterUnit)) { throw new IncorrectReturnedValueException("The returned value (" + tableItem + ") doesn't contain " + "IMarkerCounterUnit objects (" + getSopapiAttributeName() + ")"); }

        IMarkerCounterUnit markerCounterTableItem = (IMarkerCounterUnit)tableItem;

        // Each call builds a new Counter, so the returned row shares no object with the source
        // item. A null field on the source becomes null here because every converter returns null
        // for null input.
        Counter counter = new Counter();

        // Set color
        counter.setColor(MarkerCounterUnit.convertToColor(markerCounterTableItem.getColor()));

        // Set duplex
        counter.setDuplex(MarkerCounterUnit.convertToDuplex(markerCounterTableItem.getDuplex()));

        // Set job type
        counter.setJobType(MarkerCounterUnit.convertToJobType(markerCounterTableItem.getJobType()));

        // Set media size
        counter.setMediaSize(MarkerCounterUnit.convertToMediaSize(markerCounterTableItem.getMediaSize()));

        // Set unit
        counter.setUnit(MarkerCounterUnit.convertToUnit(markerCounterTableItem.getUnit()));

        // Set value
        counter.setValue(markerCounterTableItem.getValue());

        // Example: an item with FullColor, Simplex, Print, A4, Impressions and value 120 yields a
        // Counter with FULL_COLOR, SIMPLEX, PRINT, A4, IMPRESSIONS and 120; any converter that
        // throws stops the method before a Counter is returned.
        return counter;
    }

    /**
     * Host-side view of a single Counter, built once from it and never changed afterwards, since
     * every field is final and no setter exists. Its static converters provide the opposite
     * mapping, which lets the outer adapter use them without an instance.
     */
    static class MarkerCounterUnit implements IMarkerCounterUnit {

        /**
         * Each enum field is assigned exactly once in the constructor, either to its mapped
         * constant or to null when the Counter field was null.
         */
        private final MediaSizeEnum mediaSize;
        private final DuplexEnum duplex;
        private final ColorEnum color;
        private final JobTypeEnum jobType;
        private final UnitEnum unit;
        /**
         * Kept as an object Long, so a Counter whose value is null yields a row whose getValue
         * returns null.
         */
        private final Long value;

        /**
         * Maps the five enum fields one after another in a fixed order. The first unmapped
         * constant throws, so no partially built row can escape. Example: color MONO_COLOR, duplex
         * DUPLEX and unit SHEETS become MonoColor, Duplex and Sheets.
         */
        public MarkerCounterUnit(Counter tableItem) throws DeviceManagementException {

            // The value needs no mapping and is copied as is before any enum switch can throw.
            this.value = tableItem.getValue();

            Color color = tableItem.getColor();
            // The null check must come before the switch, because switching on a null enum
            // reference throws NullPointerException in Java.
            if (color != null) {
                switch (color) {
                case FULL_COLOR :
                    this.color = ColorEnum.FullColor;
                    break;
                case MONO_COLOR :
                    this.color = ColorEnum.MonoColor;
                    break;
                case SINGLE_COLOR :
                    this.color = ColorEnum.SingleColor;
                    break;
                // Reached only for a Color constant not listed above. Adding a constant to Color
                // without a case here makes construction fail with UnsupportedProperty.
                default :
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + color);
                }
            }else {
                // A final field must be definitely assigned on every path, so the null branch sets
                // it explicitly; the throwing default needs no assignment.
                this.color = null;
            }

            // Same pattern as colour: null maps to null, three known constants are mapped, and any
            // other constant throws.
            Duplex duplex = tableItem.getDuplex();
            if (duplex != null) {
                switch (duplex) {
                case DUPLEX :
                    this.duplex = DuplexEnum.Duplex;
                    break;
                case DUPLEX_SINGLE :
                    this.duplex = DuplexEnum.DuplexSingle;
                    break;
                case SIMPLEX :
                    this.duplex = DuplexEnum.Simplex;
                    break;
                default :
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + duplex);
                }
            }else {
                this.duplex = null;
            }

            // Nine job types are mapped here. convertToJobType holds the same nine pairs in
            // reverse and must be kept in step with this switch.
            JobType jobType = tableItem.getJobType();
            if (jobType != null) {
                switch (jobType) {
                case COPY :
                    this.jobType = JobTypeEnum.Copy;
                    break;
                case DIGITAL_RECEIVE :
                    this.jobType = JobTypeEnum.DigitalReceive;
                    break;
                case DIGITAL_SEND :
                    this.jobType = JobTypeEnum.DigitalSend;
                    break;
                case FAX_OUT :
                    this.jobType = JobTypeEnum.FaxOut;
                    break;
                case FAX_IN :
                    this.jobType = JobTypeEnum.FaxIn;
                    break;
                case LOCAL_STORAGE :
                    this.jobType = JobTypeEnum.LocalStorage;
                    break;
                case PRINT :
                    this.jobType = JobTypeEnum.Print;
                    break;
                case REPORT :
                    this.jobType = JobTypeEnum.Report;
                    break;
                case SCAN :
                    this.jobType = JobTypeEnum.Scan;
                    break;
                default :
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + jobType);
                }
            }else {
                this.jobType = null;
            }

            // Thirty-two media sizes are mapped. The reverse table in convertToMediaSize has to
            // list the same pairs, or a round trip would throw for the missing one.
            MediaSize mediaSize = tableItem.getMediaSize();
            if (mediaSize != null) {
                switch (mediaSize) {
                case A3 :
                    this.mediaSize = MediaSizeEnum.A3;
                    break;
                // The constant names differ in spelling between the two enums here, so this pair
                // cannot be matched by name; the reverse case in convertToMediaSize maps A30Over
                // back to A3OVER.
                case A3OVER :
                    this.mediaSize = MediaSizeEnum.A30Over;
                    break;
                case A4 :
                    this.mediaSize = MediaSizeEnum.A4;
                    break;
                case A4P :
                    this.mediaSize = MediaSizeEnum.A4P;
                    break;
                case A6 :
                    this.mediaSize = MediaSizeEnum.A6;
                    break;
                case A5 :
                    this.mediaSize = MediaSizeEnum.A5;
                    break;
                case A5P :
                    this.mediaSize = MediaSizeEnum.A5P;
                    break;
                case B5ENVELOPE :
                    this.mediaSize = MediaSizeEnum.B5Envelope;
                    break;
                case C5 :
                    this.mediaSize = MediaSizeEnum.C5;
                    break;
                case C6 :
                    this.mediaSize = MediaSizeEnum.C6;
                    break;
                case COM10 :
                    this.mediaSize = MediaSizeEnum.Com10;
                    break;
                case CUSTOM :
                    this.mediaSize = MediaSizeEnum.Custom;
                    break;
                case DL :
                    this.mediaSize = MediaSizeEnum.DL;
                    break;
                case EXECUTIVE :
                    this.mediaSize = MediaSizeEnum.Executive;
                    break;
                case EXECUTIVEP :
                    this.mediaSize = MediaSizeEnum.Executivep;
                    break;
                case FOLIO :
                    this.mediaSize = MediaSizeEnum.Folio;
                    break;
                case ISOB5 :
                    this.mediaSize = MediaSizeEnum.IsoB5;
                    break;
                case JISB4 :
                    this.mediaSize = MediaSizeEnum.JisB4;
                    break;
                case JISB5 :
                    this.mediaSize = MediaSizeEnum.JisB5;
                    break;
                case JISB5P :
                    this.mediaSize = MediaSizeEnum.JisB5P;
                    break;
                case JPOST :
                    this.mediaSize = MediaSizeEnum.JPost;
                    break;
                case JPOSTD :
                    this.mediaSize = MediaSizeEnum.JPostD;
                    break;
                case LARGE :
                    this.mediaSize = MediaSizeEnum.Large;
                    break;
                case LEDGER :
                    this.mediaSize = MediaSizeEnum.Ledger;
                    break;
                case LEGAL :
                    this.mediaSize = MediaSizeEnum.Legal;
                    break;
                case LETTER :
                    this.mediaSize = MediaSizeEnum.Letter;
                    break;
                case LETTERP :
                    this.mediaSize = MediaSizeEnum.LetterP;
                    break;
                case MONARCH :
                    this.mediaSize = MediaSizeEnum.Monarch;
                    break;
                case POSTA6 :
                    this.mediaSize = MediaSizeEnum.PostA6;
                    break;
                case SMALL :
                    this.mediaSize = MediaSizeEnum.Small;
                    break;
                case STATEMENT :
                    this.mediaSize = MediaSizeEnum.Statement;
                    break;
                case STATEMENTP :
                    this.mediaSize = MediaSizeEnum.Statementp;
                    break;
                default :
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + mediaSize);
                }
            }else {
                this.mediaSize = null;
            }

            // Fifteen units are mapped, including UNKNOWN and OTHER, which are ordinary constants
            // here and not a fallback for unmapped values.
            Unit unit = tableItem.getUnit();
            if (unit != null) {
                switch (unit) {
                case FEET :
                    this.unit = UnitEnum.Feet;
                    break;
                case HOURS :
                    this.unit = UnitEnum.Hours;
                    break;
                case HUNDRETHS_OF_FLUID_OUNCES :
                    this.unit = UnitEnum.HundrethsOfFluidOunces;
                    break;
                case IMPRESSIONS :
                    this.unit = UnitEnum.Impressions;
                    break;
                case ITEMS :
                    this.unit = UnitEnum.Items;
                    break;
                case METERS :
                    this.unit = UnitEnum.Meters;
                    break;
                case MICROMETERS :
                    this.unit = UnitEnum.Micrometers;
                    break;
                case OTHER :
                    this.unit = UnitEnum.Other;
                    break;
                case PERCENT :
                    this.unit = UnitEnum.Percent;
                    break;
                case SHEETS :
                    this.unit = UnitEnum.Sheets;
                    break;
                case TEN_THOUSANDTHS_OF_INCHES :
                    this.unit = UnitEnum.TenThousandthsOfInches;
                    break;
                case TENTHS_OF_GRAMS :
                    this.unit = UnitEnum.TenthsOfGrams;
                    break;
                case TENTHS_OF_MILLILITERS :
                    this.unit = UnitEnum.TenthsOfMilliliters;
                    break;
                case THOUSANDTHS_OF_OUNCES :
                    this.unit = UnitEnum.ThousandthsOfOunces;
                    break;
                case UNKNOWN :
                    this.unit = UnitEnum.Unknown;
                    break;
                default :
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + unit);
                }
            }else {
                this.unit = null;
            }
        }

        /**
         * Reverse of the colour switch in the constructor: null returns null, each known host
         * constant returns its device counterpart, and any other constant throws
         * UnsupportedProperty.
         */
        public static Color convertToColor(ColorEnum color) throws DeviceManagementException {

             if (color != null) {
                 switch (color) {
                 case FullColor :
                     return Color.FULL_COLOR;
                 case MonoColor :
                     return Color.MONO_COLOR;
                 case SingleColor :
                     return Color.SINGLE_COLOR;
                 default :
                     throw new DeviceManagementException(null,
                         DeviceManagementExceptionCode.UnsupportedProperty,
                         "Unknown value: " + color);
                 }
             }

             // Only reached when the argument is null, since every non-null path either returns
             // inside the switch or throws.
             return null;
        }

        /**
         * Reverse of the duplex mapping. Example: DuplexSingle returns DUPLEX_SINGLE, and null
         * returns null.
         */
        public static Duplex convertToDuplex(DuplexEnum duplex) throws DeviceManagementException {

            if (duplex != null) {
                switch (duplex) {
                case Duplex :
                    return Duplex.DUPLEX;
                case DuplexSingle :
                    return Duplex.DUPLEX_SINGLE;
                case Simplex :
                    return Duplex.SIMPLEX;
                default :
                    throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty,
                        "Unknown value: " + duplex);
                }
            }

            return null;
        }

        /**
         * Reverse of the media size mapping, with one case per constant handled in the
         * constructor. A constant present there but missing here would make
         * getSopApiPropertyTableItem throw on write.
         */
        public static MediaSize convertToMediaSize(MediaSizeEnum mediaSize) throws DeviceManagementException {

            if (mediaSize != null) {
                switch (mediaSize) {
                case A3 :
                    return MediaSize.A3;
                // Counterpart of the A3OVER case in the constructor; the two spellings must stay
                // paired by hand.
                case A30Over :
                    return MediaSize.A3OVER;
                case A4 :
                    return MediaSize.A4;
                case A4P :
                    return MediaSize.A4P;
                case A6 :
                    return MediaSize.A6;
                case A5 :
                    return MediaSize.A5;
                case A5P :
                    return MediaSize.A5P;
                case B5Envelope :
                    return MediaSize.B5ENVELOPE;
                case C5 :
                    return MediaSize.C5;
                case C6 :
                    return MediaSize.C6;
                case Com10 :
                    return MediaSize.COM10;
                case Custom :
                    return MediaSize.CUSTOM;
                case DL :
                    return MediaSize.DL;
                case Executive :
                    return MediaSize.EXECUTIVE;
                case Executivep :
                    return MediaSize.EXECUTIVEP;
                case Folio :
                    return MediaSize.FOLIO;
                case IsoB5 :
                    return MediaSize.ISOB5;
                case JisB4 :
                    return MediaSize.JISB4;
                case JisB5 :
                    return MediaSize.JISB5;
                case JisB5P :
                    return MediaSize.JISB5P;
                case JPost :
                    return MediaSize.JPOST;
                case JPostD :
                    return MediaSize.JPOSTD;
                case Large :
                    return MediaSize.LARGE;
                case Ledger :
                    return MediaSize.LEDGER;
                case Legal :
                    return MediaSize.LEGAL;
                case Letter :
                    return MediaSize.LETTER;
                case LetterP :
                    return MediaSize.LETTERP;
                case Monarch :
                    return MediaSize.MONARCH;
                case PostA6 :
                    return MediaSize.POSTA6;
                case Small :
                    return MediaSize.SMALL;
                case Statement :
                    return MediaSize.STATEMENT;
                case Statementp :
                    return MediaSize.STATEMENTP;
                default :
                    throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty,
                        "Unknown value: " + mediaSize);
                }
            }

            return null;
        }

        /**
         * Reverse of the job type mapping. Example: LocalStorage returns LOCAL_STORAGE, and null
         * returns null.
         */
        public static JobType convertToJobType(JobTypeEnum jobType) throws DeviceManagementException {

            if (jobType != null) {
                switch (jobType) {
                case Copy :
                    return JobType.COPY;
                case DigitalReceive :
                    return JobType.DIGITAL_RECEIVE;
                case DigitalSend :
                    return JobType.DIGITAL_SEND;
                case FaxOut :
                    return JobType.FAX_OUT;
                case FaxIn :
                    return JobType.FAX_IN;
                case LocalStorage :
                    return JobType.LOCAL_STORAGE;
                case Print :
                    return JobType.PRINT;
                case Report :
                    return JobType.REPORT;
                case Scan :
                    return JobType.SCAN;
                default :
                    throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty,
                        "Unknown value: " + jobType);
                }
            }

            return null;
        }

        /**
         * Reverse of the unit mapping, covering the same fifteen constants as the constructor.
         */
        public static Unit convertToUnit(UnitEnum unit) throws DeviceManagementException {

            if (unit != null) {
                switch (unit) {
                case Feet :
                    return Unit.FEET;
                case Hours :
                    return Unit.HOURS;
                case HundrethsOfFluidOunces :
                    return Unit.HUNDRETHS_OF_FLUID_OUNCES;
                case Impressions :
                    return Unit.IMPRESSIONS;
                case Items :
                    return Unit.ITEMS;
                case Meters :
                    return Unit.METERS;
                case Micrometers :
                    return Unit.MICROMETERS;
                case Other :
                    return Unit.OTHER;
                case Percent :
                    return Unit.PERCENT;
                case Sheets :
                    return Unit.SHEETS;
                case TenThousandthsOfInches :
                    return Unit.TEN_THOUSANDTHS_OF_INCHES;
                case TenthsOfGrams :
                    return Unit.TENTHS_OF_GRAMS;
                case TenthsOfMilliliters :
                    return Unit.TENTHS_OF_MILLILITERS;
                case ThousandthsOfOunces :
                    return Unit.THOUSANDTHS_OF_OUNCES;
                case Unknown :
                    return Unit.UNKNOWN;
                default :
                    throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty,
                        "Unknown value: " + unit);
                }
            }

            // A null unit produces a Counter with a null unit rather than UNKNOWN.
            return null;
        }

        /**
         * The getters return the values fixed at construction, so repeated calls on one row always
         * agree.
         */
        @Override
        public ColorEnum getColor() {
            return this.color;
        }

        @Override
        public DuplexEnum getDuplex() {
            return this.duplex;
        }

        @Override
        public JobTypeEnum getJobType() {
            return this.jobType;
        }

        @Override
        public MediaSizeEnum getMediaSize() {
            return this.mediaSize;
        }

        @Override
        public UnitEnum getUnit() {
            return this.unit;
        }

        /**
         * Returns the count exactly as read from the Counter, including null.
         */
        @Override
        public Long getValue() {
            return this.value;
        }
    }
}
