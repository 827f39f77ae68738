/* Stand-in for the platform API type net.xoaframework.ext.app.application.IMessageCodeInfo (the host platform is not available): members the project calls. */
package net.xoaframework.ext.app.application;

/**
 * A message code an application declares (in its descriptor), by id.
 */
public interface IMessageCodeInfo {

    String getId();

    /** @return the number of the message code within its application. */
    String getNumber();

    /** @return the key of the message text in the application's resource bundle. */
    String getFormatKey();
}
