/*
 * Static helpers that turn file storage resource ids, type codes, display labels, byte counts and
 * action states into the strings shown to users. convertResourceIdToCode and convertDescToCode
 * produce the underscore codes, and convertCodeToDesc maps those codes back to labels. The rest
 * only format numbers or states, and no method keeps state.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

public class FileStorageUtil {
	


	/**
	 * Maps ids 1 to 5 onto ALL, PS_FONT, PS_FORM, PCL_FONT and PCL_MACRO. Any other id also yields
	 * ALL, and a null id throws NullPointerException at the first longValue call.
	 */
	public static String convertResourceIdToCode(Long resourceId) {
		String convertedCode="ALL";
        if (resourceId.longValue() == 1) {
            convertedCode =  "ALL";
        } else if (resourceId.longValue() == 2) {
            convertedCode =  "PS_FONT";
        } else if (resourceId.longValue() == 3) {
            convertedCode =  "PS_FORM";
        } else if (resourceId.longValue() == 4) {
            convertedCode =  "PCL_FONT";
        } else if (resourceId.longValue() == 5) {
            convertedCode =  "PCL_MACRO";
        }
        return convertedCode;
	}
	
	/**
	 * Accepts both the underscore codes and camel-case forms such as PsFont; anything unmatched,
	 * including null, comes back unchanged.
	 */
	public static String convertCodeToDesc(String type) {
        if("ALL".equals(type))
            return "All";
        else if ("PS_FONT".equals(type) || "PsFont".equals(type))
            return "PS Font";
        else if ("PS_FORM".equals(type) || "PsForm".equals(type))
            return "PS Form";
        else if ("PCL_FONT".equals(type) || "PclFont".equals(type))
            return "PCL Font";
        else if ("PCL_MACRO".equals(type) || "PclMacro".equals(type))
            return "PCL Macro";
        else
            return type;
    }
	
	/**
	 * Reverses convertCodeToDesc for its five labels, matching exactly and case-sensitively; null
	 * or any other text gives UNKNOWN.
	 */
	public static String convertDescToCode(String type) {
		String rtnCode="";
		if(type==null)
			return "UNKNOWN";
		if(type.equals("PS Font"))
			rtnCode = "PS_FONT";
		else if(type.equals("PS Form"))
			rtnCode = "PS_FORM";
		else if(type.equals("PCL Font"))
			rtnCode = "PCL_FONT";
		else if(type.equals("PCL Macro"))
			rtnCode = "PCL_MACRO";
		else if(type.equals("All"))
			rtnCode = "ALL";
		else
			rtnCode = "UNKNOWN";
		return rtnCode;
	}
	
	/**
	 * Below 1024 KB the value is shown in kilobytes, otherwise in megabytes, with two decimals in
	 * the default locale: 1536 gives 1.50 KB and 2097152 gives 2.00 MB.
	 */
	public static String convertByteToString(long value) {
		String rtn="";
		double megabytes = value / 1024.0 / 1024.0;
		double kilobytes=value / 1024.0;
		if(   kilobytes  < 1024)
			rtn = String.format("%.2f", kilobytes)+" KB";
		else
			rtn = String.format("%.2f", megabytes)+" MB";
		return rtn;
	}
	
	/**
	 * States outside the five handled, such as UNKNOWN, or a null state give an empty string.
	 */
	public static String convertResultToDesc(ActionStateEnum code) {
		String result="";
		if(ActionStateEnum.FAILED.equals(code))
			result="Failed";
		else if(ActionStateEnum.IN_PROGRESS.equals(code))
			result="Progress";
		else if(ActionStateEnum.STOPPED.equals(code))
			result="Stopped";
		else if(ActionStateEnum.SUCCEED.equals(code))
			result="Succeed";
		else if(ActionStateEnum.WAITING.equals(code))
			result="Waiting";
		return result;
	}
	public static String convertFilesToString(long value) {
		String rtn="";
		rtn =  String.valueOf(value).toString();
		return rtn;
	}
}
