/* Stand-in for the platform API type net.xoaframework.solutionplatform.troublemgt.DeviceTrouble (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.troublemgt;

import java.util.Calendar;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * A trouble (error/alert) reported by a device, from its start to its end; the property ids name
 * its persistent fields for listings and queries.
 */
public class DeviceTrouble {

    /** When the trouble began. */
    public static final IProperty<Calendar> DateBegin = new PropertyImpl<Calendar>("dateBegin");

    /** Colorant of the marker supply the trouble concerns, if any. */
    public static final IProperty<String> MarkerColorantValue = new PropertyImpl<String>("markerColorantValue");

    /** Text describing the trouble. */
    public static final IProperty<String> Description = new PropertyImpl<String>("description");
}
