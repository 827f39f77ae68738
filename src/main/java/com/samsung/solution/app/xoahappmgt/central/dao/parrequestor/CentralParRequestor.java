package com.samsung.solution.app.xoahappmgt.central.dao.parrequestor;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.ICMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.IPluginVrmManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.PluginVrmManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.parmanager.IParRequestor;
import com.samsung.solution.app.xoahappmgt.common.localapi.parmanager.ParRequestorException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.io.InputStream;

import net.xoaframework.software.repository.IRepositoryEntry;

import org.apache.log4j.Logger;

/**
 * Supplies the package of an uploaded plugin on the central server: the application row gives the
 * repository, file name and version under which the package was stored, and the repository entry
 * gives the stream. Null is returned when the application or its stored file is unknown; the
 * caller owns and closes the stream.
 */
public class CentralParRequestor implements IParRequestor {

	private static final Logger logger = Logger.getLogger(CentralParRequestor.class);

	private final ICMAppInfoManager cmAppInfoManager;

	private final IPluginVrmManager pluginVrmManager;

	public CentralParRequestor(final ICMAppInfoManager cmAppInfoManager, final IPluginVrmManager pluginVrmManager) {
		this.cmAppInfoManager = cmAppInfoManager;
		this.pluginVrmManager = pluginVrmManager;
	}

	@Override
	public InputStream getParInputStream(final ApplicationIdentificator applicationIdentificator) throws ParRequestorException {
		try {
			final CentralManagerAppInfoEntity appInfo = cmAppInfoManager.getInstallPackage(CentralManagerAppInfoEntity.class,
					applicationIdentificator.getAppId(), applicationIdentificator.getVendorId(), applicationIdentificator.getVersion());
			// An unknown application is logged and answered with null rather than an exception;
			// only lookup failures throw.
			if (null == appInfo) {
				logger.error("No uploaded package for " + applicationIdentificator);
				return null;
			}
			// The repository coordinates come from the stored row, not from the identificator, so
			// they name the file as it was stored on upload.
			final IRepositoryEntry repositoryEntry = pluginVrmManager.getRepositoryEntry(appInfo.getRepoName(), appInfo.getRepoFileName(),
					appInfo.getRepoFileVersion());
			if (null == repositoryEntry) {
				logger.error("Repository entry [" + appInfo.getRepoName() + ", " + appInfo.getRepoFileName() + ", " + appInfo.getRepoFileVersion()
						+ "] of " + applicationIdentificator + " is missing");
				return null;
			}
			// The stream is returned open; nothing in this class closes it.
			return repositoryEntry.getInputStream();
		} catch (final AppInfoManagerException e) {
			// Both failure kinds are wrapped, with their cause, into the requestor's own
			// exception.
			throw new ParRequestorException(e);
		} catch (final PluginVrmManagerException e) {
			throw new ParRequestorException(e);
		}
	}
}
