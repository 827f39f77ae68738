/*
 * Hook run on each newly created upload entry; throwing makes the controller remove it.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import net.xoaframework.software.repository.IRepositoryEntry;

public interface ICustomAction
{
  void onUpload(IRepositoryEntry repositoryEntry) throws CustomActionException;
}
