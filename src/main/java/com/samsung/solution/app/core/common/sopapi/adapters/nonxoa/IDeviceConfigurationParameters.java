/*
 * Groups host-side enums used as typed property values. ClearDocboxEnum and EnableEditFromAddress
 * are the host types of the adapters with matching names, and they carry exactly the constant
 * names those adapters map.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

public interface IDeviceConfigurationParameters {


    /**
     * Declaration order fixes each constant's ordinal, so inserting or reordering constants shifts
     * the numbers noted beside them.
     */
    public static enum FileFormatEnum {
        Pdf, // 0
        SinglePageTiff, // 1
        MultiPageTiff, // 2
        Jpeg, // 3
        SinglePagePdf, // 4
        MultiPagePdf, // 5
        Xps
        // 6
    }

    public static enum ColorModeEnum {
        Color, // 0
        Mono, // 1
        Gray, // 2
        Auto
        // 3
    }



    public static enum SecureReleaseModeEnum {
        DISABLE, // 0
        NOT_SUPPORTED, //1
        NOT_INSTALLED, //2
        ENABLE_WITH_SECURE_MODE, //3
        ENABLE_WITH_MIXED_MODE
    }
    public static enum TwoFactorAuthenticationEnum{
    	DISABLE,
    	PASSWORD_AUTH,
    	NOT_SUPPORTED
    }
    
    public static enum UserAuthenticationEnum{
    	NONE,
    	LOCAL,
    	LDAP,
    	SMB_WINDOWS_NT4,
    	SMB_WINDOWS_ADS,
    	KERBEROS_WINDOWS_ADS,
    	KERBEROS_UNIXL_INUX,
    	XOA_WEB;
    }
    

    public static enum EnableEditFromAddress {
        NOT_EDITABLE,
        EDITABLE,
        REPLACE_DEFAULT

    }
    public static enum CopierEnableBackgroundEraseEnum{
        Disable,
        NotSupported,
        Auto,
        EraseLevel1,
        EraseLevel2,
        EraseLevel3,
        EraseLevel4,
        EnhanceLevel1,
        EnhanceLevel2,
        EnhanceLevel3;
    }

    public static enum XoaDeviceEnum {
        XOA_DEVICE,
        NOT_XOA_DEVICE
    }

    public static enum AlertTrapEnum {
        Add,
        Remove
    }

    /**
     * Kept in step with Service.ClearDocbox. ClearDocboxAdapter maps each constant to its namesake
     * and throws for any constant that has no matching case.
     */
    public static enum ClearDocboxEnum {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        CLEAR_GENERAL,
        CLEAR_DOCBOX,
        CLEAR_ALL
    }

}
