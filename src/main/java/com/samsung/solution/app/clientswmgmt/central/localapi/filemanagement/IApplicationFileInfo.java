/*
 * Extends the common file record with a supported-language value for application files.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

public interface IApplicationFileInfo extends IFileInfo {
    
    String getSupportedLanguage();
    
    void setSupportedLanguage(String supportedLanguage);    
}
