package com.samsung.solution.app.reports.central.business.supplymgt;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Test fakes of repository interfaces: the calls go to the handler given; a call it does not
 * answer fails the test.
 */
final class Fakes {

	interface Answer {
		/** @return the result, or {@link Fakes#UNANSWERED} */
		Object answer(String method, Object[] args) throws Throwable;
	}

	static final Object UNANSWERED = new Object();

	private Fakes() {
	}

	@SuppressWarnings("unchecked")
	static <T> T of(Class<T> type, final Answer answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getDeclaringClass() == Object.class) {
					return method.getName().equals("equals") ? Boolean.valueOf(proxy == args[0])
							: method.getName().equals("hashCode") ? Integer.valueOf(System.identityHashCode(proxy))
									: type.getSimpleName() + " fake";
				}
				Object result = answer.answer(method.getName(), args == null ? new Object[0] : args);
				if (result == UNANSWERED) {
					throw new AssertionError("Unexpected call " + method);
				}
				return result;
			}
		});
	}
}
