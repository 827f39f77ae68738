/* Stand-in for the platform API type net.xoaframework.xoacommunication.IRequester (the host platform is not available): members the project calls. */
package net.xoaframework.xoacommunication;

public interface IRequester<T, U> {
    /** @return how long a reply is waited for, in milliseconds. */
    int getTimeout();

    void setTimeout(int timeout);

    /** Sends the request to the site; the answer is read from the returned reply. */
    IReply<U> sendRequest(IXoaSiteConnectionSetting connectionSetting, T request) throws CommunicationException;
}
