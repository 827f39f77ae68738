package com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication;

/**
 * {@link IBrokerConfiguration} interface is used to change XOA
 * communication broker configuration.
 */
public interface IBrokerConfiguration {

	/** 
	 * Change port where (TCP) network socket is expected to communicate
	 * from client applications.
	 * 
	 * @param port
	 *            New value for communication port.
	 * 
	 * @throws Exception
	 *             if the port cannot be changed.
	 */
	void changeTcpPort(final int port) throws Exception;
	/**
	 * Change port where (HTTP) network socket is expected to communicate
	 * from client applications.
	 * 
	 * @param port
	 *            New value for communication port.
	 * 
	 * @throws Exception
	 *             if the port cannot be changed.
	 */
	void changeHttpPort(final int port, final boolean local) throws Exception;

}
