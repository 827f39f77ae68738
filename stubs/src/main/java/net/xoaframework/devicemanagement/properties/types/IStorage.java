/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.IStorage (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

/** One row of a device table property (read-only view). */
public interface IStorage {

    /** Values of the Type setting. */
    enum TypeEnum {
        CompactDisk,
        FixedDisk,
        FlashMemory,
        FloppyDisk,
        NetworkDisk,
        Other,
        Ram,
        RamDisk,
        RemoveableDisk,
        VirtualMemory
    }

    Integer getAllocationFailures();

    Integer getAllocationUnits();

    String getDescription();

    Integer getSize();

    TypeEnum getType();

    Integer getUsed();

}
