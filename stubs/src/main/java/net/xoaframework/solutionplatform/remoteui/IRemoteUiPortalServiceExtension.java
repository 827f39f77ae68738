/* Stand-in for the platform API type net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.remoteui;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;

/**
 * The portal service as implemented by the platform layer (adds nothing the project calls yet).
 */
public interface IRemoteUiPortalServiceExtension extends IRemoteUiPortalService {
}
