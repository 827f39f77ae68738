/* Stand-in for the platform API type net.xoaframework.spi.types.IDeserializerSpi (the host platform is not available): members the project calls. */
package net.xoaframework.spi.types;

/**
 * Rebuilds an object of type T from its stored binary form.
 *
 * @param <T> type of the object rebuilt
 */
public interface IDeserializerSpi<T> {

    T deserialize(byte[] binaryValue) throws DeserializerException;
}
