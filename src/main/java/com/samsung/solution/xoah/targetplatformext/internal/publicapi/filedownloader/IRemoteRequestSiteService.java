/*
 * Downloads a central-repository file described by an ICentralRepositoryFileInfo and returns it as
 * a local File.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ICentralRepositoryFileInfo;

import java.io.File;

public interface IRemoteRequestSiteService {
    File downloadRepositoryFile (ICentralRepositoryFileInfo arfsFileInfo);
}
