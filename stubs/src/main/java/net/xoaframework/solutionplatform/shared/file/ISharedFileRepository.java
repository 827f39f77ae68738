/* Stand-in for the platform API type net.xoaframework.solutionplatform.shared.file.ISharedFileRepository (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.shared.file;

public interface ISharedFileRepository {
}
