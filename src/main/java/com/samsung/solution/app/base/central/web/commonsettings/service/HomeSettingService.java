/*
 * Serves the home setting and the home setting groups to the web layer. Reads come back wrapped in
 * a VOResult whose header always reports success. Saves return a boolean and stamp the current
 * user id from SecurityUtils onto each item passed in. Both manager collaborators are set through
 * setters after construction and are used without null checks, so they must be set before any read
 * or save. A missing home setting is created on first read, and saving groups replaces the whole
 * stored set, falling back to a snapshot if an add fails.
 */
package com.samsung.solution.app.base.central.web.commonsettings.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSetting;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroup;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl.BeHomeSetting;
import com.samsung.solution.app.base.central.web.commonsettings.vo.VOHeader;
import com.samsung.solution.app.base.central.web.commonsettings.vo.VOResult;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

public class HomeSettingService {

    // BUSINESS LOGIC
    private IHomeSettingManagerBc homeSettingManagerBc;
    private IHomeSettingGroupManagerBc homeSettingGroupManagerBc;

    // LOGGING TOOLS
    private LogService logService;

    /**
     * The log service may be null here; only initialized checks for that, while the error paths
     * below log through it directly.
     */
    public HomeSettingService(LogService logService) {
        this.logService = logService;
    }

    public void setHomeSettingManagerBc(IHomeSettingManagerBc homeSettingManagerBc) {
        this.homeSettingManagerBc = homeSettingManagerBc;
    }

    public void setHomeSettingGroupManagerBc(IHomeSettingGroupManagerBc homeSettingGroupManagerBc) {
        this.homeSettingGroupManagerBc = homeSettingGroupManagerBc;
    }

    public void initialized() {
        if (logService != null)
            logService.log(LogService.LOG_INFO, "HomeSettingService : Initialized.");
    }

    /**
     * When the manager holds no setting, a default BeHomeSetting for the current user is stored
     * and then read back. If storing it fails, the error is logged and the second read may still
     * give null, which is then placed in the result as the data.
     */
    public VOResult getHomeSetting() {
        IHomeSetting homeSetting = homeSettingManagerBc.getHomeSetting();

        if (homeSetting == null) {
            IHomeSetting hs = new BeHomeSetting();
            hs.setUserId(SecurityUtils.getUserId());

            try {
                homeSettingManagerBc.setHomeSetting(hs);
            } catch (CommonSettingsException e) {
                logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            }

            // Reads back from the manager instead of returning hs, so the data reflects what the
            // manager actually holds.
            homeSetting = homeSettingManagerBc.getHomeSetting();
        }

        VOHeader header = new VOHeader();
        VOResult result = new VOResult();
        header.setIsSuccess(true);
        header.setMethodName("getHomeSetting");
        result.setHeader(header);
        result.setData(homeSetting);

        return result;
    }

    /**
     * The list is passed through as the manager returns it, including null or empty, and the
     * header still reports success.
     */
    public VOResult getHomeSettingGroups() {
        List<IHomeSettingGroup> homeSettingGroups = homeSettingGroupManagerBc.getAllHomeSettingGroups();

        VOHeader header = new VOHeader();
        VOResult result = new VOResult();
        header.setIsSuccess(true);
        header.setMethodName("getHomeSettingGroups");
        result.setHeader(header);
        result.setData(homeSettingGroups);

        return result;
    }

    /**
     * Overwrites whatever user id the caller set. Returns true only when setHomeSetting raises no
     * CommonSettingsException; other exceptions are not caught here.
     */
    public boolean saveHomeSetting(IHomeSetting homeSetting) {

        boolean resultValue = false;

        try {
            homeSetting.setUserId(SecurityUtils.getUserId());
            homeSettingManagerBc.setHomeSetting(homeSetting);
            resultValue = true;
        } catch (CommonSettingsException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            resultValue = false;
        }

        return resultValue;
    }

    /**
     * A null or empty list returns false and leaves the stored groups untouched.
     */
    public boolean saveHomeSettingGroup(List<IHomeSettingGroup> homeSettingGroups) {

        boolean resultValue = false;
        List<IHomeSettingGroup> previousGroups = null;

        try {
            // Existing groups are cleared only when a non-empty list is given; a copy is kept so
            // they can be put back if an add fails.
            if (homeSettingGroups != null && homeSettingGroups.size() > 0) {
                List<IHomeSettingGroup> currentGroups = homeSettingGroupManagerBc.getAllHomeSettingGroups();
                // Taking a separate copy before removeAll means the snapshot does not depend on
                // whether the returned list changes when the store is cleared.
                previousGroups = currentGroups != null ? new ArrayList<IHomeSettingGroup>(currentGroups)
                        : new ArrayList<IHomeSettingGroup>();
                homeSettingGroupManagerBc.removeAll();

                for (IHomeSettingGroup homeSettingGroup : homeSettingGroups) {
                    homeSettingGroup.setUserId(SecurityUtils.getUserId());
                    homeSettingGroupManagerBc.addHomeSettingGroup(homeSettingGroup);
                }

                // True is reached only when at least one group was given and every add succeeded;
                // a failure partway puts the earlier groups back.
                resultValue = true;

            }

        } catch (Exception e) {
            // Any exception lands here, including one from the lookup or from removeAll.
            // previousGroups is non-null only once the snapshot was taken, so a failure before
            // that point is logged without a restore, and the method returns false.
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            if (previousGroups != null) {
                restoreHomeSettingGroups(previousGroups);
            }
        }

        return resultValue;
    }

    /**
     * Clears the store again and re-adds the snapshot as it was, without setting user ids. A
     * failure here is only logged, so the store can be left holding part of the groups.
     */
    private void restoreHomeSettingGroups(List<IHomeSettingGroup> previousGroups) {
        try {
            homeSettingGroupManagerBc.removeAll();
            for (IHomeSettingGroup previousGroup : previousGroups) {
                homeSettingGroupManagerBc.addHomeSettingGroup(previousGroup);
            }
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
        }
    }
}
