/*
 * Binds the generic app-info manager to the central-manager entity type and adds no operations of
 * its own.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.IAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;

public interface ICMAppInfoManager extends IAppInfoManager<CentralManagerAppInfoEntity> {

}
