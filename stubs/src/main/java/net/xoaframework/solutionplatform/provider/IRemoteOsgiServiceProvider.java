/* Stand-in for the platform API type net.xoaframework.solutionplatform.provider.IRemoteOsgiServiceProvider (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.provider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.xoaframework.ext.types.IResource;

/**
 * Finds an OSGi service of a given platform instance: locally for this instance, through a remote
 * proxy for another one.
 */
public interface IRemoteOsgiServiceProvider {

    /**
     * Returns the service of the given class (and filter) on the given instance, waiting at most
     * timeout milliseconds for a remote one. Implementations declare this method for their own
     * instance type, getOsgiService(InstanceType, Class, String, Integer); this entry point hands
     * the call to the most specific such method that accepts the given instance.
     *
     * @throws ServiceReferenceNotFoundException when no such service is found
     */
    default <T> T getOsgiService(IResource instance, Class<T> serviceClass, String filter, Integer timeout)
            throws ServiceReferenceNotFoundException {
        Method target = null;
        for (Method method : getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!"getOsgiService".equals(method.getName()) || types.length != 4 || types[0] == IResource.class
                    || !types[0].isInstance(instance) || types[1] != Class.class) {
                continue;
            }
            if (target == null || target.getParameterTypes()[0].isAssignableFrom(types[0])) {
                target = method;
            }
        }
        if (target == null) {
            throw new ServiceReferenceNotFoundException("No service lookup for instance " + instance + " in "
                    + getClass().getName());
        }
        try {
            return serviceClass.cast(target.invoke(this, instance, serviceClass, filter, timeout));
        } catch (IllegalAccessException e) {
            throw new ServiceReferenceNotFoundException("Cannot look up " + serviceClass.getName(), e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof ServiceReferenceNotFoundException) {
                throw (ServiceReferenceNotFoundException) cause;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new ServiceReferenceNotFoundException("Cannot look up " + serviceClass.getName(), cause);
        }
    }
}
