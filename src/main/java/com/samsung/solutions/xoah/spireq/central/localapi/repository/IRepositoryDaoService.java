/*
 * Creates, lists, looks up and removes IRepository objects by name. Create and remove may throw
 * the unchecked RepositoryDaoException, and a toolset of remote requesters is supplied through
 * setRepositoryToolset.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.repository;

import java.util.List;

import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.RepositorySettings;

/**
 * A service/DAO to handle IRepositories in Central
 *
 */
public interface IRepositoryDaoService {
	
	IRepository createRepository(final String name, final RepositorySettings settings) throws RepositoryDaoException;
	List<IRepository> getAllRepositories();
	IRepository getRepositoryByName(final String name);
	void removeRepositoryByName(final String name) throws RepositoryDaoException;
	void setRepositoryToolset(final IRemoteRepositoryToolset toolset);
}
