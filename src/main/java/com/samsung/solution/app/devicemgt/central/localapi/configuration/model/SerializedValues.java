package com.samsung.solution.app.devicemgt.central.localapi.configuration.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * Stores property values as serialized bytes. The value classes come from the configuration
 * descriptor bundles, so reading them back needs the class loader that sees those classes.
 */
public final class SerializedValues {

    private SerializedValues() {
    }

    /** @return the serialized form of the value, or null for a null value. */
    public static byte[] serialize(Object value) {
        if (value == null) {
            return null;
        }
        // A fresh stream per call, so calls never share state.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // close flushes the stream's buffered data; taking the bytes before it could lose the
            // end of the object.
            out.close();
        } catch (IOException e) {
            // Rethrown as unchecked, so callers need no catch. This covers
            // NotSerializableException for a value with an unserializable part.
            throw new IllegalArgumentException("Value cannot be serialized: " + value.getClass().getName(), e);
        }
        return bytes.toByteArray();
    }

    /**
     * @param classLoader loader of the value classes; null for the loader of this class
     * @return the value read from the bytes, or null for null bytes
     */
    public static Object deserialize(byte[] data, final ClassLoader classLoader) throws IOException,
            ClassNotFoundException {
        if (data == null) {
            return null;
        }
        // The header is read here, so data that is not in serialized form fails with an
        // IOException before readObject.
        ObjectInputStream in = new ClassLoaderObjectInputStream(new ByteArrayInputStream(data), classLoader);
        try {
            return in.readObject();
        } finally {
            // Closed even when readObject throws.
            in.close();
        }
    }

    private static final class ClassLoaderObjectInputStream extends ObjectInputStream {

        private final ClassLoader classLoader;

        ClassLoaderObjectInputStream(InputStream in, ClassLoader classLoader) throws IOException {
            super(in);
            this.classLoader = classLoader;
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            // With a null loader, classes are resolved the default way only.
            if (classLoader != null) {
                try {
                    // false: the class is loaded without running its static initializers; they run
                    // on first use.
                    return Class.forName(desc.getName(), false, classLoader);
                } catch (ClassNotFoundException e) {
                    // fall back to the default resolution (primitive and platform classes)
                }
            }
            // Also reached when the given loader does not know the class.
            return super.resolveClass(desc);
        }
    }
}
