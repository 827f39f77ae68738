/*
 * Translates output tray table rows both ways between the SOP API OutputTray bean and the XOA
 * IOutputTray interface, as the two row hooks of TableSopapiAdapter. Reading wraps each SOP API
 * bean in the nested OutputTray, which copies its fields once and turns status and type into their
 * XOA forms. Writing builds a fresh SOP API bean from any IOutputTray. For that, it uses the
 * nested class's static converters for status and type, so both directions pair the enums in this
 * one file. A null row, status or type gives null, and a row of the wrong class or an unpaired
 * enum constant raises an exception.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.SubUnitStatus;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.IOutputTray;
import net.xoaframework.ext.types.IProperty;

/**
 * <p>OutputTraysTable adapter
 *
 * <p>Converts output tray table items between the SOP API and XOA representations.
 */
public class OutputTraysTableAdapter
        extends TableSopapiAdapter<IOutputTray, com.samsung.dpd.sopapi.attributes.OutputTray> {

    /**
     * hostProperty is the XOA list property the rows belong to, and sopapiAttributeName names the
     * SOP API attribute. Both go to the base class unchanged; the name is read back through
     * getSopapiAttributeName for error messages.
     */
    public OutputTraysTableAdapter(IProperty<List<IOutputTray>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Converts one row read from the SOP API into its XOA form. The row arrives as Object, so its
     * class is checked before it is wrapped.
     */
    @Override
    protected IOutputTray getUntithruPropertyTableItem(Object tableItem)
            throws DeviceManagementException {
        // A null row maps to a null XOA row instead of an exception.
        if (tableItem == null) {
            return null;
        }
        if (tableItem instanceof com.samsung.dpd.sopapi.attributes.OutputTray) {
            return new OutputTray((com.samsung.dpd.sopapi.attributes.OutputTray) tableItem);
        } else {
            // Any other class fails with IncorrectReturnedValueException, which carries the
            // attribute name so the table that returned it can be identified.
            throw new IncorrectReturnedValueException("The returned value doesn't contain objects ("
                    + getSopapiAttributeName() + ")");
        }

    }

    /**
     * Converts one XOA row into a new SOP API bean, built on each call and filled field by field
     * from the row's getters.
     */
    @Override
    protected com.samsung.dpd.sopapi.attributes.OutputTray getSopApiPropertyTableItem(Object tableItem)
            throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        }
        if (tableItem instanceof IOutputTray) {

            IOutputTray outputTrayTableItem = (IOutputTray) tableItem;
            com.samsung.dpd.sopapi.attributes.OutputTray outputTray = new com.samsung.dpd.sopapi.attributes.OutputTray();
            outputTray.setDescription(outputTrayTableItem.getDescription());
            outputTray.setMaxCapacity(outputTrayTableItem.getMaxCapacity());
            outputTray.setModel(outputTrayTableItem.getModel());
            outputTray.setName(outputTrayTableItem.getName());
            outputTray.setRemainingCapacity(outputTrayTableItem.getRemainingCapacity());
            outputTray.setSerialNumber(outputTrayTableItem.getSerialNumber());
            // On the XOA side, status is a String. convertToStatus needs it to match a
            // SubUnitStatus constant name exactly, and an unknown name aborts the whole row with
            // DeviceManagementException.
            outputTray.setStatus(OutputTray.convertToStatus(outputTrayTableItem.getStatus()));
            // Type goes back through the same seven-way pairing the nested constructor uses, in
            // reverse.
            outputTray.setType(OutputTray.convertToType(outputTrayTableItem.getType()));

            return outputTray;
        } else {
            // Same failure as the reading direction, raised when the row is not an IOutputTray.
            throw new IncorrectReturnedValueException("The returned value doesn't contain objects ("
                    + getSopapiAttributeName() + ")");
        }
    }

    /**
     * Read-only snapshot of one SOP API tray: every field is final and set once in the
     * constructor, and each getter just returns its field.
     */
    public static class OutputTray implements IOutputTray {

        private final String description;
        private final Integer maxCapacity;
        private final String model;
        private final String name;
        private final Integer remainingCapacity;
        private final String serialNumber;
        private final TypeEnum type;
        /**
         * Holds the text of the SOP API status, or null when the bean had none.
         */
        private final String status;


        /**
         * outputTray is dereferenced without a null check, so callers must pass a bean;
         * getUntithruPropertyTableItem screens out null first. A type outside the seven handled
         * constants throws rather than leaving a null type.
         */
        public OutputTray(com.samsung.dpd.sopapi.attributes.OutputTray outputTray) throws DeviceManagementException {

            this.description = outputTray.getDescription();
            this.maxCapacity = outputTray.getMaxCapacity();
            this.model = outputTray.getModel();
            this.name = outputTray.getName();
            this.remainingCapacity = outputTray.getRemainingCapacity();
            this.serialNumber = outputTray.getSerialNumber();
            SubUnitStatus status = outputTray.getStatus();
            // The status is stored via toString, so the kept text is whatever SubUnitStatus prints
            // for that constant.
            if (status != null) {
                this.status = status.toString();
            } else {
                this.status = null;
            }
            com.samsung.dpd.sopapi.attributes.OutputTray.Type type = outputTray.getType();
            if (type != null) {
                // Each SOP API constant maps to the XOA constant as TypeEnum spells it. For
                // example, REMOVABLE_BIN becomes RemoveableBin and CONTINUOUS_FAN_FOLD becomes
                // ContinousFanFold.
                switch (type) {
                    case CONTINUOUS_FAN_FOLD:
                        this.type = TypeEnum.ContinousFanFold;
                        break;
                    case CONTINUOUS_ROLL_DEVICE:
                        this.type = TypeEnum.ContinousRollDevice;
                        break;
                    case MAIL_BOX:
                        this.type = TypeEnum.MailBox;
                        break;
                    case REMOVABLE_BIN:
                        this.type = TypeEnum.RemoveableBin;
                        break;
                    case OTHER:
                        this.type = TypeEnum.Other;
                        break;
                    case UNKNOWN:
                        this.type = TypeEnum.Unknown;
                        break;
                    case UN_REMOVABLE_BIN:
                        this.type = TypeEnum.UnRemoveableBin;
                        break;
                    // Reached for any SOP API type constant not listed above, so the constructor
                    // fails instead of building a half-filled tray.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + type);
                }
            } else {
                this.type = null;
            }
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
        public String getModel() {
            return model;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Integer getRemainingCapacity() {
            return remainingCapacity;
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
        public String getStatus() {
            return status;
        }

        /**
         * Turns the XOA status text back into SubUnitStatus by valueOf, which matches the exact,
         * case-sensitive constant name; null maps to null.
         */
        public static SubUnitStatus convertToStatus(String status) throws DeviceManagementException {
            if (status != null) {
                try {
                    return SubUnitStatus.valueOf(status);
                } catch (IllegalArgumentException ex) {
                    // The IllegalArgumentException from valueOf is rethrown as
                    // DeviceManagementException with UnsupportedProperty, so callers handle a
                    // single exception type.
                    throw new DeviceManagementException(null,
                           DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + status);
                }
            } else {
                return null;
            }
        }

        /**
         * Inverse of the constructor's type switch. For example, ContinousRollDevice returns
         * CONTINUOUS_ROLL_DEVICE, and null returns null.
         */
        public static com.samsung.dpd.sopapi.attributes.OutputTray.Type convertToType(TypeEnum type)
                throws DeviceManagementException {
            if (type != null) {
                switch (type) {
                    case ContinousFanFold:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.CONTINUOUS_FAN_FOLD;
                    case ContinousRollDevice:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.CONTINUOUS_ROLL_DEVICE;
                    case MailBox:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.MAIL_BOX;
                    case RemoveableBin:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.REMOVABLE_BIN;
                    case Other:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.OTHER;
                    case Unknown:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.UNKNOWN;
                    case UnRemoveableBin:
                        return com.samsung.dpd.sopapi.attributes.OutputTray.Type.UN_REMOVABLE_BIN;
                    // Reached only for a TypeEnum constant outside the seven paired ones.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + type);
                }
            } else {
                return null;
            }
        }

    }
}
