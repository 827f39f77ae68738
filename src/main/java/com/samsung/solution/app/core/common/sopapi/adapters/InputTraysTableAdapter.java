/*
 * Adapts the input-tray table between SOPAPI tray objects and the IInputTray view held by the host
 * property. The nested InputTray copies one SOPAPI tray into a read-only snapshot and translates
 * its capacity unit, status and type enums in its constructor. Its static convertTo methods
 * translate those enums back the other way. The two adapter overrides choose the direction:
 * getUntithruPropertyTableItem wraps a SOPAPI item in an InputTray, and getSopApiPropertyTableItem
 * builds a fresh SOPAPI tray from any IInputTray, field by field. Null items pass through as null,
 * and items of another class raise IncorrectReturnedValueException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.SubUnitStatus;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.IInputTray;
import net.xoaframework.devicemanagement.properties.types.SubUnitStatusEnum;
import net.xoaframework.ext.types.IProperty;

public class InputTraysTableAdapter extends TableSopapiAdapter<IInputTray, com.samsung.dpd.sopapi.attributes.InputTray> {

    /**
     * Read-only IInputTray built from one SOPAPI tray. Every field is final and set once in the
     * constructor, so later changes to the source tray are not reflected here.
     */
    public static class InputTray implements IInputTray {

        private final CapacityUnitEnum capacityUnit;
        private final Integer currentLevel;
        private final String description;
        private final Integer maxCapacity;
        private final String mediaName;
        private final String mediaType;
        private final String model;
        private final String name;
        private final String serialNumber;
        private final TypeEnum type;
        private final SubUnitStatusEnum status;

        /**
         * Plain values are copied unchanged, nulls included, and then the three enums are
         * translated. An unmapped status or type aborts construction with UnsupportedProperty,
         * while an unmapped capacity unit is stored as null. Because the fields are final, every
         * branch below must either assign its field or throw. That is why each switch has a
         * default and each null check has an else.
         */
        public InputTray(com.samsung.dpd.sopapi.attributes.InputTray tableItem) throws DeviceManagementException {
            this.currentLevel = tableItem.getCurrentLevel();
            this.description = tableItem.getDescription();
            this.maxCapacity = tableItem.getMaxCapacity();
            this.mediaName = tableItem.getMediaName();
            this.mediaType = tableItem.getMediaType();
            this.model = tableItem.getModel();
            this.name = tableItem.getName();
            this.serialNumber = tableItem.getSerialNumber();

            // The SOPAPI unit names map one to one onto CapacityUnitEnum constants, so SHEETS
            // becomes sheets, and a null unit stays null.
            com.samsung.dpd.sopapi.attributes.InputTray.CapacityUnit capacityUnit = tableItem.getCapacityUnit();
            if (capacityUnit != null) {
                switch (capacityUnit) {
                case METERS:
                    this.capacityUnit = CapacityUnitEnum.meeters;
                    break;
                case MICROMETERS:
                    this.capacityUnit = CapacityUnitEnum.micrometers;
                    break;
                case SHEETS:
                    this.capacityUnit = CapacityUnitEnum.sheets;
                    break;
                case TEN_THOUSANDTHS_OF_INCHES:
                    this.capacityUnit = CapacityUnitEnum.tenThousandthsOfInches;
                    break;
                // A unit outside the four listed falls back to null instead of throwing, so a tray
                // with an unrecognised unit still loads.
                default:
                    this.capacityUnit = null;
                    break;

                }
            } else {
                this.capacityUnit = null;
            }

            // Status maps name for name, so AVAILABLE_AND_IDLE becomes AvailableAndIdle. Unlike
            // the capacity unit, an unlisted value throws here, which rejects the whole tray.
            SubUnitStatus status = tableItem.getStatus();
            if (status != null) {
                switch (status) {

                case AVAILABLE_AND_ACTIVE:
                    this.status = SubUnitStatusEnum.AvailableAndActive;
                    break;
                case AVAILABLE_AND_BUSY:
                    this.status = SubUnitStatusEnum.AvailableAndBusy;
                    break;
                case AVAILABLE_AND_IDLE:
                    this.status = SubUnitStatusEnum.AvailableAndIdle;
                    break;
                case AVAILABLE_AND_STANDBY:
                    this.status = SubUnitStatusEnum.AvailableAndStandby;
                    break;
                case UNAVAILABLE_AND_ONREQUEST:
                    this.status = SubUnitStatusEnum.UnAvailableAndOnRequest;
                    break;
                case UNAVAILABLE_BECAUSE_BROKEN:
                    this.status = SubUnitStatusEnum.UnavailableBecauseBroken;
                    break;
                case UNKNOWN:
                    this.status = SubUnitStatusEnum.Unknown;
                    break;
                default:
                    throw new DeviceManagementException(null,
                            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + status);
                }
            } else {
                this.status = null;
            }

            // Type follows the same rule as status: the seven listed values map across, null stays
            // null, and anything else throws UnsupportedProperty.
            com.samsung.dpd.sopapi.attributes.InputTray.Type type = tableItem.getType();
            if (type != null) {
                switch (type) {

                case CONTINUOUS_FAN_FOLD:
                    this.type = TypeEnum.ContinousFanFold;
                    break;
                case CONTINUOUS_ROLL:
                    this.type = TypeEnum.ContinousRoll;
                    break;
                case OTHER:
                    this.type = TypeEnum.Other;
                    break;
                case SHEET_FEED_AUTO_NON_REMOVABLE_TRAY:
                    this.type = TypeEnum.SheetFeedAutoNonRemoveableTray;
                    break;
                case SHEET_FEED_AUTO_REMOVABLE_TRAY:
                    this.type = TypeEnum.SheetFeedAutoRemoveableTray;
                    break;
                case SHEET_FEED_MANUAL:
                    this.type = TypeEnum.SheetFeedManual;
                    break;
                case UNKNOWN:
                    this.type = TypeEnum.Unknown;
                    break;
                default:
                    throw new DeviceManagementException(null,
                            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + type);
                }
            } else {
                this.type = null;
            }

        }

        /**
         * Convert IInputTray.CapacityUnitEnum to
         * com.samsung.dpd.sopapi.attributes.InputTray.CapacityUnit
         */
        public static com.samsung.dpd.sopapi.attributes.InputTray.CapacityUnit convertToCapacityUnit(
                IInputTray.CapacityUnitEnum capacityUnitEnum) throws DeviceManagementException {

            // Inverse of the constructor's unit mapping, used when a tray is written back. Here an
            // unlisted constant throws instead of yielding null, and a null unit returns null, so
            // an unset unit stays unset in the built SOPAPI tray.
            if (capacityUnitEnum != null) {
                switch (capacityUnitEnum) {
                case meeters:
                    return com.samsung.dpd.sopapi.attributes.InputTray.CapacityUnit.METERS;
                case micrometers:
                    return com.samsung.dpd.sopapi.attributes.InputTray.CapacityUnit.MICROMETERS;
                case sheets:
                    return com.samsung.dpd.sopapi.attributes.InputTray.CapacityUnit.SHEETS;
                case tenThousandthsOfInches:
                    return com.samsung.dpd.sopapi.attributes.InputTray.CapacityUnit.TEN_THOUSANDTHS_OF_INCHES;
                default:
                    throw new DeviceManagementException(null,
                            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + capacityUnitEnum);
                }
            } else {
                return null;
            }
        }

        /**
         * Convert SubUnitStatusEnum to SubUnitStatus
         */
        public static SubUnitStatus convertToStatus(SubUnitStatusEnum subUnitStatusEnum)
                throws DeviceManagementException {
            // Inverse of the status mapping, and the two directions round-trip: AVAILABLE_AND_BUSY
            // read in becomes AvailableAndBusy and is written back as AVAILABLE_AND_BUSY.
            if (subUnitStatusEnum != null) {
                switch (subUnitStatusEnum) {
                case AvailableAndActive:
                    return SubUnitStatus.AVAILABLE_AND_ACTIVE;
                case AvailableAndBusy:
                    return SubUnitStatus.AVAILABLE_AND_BUSY;
                case AvailableAndIdle:
                    return SubUnitStatus.AVAILABLE_AND_IDLE;
                case AvailableAndStandby:
                    return SubUnitStatus.AVAILABLE_AND_STANDBY;
                case UnAvailableAndOnRequest:
                    return SubUnitStatus.UNAVAILABLE_AND_ONREQUEST;
                case UnavailableBecauseBroken:
                    return SubUnitStatus.UNAVAILABLE_BECAUSE_BROKEN;
                case Unknown:
                    return SubUnitStatus.UNKNOWN;
                default:
                    throw new DeviceManagementException(null,
                            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + subUnitStatusEnum);
                }
            } else {
                return null;
            }

        }

        /**
         * Convert TypeEnum to InputTray.Type
         */
        public static com.samsung.dpd.sopapi.attributes.InputTray.Type convertToType(TypeEnum typeEnum)
                throws DeviceManagementException {
            // Inverse of the constructor's type mapping. Null in gives null out, and a constant
            // not listed here throws UnsupportedProperty.
            if (typeEnum != null) {
                switch (typeEnum) {
                case ContinousFanFold:
                    return com.samsung.dpd.sopapi.attributes.InputTray.Type.CONTINUOUS_FAN_FOLD;
                case ContinousRoll:
                    return com.samsung.dpd.sopapi.attributes.InputTray.Type.CONTINUOUS_ROLL;
                case Other:
                    return com.samsung.dpd.sopapi.attributes.InputTray.Type.OTHER;
                case SheetFeedAutoNonRemoveableTray:
                    return com.samsung.dpd.sopapi.attributes.InputTray.Type.SHEET_FEED_AUTO_NON_REMOVABLE_TRAY;
                case SheetFeedAutoRemoveableTray:
                    return com.samsung.dpd.sopapi.attributes.InputTray.Type.SHEET_FEED_AUTO_REMOVABLE_TRAY;
                case SheetFeedManual:
                    return com.samsung.dpd.sopapi.attributes.InputTray.Type.SHEET_FEED_MANUAL;
                case Unknown:
                    return com.samsung.dpd.sopapi.attributes.InputTray.Type.UNKNOWN;
                default:
                    throw new DeviceManagementException(null,
                            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + typeEnum);
                }
            } else {
                return null;
            }
        }

        /**
         * The getters return the values captured at construction. A getter returns null wherever
         * the source tray had null, and getCapacityUnit also returns null for an unmapped unit.
         */
        @Override
        public CapacityUnitEnum getCapacityUnit() {
            return capacityUnit;
        }

        @Override
        public Integer getCurrentLevel() {
            return currentLevel;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public Integer getMaxCapacity() {
            return maxCapacity;
        }

        @Override
        public String getMediaName() {
            return mediaName;
        }

        @Override
        public String getModel() {
            return model;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getSerialNumber() {
            return serialNumber;
        }

        @Override
        public TypeEnum getType() {
            return type;
        }

        @Override
        public SubUnitStatusEnum getStatus() {
            return status;
        }

        @Override
        public String getMediaType() {
            return mediaType;
        }
    }

    /**
     * Binds the adapter to the host property that holds the tray list and to the SOPAPI attribute
     * name. Both conversions put that name into their error messages.
     */
    public InputTraysTableAdapter(IProperty<List<IInputTray>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected IInputTray getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        // A null item maps to null instead of throwing, so a null entry passes through.
        if (tableItem == null) {
            return null;
        } else {
            if (tableItem instanceof com.samsung.dpd.sopapi.attributes.InputTray) {
                // The InputTray constructor can throw DeviceManagementException for an unmapped
                // status or type, and that exception propagates to the caller unchanged.
                return new InputTray((com.samsung.dpd.sopapi.attributes.InputTray) tableItem);
            } else {
                // Any other class is reported as IncorrectReturnedValueException, which carries
                // the attribute name and the Unknown exception code.
                throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects ("
                        + getSopapiAttributeName() + ")");
            }
        }
    }

    /**
     * Convert IInputTray to com.samsung.dpd.sopapi.attributes.InputTray
     */
    @Override
    protected com.samsung.dpd.sopapi.attributes.InputTray getSopApiPropertyTableItem(Object tableItem)
            throws DeviceManagementException {
        // Null maps to null here as well, which mirrors the read direction.
        if (tableItem == null) {
            return null;
        } else {
            // Any IInputTray is accepted, not only the nested InputTray, so values supplied by
            // other implementations convert too.
            if (tableItem instanceof IInputTray) {
                IInputTray inputTrayTableItem = (IInputTray) tableItem;

                // A new SOPAPI tray is filled and returned on each call. If one of the three enum
                // conversions throws, this half-built object is discarded and never returned.
                com.samsung.dpd.sopapi.attributes.InputTray inputTray = new com.samsung.dpd.sopapi.attributes.InputTray();

                // Enum fields go through the static converters, which throw on unlisted constants.
                // The scalar fields below are copied as they are, nulls included.
                inputTray.setCapacityUnit(InputTray.convertToCapacityUnit(inputTrayTableItem.getCapacityUnit()));
                inputTray.setCurrentLevel(inputTrayTableItem.getCurrentLevel());
                inputTray.setDescription(inputTrayTableItem.getDescription());
                inputTray.setMaxCapacity(inputTrayTableItem.getMaxCapacity());
                inputTray.setMediaName(inputTrayTableItem.getMediaName());
                inputTray.setMediaType(inputTrayTableItem.getMediaType());
                inputTray.setModel(inputTrayTableItem.getModel());
                inputTray.setName(inputTrayTableItem.getName());
                inputTray.setSerialNumber(inputTrayTableItem.getSerialNumber());
                inputTray.setStatus(InputTray.convertToStatus(inputTrayTableItem.getStatus()));
                inputTray.setType(InputTray.convertToType(inputTrayTableItem.getType()));

                return inputTray;

            } else {
                // An object that is not an IInputTray is rejected with the same exception type and
                // message as in the read direction.
                throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects ("
                        + getSopapiAttributeName() + ")");
            }

        }
    }
}
