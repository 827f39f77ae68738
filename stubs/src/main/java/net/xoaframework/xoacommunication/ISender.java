/* Stand-in for the platform API type net.xoaframework.xoacommunication.ISender (the host platform is not available): members the project calls. */
package net.xoaframework.xoacommunication;

public interface ISender<T> {
    /** @return how long a send waits for the message to be taken, in milliseconds. */
    int getTimeout();

    /** Sends the message to the site, without waiting for an answer. */
    void send(IXoaSiteConnectionSetting connectionSetting, T message) throws CommunicationException;
}
