/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.IStorageFile (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

/** One row of a device's storage files table (a font, form or macro file kept on the device). */
public interface IStorageFile {

    /** Kinds of stored file. */
    enum TypeEnum {
        PclFont,
        PclMacro,
        PsFont,
        PsForm,
        Unknown
    }

    /** How long the device keeps the file. */
    enum PersistenceEnum {
        Permanent,
        NonVolatile,
        Volatile
    }

    /** @return the position of the row in the device's table */
    Integer getIndex();

    /** @return the id the device gives the file */
    Integer getId();

    String getName();

    /** @return the file size in bytes */
    Integer getSize();

    TypeEnum getType();

    PersistenceEnum getPersistence();
}
