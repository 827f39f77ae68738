/*
 * Reads the stored trap listen option, sends it to one site manager as a TrapsListenOptionRequest,
 * and logs whether the site confirmed it. Communication failures, interruptions and timeouts from
 * the requester pass through to the caller, and nothing is retried.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITrapSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITrapsManager;
import com.samsung.solution.app.devicemgt.common.business.troublemgt.TrapsListenOptionRequest;

import java.util.concurrent.TimeoutException;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * Sends the stored trap option to site managers and waits for their acknowledgement.
 */
public class TrapsManager implements ITrapsManager {

    private static final Logger logger = Logger.getLogger(TrapsManager.class);

    private final IRequester<TrapsListenOptionRequest, Boolean> requester;

    private final ITrapSettingsRepository trapSettingsRepository;

    public TrapsManager(IRequester<TrapsListenOptionRequest, Boolean> requester,
            ITrapSettingsRepository trapSettingsRepository) {
        this.requester = requester;
        this.trapSettingsRepository = trapSettingsRepository;
    }

    /** The option is the same for all managed domains: the stored option, listening when none is stored. */
    @Override
    @Transactional(readOnly = true)
    public void refreshListenTrapsOptionOnSite(IXoaSiteConnectionSetting site) throws CommunicationException,
            InterruptedException, TimeoutException {
        // Only an explicitly stored FALSE turns listening off. No stored option (null) or TRUE
        // both mean listen.
        boolean listen = !Boolean.FALSE.equals(trapSettingsRepository.getTroubleTrapsListenOption(null));
        IReply<Boolean> reply = requester.sendRequest(site, new TrapsListenOptionRequest(listen));
        Boolean applied = reply.get();
        // A reply of FALSE or null counts as not applied. It is only logged as a warning, and the
        // method still returns normally.
        if (!Boolean.TRUE.equals(applied)) {
            logger.warn("Site manager " + site.getHostId() + " did not apply the trap listen option " + listen);
        } else {
            logger.info("Site manager " + site.getHostId() + (listen ? " listens to" : " ignores") + " device traps");
        }
    }
}
