/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.IInputTray (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

/** One row of a device table property (read-only view). */
public interface IInputTray {

    /** Values of the CapacityUnit setting. */
    enum CapacityUnitEnum {
        meeters,
        micrometers,
        sheets,
        tenThousandthsOfInches
    }

    /** Values of the Type setting. */
    enum TypeEnum {
        ContinousFanFold,
        ContinousRoll,
        Other,
        SheetFeedAutoNonRemoveableTray,
        SheetFeedAutoRemoveableTray,
        SheetFeedManual,
        Unknown
    }

    CapacityUnitEnum getCapacityUnit();

    Integer getCurrentLevel();

    String getDescription();

    Integer getMaxCapacity();

    String getMediaName();

    String getModel();

    String getName();

    String getSerialNumber();

    TypeEnum getType();

    SubUnitStatusEnum getStatus();

    String getMediaType();

}
