/* Stand-in for the platform API type net.xoaframework.spi.types.AbstractSerializableSpi (the host platform is not available): members the project calls. */
package net.xoaframework.spi.types;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable task parameters; the binary value is the Java serialization of the object, read
 * back by the factories with an ObjectInputStream.
 */
public abstract class AbstractSerializableSpi implements ISerializableSpi, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public byte[] getBinaryValue() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot serialize " + getClass().getName() + ": " + e.getMessage(), e);
        }
        return bytes.toByteArray();
    }
}
