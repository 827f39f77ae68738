/* Stand-in for the platform API type net.xoaframework.spi.types.ISerializableSpi (the host platform is not available): members the project calls. */
package net.xoaframework.spi.types;

/**
 * Task parameters that can be stored as bytes and name the factory that turns them back into a
 * task.
 */
public interface ISerializableSpi {

    byte[] getBinaryValue();

    String getVersion();

    String getFactoryProviderId();

    String getFactoryServiceId();
}
