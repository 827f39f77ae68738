/*
 * Converts between the framework's ELicenseType and a one-byte code per constant: Charged 0, Demo
 * 1, Trial 2, NonCommercial 3, each stored in the constant's int field.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

import net.xoaframework.app.license.ELicenseType;

/**
 * Stores license types as byte values.
 */
public enum ELicenseTypeByte {
    Charged(0), Demo(1), Trial(2), NonCommercial(3);

    private int _type = 0;

    ELicenseTypeByte(int type) {
        _type = type;
    }

    public byte getByte() {
        // The narrowing cast cannot lose bits because every code is between 0 and 3.
        return (byte)_type;
    }

    /**
     * Any byte with no matching code, e.g. 4 or -1, yields ELicenseType.Unknown.
     */
    public static ELicenseType toELicenseType(byte type) {
        ELicenseType licType = ELicenseType.Unknown;

        if(Charged.getByte() == type) {
            licType = ELicenseType.Charged;
        } else if(Demo.getByte() == type) {
            licType = ELicenseType.Demo;
        } else if(Trial.getByte() == type) {
            licType = ELicenseType.Trial;
        } else if(NonCommercial.getByte() == type) {
            licType = ELicenseType.NonCommercial;
        }

        return licType;
    }

    public static byte toByte(ELicenseType type) {
        // The default is one past the highest code, 4, so Unknown, any other unmatched type, or
        // null (equals returns false) encodes to 4, which toELicenseType maps back to Unknown.
        byte licTypeByte = (byte)(NonCommercial.getByte() + 1);

        if(ELicenseType.Charged.equals(type)) {
            licTypeByte = Charged.getByte();
        } else if(ELicenseType.Demo.equals(type)) {
            licTypeByte = Demo.getByte();
        } else if(ELicenseType.Trial.equals(type)) {
            licTypeByte = Trial.getByte();
        } else if(ELicenseType.NonCommercial.equals(type)) {
            licTypeByte = NonCommercial.getByte();
        }

        return licTypeByte;
    }
}
