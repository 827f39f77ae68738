/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.IOutputTray (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

/** One row of a device table property (read-only view). */
public interface IOutputTray {

    /** Values of the Type setting. */
    enum TypeEnum {
        ContinousFanFold,
        ContinousRollDevice,
        MailBox,
        Other,
        RemoveableBin,
        UnRemoveableBin,
        Unknown
    }

    String getDescription();

    Integer getMaxCapacity();

    String getModel();

    String getName();

    Integer getRemainingCapacity();

    String getSerialNumber();

    TypeEnum getType();

    String getStatus();

}
