/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.INetworkInterface (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

/** One row of a device table property (read-only view). */
public interface INetworkInterface {

    String getDescription();

    Integer getSpeed();

}
