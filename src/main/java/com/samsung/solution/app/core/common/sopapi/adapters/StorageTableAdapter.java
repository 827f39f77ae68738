/*
 * Converts a table of storage entries between SOPAPI Storage beans and XOA IStorage items, one row
 * at a time, for the list handling in TableSopapiAdapter. Reading builds a nested Storage snapshot
 * from each bean, copying the four Integer counters and the description and mapping the type enum.
 * Writing builds a fresh SOPAPI bean from any IStorage, using convertToType for the reverse enum
 * mapping. The two switches must stay exact inverses over their ten constants, or a round trip
 * would change the storage type. Null rows pass through as null, and rows of another class raise
 * IncorrectReturnedValueException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.IStorage;
import net.xoaframework.ext.types.IProperty;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

public class StorageTableAdapter extends TableSopapiAdapter<IStorage, com.samsung.dpd.sopapi.attributes.Storage> {

    /**
     * XOA-side copy of one SOPAPI storage row; all fields are final and set once in the
     * constructor, so later changes to the bean do not show here.
     */
    public static class Storage implements IStorage {

        private final Integer allocationFailures;
        private final Integer allocationUnits;
        private final String description;
        private final Integer size;
        private final Integer used;
        private final TypeEnum type;

        /**
         * Each value is copied straight from the bean, so nulls stay null; only the type is
         * translated, and a null type stays null rather than failing.
         */
        public Storage(com.samsung.dpd.sopapi.attributes.Storage tableItem) throws DeviceManagementException {
            this.allocationFailures = tableItem.getAllocationFailures();
            this.allocationUnits = tableItem.getAllocationUnits();
            this.description = tableItem.getDescription();
            this.size = tableItem.getSize();
            this.used = tableItem.getUsed();
            // Because type is final, every branch of the switch assigns it exactly once or throws,
            // which the compiler checks.
            final com.samsung.dpd.sopapi.attributes.Storage.Type tEnum = tableItem.getType();
            if (tEnum != null) {
                switch (tEnum) {
                    case COMPACT_DISK:
                        this.type = TypeEnum.CompactDisk;
                        break;
                    case FIXED_DISK:
                        this.type = TypeEnum.FixedDisk;
                        break;
                    case FLASH_MEMORY:
                        this.type = TypeEnum.FlashMemory;
                        break;
                    case FLOPPY_DISK:
                        this.type = TypeEnum.FloppyDisk;
                        break;
                    case NETWORK_DISK:
                        this.type = TypeEnum.NetworkDisk;
                        break;
                    case OTHER:
                        this.type = TypeEnum.Other;
                        break;
                    case RAM:
                        this.type = TypeEnum.Ram;
                        break;
                    case RAM_DISK:
                        this.type = TypeEnum.RamDisk;
                        break;
                    case REMOVABLE_DISK:
                        this.type = TypeEnum.RemoveableDisk;
                        break;
                    case VIRTUAL_MEMORY:
                        this.type = TypeEnum.VirtualMemory;
                        break;
                    // Any SOPAPI type without a case aborts construction, so no half-built row is
                    // returned.
                    default:
                        throw new DeviceManagementException(null,
                                UnsupportedProperty,
                                "Unknown value: " + tEnum);
                }
            } else {
                this.type = null;
            }
        }

        /**
         * Static reverse of the constructor's mapping, used by getSopApiPropertyTableItem; for
         * example RemoveableDisk becomes REMOVABLE_DISK, and null stays null.
         */
        public static com.samsung.dpd.sopapi.attributes.Storage.Type convertToType(IStorage.TypeEnum tEnum) throws DeviceManagementException {
            if (tEnum != null) {
                switch (tEnum) {
                    case CompactDisk:
                        return com.samsung.dpd.sopapi.attributes.Storage.Type.COMPACT_DISK;
                    case FixedDisk:
                        return com.samsung.dpd.sopapi.attributes.Storage.Type.FIXED_DISK;
                    case FlashMemory:
                        return com.samsung.dpd.sopapi.attributes.Storage.Type.FLASH_MEMORY;
                    case FloppyDisk:
                        return com.samsung.dpd.sopapi.attributes.Storage.Type.FLOPPY_DISK;
                    case NetworkDisk:
                        return com.samsung.dpd.sopapi.attributes.Storage.Type.NETWORK_DISK;
                    case Other:
                        return com.samsung.dpd.sopapi.attributes.Storage.Type.OTHER;
                    case Ram:
                        return com.samsung.dpd.sopapi.attributes.Storage.Type.RAM;
                    case RamDisk:
                        return com.samsung.dpd.sopapi.attributes.Storage.Type.RAM_DISK;
                    case RemoveableDisk:
                        return com.samsung.dpd.sopapi.attributes.Storage.Type.REMOVABLE_DISK;
                    case VirtualMemory:
                        return com.samsung.dpd.sopapi.attributes.Storage.Type.VIRTUAL_MEMORY;
                    default:
                        throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value: " + tEnum);
                }
            } else {
                return null;
            }
        }

        /**
         * The getters return the values captured at construction; nothing is recomputed.
         */
        @Override
        public Integer getAllocationFailures() {
            return allocationFailures;
        }

        @Override
        public Integer getAllocationUnits() {
            return allocationUnits;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public Integer getSize() {
            return size;
        }

        @Override
        public TypeEnum getType() {
            return type;
        }

        @Override
        public Integer getUsed() {
            return used;
        }
    }

    /**
     * No bean field name is given: the whole attribute value is the list of rows, which
     * TableSopapiAdapter walks item by item.
     */
    public StorageTableAdapter(IProperty<List<IStorage>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Called once per element while reading; a null element yields a null entry in the XOA list
     * instead of being skipped.
     */
    @Override
    protected IStorage getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        } else if (tableItem instanceof com.samsung.dpd.sopapi.attributes.Storage) {
            return new Storage((com.samsung.dpd.sopapi.attributes.Storage) tableItem);
        } else {
            // Any non-null element of another class stops the whole conversion; the message names
            // the SOPAPI attribute.
            throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
        }
    }

    /**
     * Called once per element while writing; it accepts any IStorage, not only the nested Storage,
     * and builds a new SOPAPI bean through its setters.
     */
    @Override
    protected com.samsung.dpd.sopapi.attributes.Storage getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        } else if (tableItem instanceof IStorage) {
            IStorage storageTableItem = (IStorage) tableItem;
            com.samsung.dpd.sopapi.attributes.Storage storage = new com.samsung.dpd.sopapi.attributes.Storage();
            storage.setAllocationFailures(storageTableItem.getAllocationFailures());
            storage.setAllocationUnits(storageTableItem.getAllocationUnits());
            storage.setDescription(storageTableItem.getDescription());
            storage.setSize(storageTableItem.getSize());
            // The type goes through convertToType, which throws for an unmapped constant and so
            // aborts the whole list.
            storage.setType(StorageTableAdapter.Storage.convertToType(storageTableItem.getType()));
            storage.setUsed(storageTableItem.getUsed());
            return storage;
        } else {
            throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
        }
    }
}
