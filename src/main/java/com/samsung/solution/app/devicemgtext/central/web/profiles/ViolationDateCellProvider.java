/*
 * Turns a resource's profile violation time into report cell text, formatted as yyyy-MM-dd
 * HH:mm:ss in the default locale and time zone.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.DeviceProfile;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

/**
 * Profile violation date cell provider
 *
 */
public class ViolationDateCellProvider implements ISpecialCellProvider {

    @Override
    public String getPropertyValue(Object obj) throws Exception {
        // An object that is not an IResource fails this cast with ClassCastException.
        Object violationDate = ((IResource) obj).getPropertyValue(DeviceProfile.ViolationTimeProperty);
        // Any value that is not a Calendar, null included, gives an empty cell.
        if (violationDate instanceof Calendar) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(((Calendar) violationDate).getTime());
        } else {
            return "";
        }
    }
}
