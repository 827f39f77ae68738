/*
 * Hands out a fresh SysInfoWindows on every call, whatever platform the code runs on.
 */
package com.samsung.solution.xoah.spireq.central.business.sysinfo;

import com.samsung.solution.xoah.spireq.central.business.sysinfo.impl.win.SysInfoWindows;

public abstract class SysInfoProvider {

	public static ISysHwInfo getSysHwInfo() {
        return new SysInfoWindows();
    }
}
