/*
 * Command object whose Filedata property holds an uploaded multipart file, matching the part name
 * the controller reads.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import org.springframework.web.multipart.MultipartFile;

public class FileuploadBean
{
  private MultipartFile Filedata;

  public void setFiledata(MultipartFile aFiledata)
  {
    Filedata = aFiledata;
  }

  public MultipartFile getFiledata()
  {
    return Filedata;
  }
  
}
