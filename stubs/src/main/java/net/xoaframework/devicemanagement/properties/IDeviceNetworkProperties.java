/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

/** Device property keys and their value types. */
public interface IDeviceNetworkProperties {

    /** Values of the EthernetSpeed setting. */
    enum EthernetSpeedEnum {
        
    }

    /** Values of the IppAuthenticationType setting. */
    enum IppAuthenticationTypeEnum {
        Basic,
        Certificate,
        Digest,
        None,
        RequestingUserName
    }

    /** Values of the SlpMessageType setting. */
    enum SlpMessageTypeEnum {
        Broadcast,
        Multicast
    }
}
