/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceFaxProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

/** Device property keys and their value types. */
public interface IDeviceFaxProperties {

    /** Values of the Darkness setting. */
    enum DarknessEnum {
        Dark,
        Darkest,
        Light,
        Lightest,
        Normal
    }

    /** Values of the Duplex setting. */
    enum DuplexEnum {
        Disable,
        Enable,
        LongEdge,
        NotSupported,
        ShortEdge
    }

    /** Values of the EnablePrintSendReport setting. */
    enum EnablePrintSendReportEnum {
        Disable,
        Enable,
        NotSupported,
        OnError
    }

    /** Values of the ReceiveMode setting. */
    enum ReceiveModeEnum {
        AnswerFax,
        Fax,
        Tel
    }

    /** Values of the Resolution setting. */
    enum ResolutionEnum {
        ColorFax,
        Fine,
        PhotoFax,
        Standard,
        SuperFine
    }

    /** Values of the Ringer setting. */
    enum RingerEnum {
        Disable,
        Enable,
        High,
        Low,
        Mid,
        NotSupported
    }

    /** Values of the Speaker setting. */
    enum SpeakerEnum {
        Comm,
        Disable,
        Enable,
        NotSupported
    }
}
