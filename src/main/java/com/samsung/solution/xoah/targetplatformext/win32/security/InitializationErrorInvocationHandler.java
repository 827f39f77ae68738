package com.samsung.solution.xoah.targetplatformext.win32.security;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stands in for a native library interface that could not be loaded (for example crypt32 on a
 * system other than Windows). Class initialization succeeds, and every call of a library function
 * then fails with an {@link UnsatisfiedLinkError} that carries the original load failure.
 * The methods of {@link Object} keep working, so the instance can still be logged or compared.
 */
final class InitializationErrorInvocationHandler implements InvocationHandler {

	private final Class<?> libraryInterface;

	private final Throwable initializationError;

	private InitializationErrorInvocationHandler(Class<?> libraryInterface, Throwable initializationError) {
		this.libraryInterface = libraryInterface;
		this.initializationError = initializationError;
	}

	/**
	 * @param libraryInterface the library interface to stand in for
	 * @param initializationError the failure that occurred while loading the library
	 * @return a proxy implementing the interface whose library functions all fail
	 */
	static <T> T create(Class<T> libraryInterface, Throwable initializationError) {
		// The proxy is defined in the interface's own class loader so that the interface is
		// visible to it.
		Object proxy = Proxy.newProxyInstance(libraryInterface.getClassLoader(), new Class<?>[] { libraryInterface },
				new InitializationErrorInvocationHandler(libraryInterface, initializationError));
		return libraryInterface.cast(proxy);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Of the Object methods, only equals, hashCode and toString reach a proxy handler. Any
		// other call falls through to the error below.
		if (method.getDeclaringClass() == Object.class) {
			String name = method.getName();
			if ("equals".equals(name)) {
				// Identity equality agrees with the identity hash code below, so equal proxies
				// always have equal hashes.
				return proxy == args[0];
			}
			if ("hashCode".equals(name)) {
				return System.identityHashCode(proxy);
			}
			if ("toString".equals(name)) {
				return "Unavailable " + libraryInterface.getName() + " (" + initializationError + ")";
			}
		}
		// A new error is built for each call, because initCause can be set only once per
		// throwable.
		UnsatisfiedLinkError error = new UnsatisfiedLinkError("Native library of " + libraryInterface.getName()
				+ " could not be loaded; cannot call " + method.getName());
		// UnsatisfiedLinkError has no constructor that takes a cause, so the load failure is
		// attached here.
		error.initCause(initializationError);
		throw error;
	}
}
