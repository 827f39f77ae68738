/*
 * Builds dynamic proxies that turn each method call on a service interface into a RemoteRequest,
 * send it over a requester channel to the target instance, and unwrap the reply. Every proxy call
 * asks getRequester for a requester. A single requester is cached in a volatile field shared by
 * all proxies of this factory, and it is rebuilt whenever a call asks for a different timeout.
 * Transport failures and timeouts are rewrapped as RemoteCallFailedException carrying the
 * instance's root web URL and description.
 */
package com.samsung.solution.xoah.spireq.central.business.remote;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.RemoteCallFailedException;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeoutException;

import net.xoaframework.solutionplatform.provider.IRemoteOsgiServiceProxyFactory;
import net.xoaframework.solutionplatform.xoacommunication.ConnectionFactory;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;

import org.osgi.framework.BundleContext;

public class RemoteOsgiServiceProxyFactory implements IRemoteOsgiServiceProxyFactory {

	private final BundleContext bundleContext;
	/**
	 * Shared by all proxies and threads; volatile so that the double-checked assignments in
	 * getRequester publish a fully built requester to other threads.
	 */
	private volatile IRequester<RemoteRequest, RemoteResponse> lastUsedRequester;
	
	public RemoteOsgiServiceProxyFactory(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}
	
	private IRequester<RemoteRequest, RemoteResponse> instanceRequester(int timeout) {
		IRequester<RemoteRequest, RemoteResponse> requester = ConnectionFactory.createRequester(
				"centralManagerConnectionContext", "RemoteRequest.Channel", "RemoteReply.Channel", bundleContext);
		requester.setTimeout(timeout);
		return requester;
	}
	
	private IRequester<RemoteRequest, RemoteResponse> getRequester(Integer timeout) {
	    // A null timeout means 30000, so calls with null and with 30000 reuse the same requester,
	    // while a call with 5000 needs a different one.
	    final int expectedTimeout = timeout != null ? timeout : 30000;
		if (lastUsedRequester == null) {
			synchronized (this) {
				if (lastUsedRequester == null) {
					lastUsedRequester = instanceRequester(expectedTimeout);
				}
			}
		}
		// Only one timeout is cached at a time: if calls alternate between 5000 and 30000, each
		// switch builds a new requester and overwrites the field.
		if (lastUsedRequester.getTimeout() != expectedTimeout) {
			synchronized (this) {
				if (lastUsedRequester.getTimeout() != expectedTimeout) {
					lastUsedRequester = instanceRequester(expectedTimeout);
				}
			}
		}
		return lastUsedRequester;
	}

	@Override
	public <T> T newServiceProxy(final Instance instance, final Class<T> serviceClass, final String filter, final Integer timeout) {
		return (T) Proxy.newProxyInstance(
				serviceClass.getClassLoader(),
				new Class<?>[]{serviceClass},
				new InvocationHandler() {
					
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Only the method name and argument values are sent, not parameter types;
						// the replier chooses the method to call from these.
						RemoteRequest request = new RemoteRequest(serviceClass.getName(), filter, method.getName(), args);
						try {
							IRequester<RemoteRequest, RemoteResponse> requester = getRequester(timeout);							
							IReply<RemoteResponse> reply = requester.sendRequest(instance.getConnectionSetting(), request); 
							RemoteResponse remoteResponse = reply.get();
							// An exception reported by the far side is rethrown unchanged, so the
							// caller sees the remote failure as if the call were local.
							if (remoteResponse.getException() != null) {
								throw remoteResponse.getException();
							} else {
								return remoteResponse.getResult();
							}
						} catch (CommunicationException e) {							
							// Communication failure and timeout differ only in message code; both
							// carry the same two instance details plus the original cause.
							throw new RemoteCallFailedException("xoah.spireq.remote.call.failed", new Serializable[]{instance.getInstanceRootWebUrl(), instance.getInstanceDescription()}, e);
						} catch (TimeoutException e) {							
							throw new RemoteCallFailedException("xoah.spireq.remote.call.timeout", new Serializable[]{instance.getInstanceRootWebUrl(), instance.getInstanceDescription()}, e);
						}						
					}				
				}
		);
	}
	
}
