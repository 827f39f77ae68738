/*
 * Registers each uploaded repository entry with the package information manager supplied at
 * construction, turning that manager's failures into the upload framework's exception type.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.uploadcustomization;

import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.CustomActionException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.ICustomAction;

import net.xoaframework.software.repository.IRepositoryEntry;

/**
 * The customizer class for Upload
 *
 */
public class EamUploadCustomizer implements ICustomAction {

	private IParInfoManager parInfoManager;

	/**
	 * The manager is stored unchecked; a null one fails only when the first upload arrives.
	 */
	public EamUploadCustomizer(IParInfoManager ipm) {
		this.parInfoManager = ipm;
	}

	@Override
	public void onUpload(IRepositoryEntry repositoryEntry) throws CustomActionException {

		try {
			parInfoManager.add(repositoryEntry);
		} catch (PackageInfoManagerException e) {
			// Keeps the original exception as cause and passes on its message code, so upload
			// callers see only CustomActionException.
			throw new CustomActionException(e, e.getMessageCode());
		}
	}
}
