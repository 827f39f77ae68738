/*
 * Maps a storage file type string to IStorageFile.TypeEnum, accepting either a spaced display form
 * or the enum constant's own name.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common;

import net.xoaframework.devicemanagement.properties.types.IStorageFile.TypeEnum;

/**
 * This class is to define all utility methods.
 *         
 */
public class DeviceStorageUtils
{

    /**
     * Method to convert String type to IStorageFile.TypeEnum  
     */
    public static TypeEnum convertType(String type)
    {
        TypeEnum rtn = null;
        
        // Each branch accepts two spellings, so "PS Font" and "PsFont" both give PsFont; matching
        // is exact and case-sensitive.
        if ("PS Font".equals(type) || TypeEnum.PsFont.name().equals(type))
        {
            rtn = TypeEnum.PsFont;
        }
        else if ("PS Form".equals(type) || TypeEnum.PsForm.name().equals(type))
        {
            rtn = TypeEnum.PsForm;
        }
        else if ("PCL Font".equals(type) || TypeEnum.PclFont.name().equals(type))
        {
            rtn = TypeEnum.PclFont;
        }
        else if ("PCL Macro".equals(type) || TypeEnum.PclMacro.name().equals(type))
        {
            rtn = TypeEnum.PclMacro;
        }
        else
        {
            // Null, empty or any other string lands here, so the method never returns null.
            rtn = TypeEnum.Unknown;
        }
        return rtn;
    }

}
