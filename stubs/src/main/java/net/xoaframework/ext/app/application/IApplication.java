/* Stand-in for the platform API type net.xoaframework.ext.app.application.IApplication (the host platform is not available): members the project calls. */
package net.xoaframework.ext.app.application;

import java.util.Map;

import net.xoaframework.app.application.Application;
import net.xoaframework.ext.types.IResource;

/**
 * An application as a managed resource, with the message codes it declares.
 */
public interface IApplication extends Application, IResource {

    /** @return the declared message codes by id */
    Map<String, IMessageCodeInfo> getMessageCodeInfoMap();

    /** Key of the meta information that holds the application code (the prefix of its message numbers). */
    String ApplicationCodeKey = "APPLICATION_CODE";
}
