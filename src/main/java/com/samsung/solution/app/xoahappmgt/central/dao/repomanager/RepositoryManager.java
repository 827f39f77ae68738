/*
 * Declares the repository manager's two install-package operations and holds the collaborators it
 * is wired with: a Hibernate session factory, the par metadata extractor, the plugin VRM manager
 * and the message-code service. Each collaborator is set only through its setter, so it stays null
 * until the container or a caller injects it.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repomanager;

import com.samsung.solution.app.xoahappmgt.central.dao.repomanager.apputils.AppMetaInfoExtractor;
import com.samsung.solution.app.xoahappmgt.central.dao.repomanager.vrmutils.PluginVrmManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.IRepositoryManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.RepositoryManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;

import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level SUPPORTS default makes the plain accessor methods join a caller's transaction
 * when one is active and run without one otherwise. The two package operations override it.
 */
@Transactional(propagation = Propagation.SUPPORTS, readOnly = false)
public class RepositoryManager implements IRepositoryManager {
	/**
	 * Hibernate session source. Here it is only stored and returned through the accessors below.
	 */
	private SessionFactory sessionFactory;
	private AppMetaInfoExtractor appMetaInfoExtractor;
	private PluginVrmManager pluginVrmManager;
	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * REQUIRED opens a new read-write transaction when the caller has none, and joins the caller's
	 * transaction otherwise.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public ParInfo addInstallPackage(String filePath) throws RepositoryManagerException {

		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeInstallPackage(long id) throws RepositoryManagerException {

	}

	// getter/setter
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public AppMetaInfoExtractor getAppMetaInfoExtractor() {
		return appMetaInfoExtractor;
	}

	public void setAppMetaInfoExtractor(AppMetaInfoExtractor appMetaInfoExtractor) {
		this.appMetaInfoExtractor = appMetaInfoExtractor;
	}

	public PluginVrmManager getPluginVrmManager() {
		return pluginVrmManager;
	}

	public void setPluginVrmManager(PluginVrmManager pluginVrmManager) {
		this.pluginVrmManager = pluginVrmManager;
	}

	public IMessageCodeManagerService getMessageCodeManagerService() {
		return messageCodeManagerService;
	}

	public void setMessageCodeManagerService(
			IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}
}
