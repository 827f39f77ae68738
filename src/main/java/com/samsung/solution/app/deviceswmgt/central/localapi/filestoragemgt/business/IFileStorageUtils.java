/*
 * Declares conversions between type strings and IStorageFile.TypeEnum in both directions, plus
 * form-byte handling: setFormKey returns a new stream carrying a replaced form key, and parseForm
 * turns form bytes into an FSFileUtilsResult.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSFileUtilsResult;

import java.io.InputStream;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;

public interface IFileStorageUtils {

    IStorageFile.TypeEnum convertType(String type);
    String convertType(IStorageFile.TypeEnum type);
    IStorageFile.TypeEnum convertTypeUI(String type);
    /**
     * Takes the byte array with an explicit size, so dataSize need not equal data.length.
     */
    InputStream setFormKey(byte[] data, String newFormKey, String orginalFormKey, IStorageFile.TypeEnum type, int dataSize);
    FSFileUtilsResult parseForm(byte[] data,int dataSize);
}
