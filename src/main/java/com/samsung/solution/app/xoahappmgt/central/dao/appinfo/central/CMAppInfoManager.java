/*
 * Binds the generic app-info persistence to the central-manager entity type and adds no methods,
 * so every operation, transaction setting and error wrapping comes from AbstractAppInfoManager
 * with CentralManagerAppInfoEntity as the entity.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.appinfo.central;

import com.samsung.solution.app.xoahappmgt.central.dao.appinfo.AbstractAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.ICMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;

import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.hibernate.SessionFactory;

public class CMAppInfoManager extends AbstractAppInfoManager<CentralManagerAppInfoEntity> 
        implements ICMAppInfoManager {

   
    public CMAppInfoManager(SessionFactory sessionFactory, 
            IMessageCodeManagerService messageCodeManagerService) {
        super(sessionFactory, messageCodeManagerService);
    }

}
