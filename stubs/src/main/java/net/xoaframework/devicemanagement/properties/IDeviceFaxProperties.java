/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceFaxProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import net.xoaframework.ext.types.PropertyImpl;

import net.xoaframework.ext.types.IProperty;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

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

    IProperty<DarknessEnum> Darkness = new PropertyImpl<DarknessEnum>("FaxDarkness");
    IProperty<EnabledEnum> Enabled = new PropertyImpl<EnabledEnum>("FaxEnabled");
    IProperty<DuplexEnum> InDefaultDuplex = new PropertyImpl<DuplexEnum>("FaxInDefaultDuplex");
    IProperty<Integer> InDiscardSize = new PropertyImpl<Integer>("FaxInDiscardSize");
    IProperty<EnabledEnum> InEnableAutoReduction = new PropertyImpl<EnabledEnum>("FaxInEnableAutoReduction");
    IProperty<EnabledEnum> InEnableReceiveStartCode = new PropertyImpl<EnabledEnum>("FaxInEnableReceiveStartCode");
    IProperty<RingerEnum> InEnableRinger = new PropertyImpl<RingerEnum>("FaxInEnableRinger");
    IProperty<ReceiveModeEnum> InReceiveMode = new PropertyImpl<ReceiveModeEnum>("FaxInReceiveMode");
    IProperty<Integer> InReceiveStartCode = new PropertyImpl<Integer>("FaxInReceiveStartCode");
    IProperty<Integer> InRingCount = new PropertyImpl<Integer>("FaxInRingCount");
    IProperty<String> MachineId = new PropertyImpl<String>("FaxMachineId");
    IProperty<String> MachinePhoneNumber = new PropertyImpl<String>("FaxMachinePhoneNumber");
    IProperty<EnabledEnum> OutEnableEcm = new PropertyImpl<EnabledEnum>("FaxOutEnableEcm");
    IProperty<EnablePrintSendReportEnum> OutEnablePrintSendReport = new PropertyImpl<EnablePrintSendReportEnum>("FaxOutEnablePrintSendReport");
    IProperty<SpeakerEnum> OutEnableSpeaker = new PropertyImpl<SpeakerEnum>("FaxOutEnableSpeaker");
    IProperty<EnabledEnum> OutEnableTollSave = new PropertyImpl<EnabledEnum>("FaxOutEnableTollSave");
    IProperty<Integer> OutMaxRedialCount = new PropertyImpl<Integer>("FaxOutMaxRedialCount");
    IProperty<String> OutPrefixNumber = new PropertyImpl<String>("FaxOutPrefixNumber");
    IProperty<Integer> OutRedialInterval = new PropertyImpl<Integer>("FaxOutRedialInterval");
    IProperty<ResolutionEnum> Resolution = new PropertyImpl<ResolutionEnum>("FaxResolution");
}
