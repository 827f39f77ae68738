/* Stand-in for the platform API type net.xoaframework.solutionplatform.shared.file.ISiteHttpRepositoryConfiguration (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.shared.file;

/** Where a site reaches the central manager's shared file repository over HTTP. */
public interface ISiteHttpRepositoryConfiguration {

    /** Uses the given URL from now on; null goes back to the built-in default. */
    void updateRepositoryUrl(String repositoryUrl);
}
