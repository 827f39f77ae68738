/*
 * Bean holding a single uploaded multipart file, exposed through the filedata setter and getter.
 */
package com.samsung.solution.app.xoahappmgt.central.web.fileupload;

import org.springframework.web.multipart.MultipartFile;

public class FileuploadBean {
    private MultipartFile Filedata;

    public void setFiledata(MultipartFile file) {
        Filedata = file;
    }

    public MultipartFile getFiledata() {
        return Filedata;
    }
}
