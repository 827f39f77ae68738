/* Stand-in for the platform API type net.xoaframework.software.repository.IRepositoryService (the host platform is not available): members the project calls. */
package net.xoaframework.software.repository;

public interface IRepositoryService {

    IRepository getRepository(String name);

    /** Creates a repository with the given limits; fails when the name is taken. */
    IRepository create(String name, RepositorySettings repositorySettings) throws RepositoryException;

    java.util.List<IRepository> getRepositories();

    IRepository remove(String name) throws RepositoryException;
}
