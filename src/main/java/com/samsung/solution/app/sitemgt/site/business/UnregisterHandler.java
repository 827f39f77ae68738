/*
 * Unregisters this site when central sends a message matching the configured site manager key. The
 * message must equal the SHA-1 hex digest of that key.
 */
package com.samsung.solution.app.sitemgt.site.business;

import com.samsung.solution.app.sitemgt.site.business.registration.SiteRegistrationService;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.util.Properties;

import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.codec.digest.DigestUtils;

public class UnregisterHandler implements IHandler<String> {

    private final ISiteConfigurationManager siteConfigurationManager;
    private final SiteRegistrationService siteRegistrationService;

    public UnregisterHandler(ISiteConfigurationManager siteConfigurationManager, SiteRegistrationService siteRegistrationService) {
        this.siteConfigurationManager = siteConfigurationManager;
        this.siteRegistrationService = siteRegistrationService;
    }

    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String message) {
        Properties properties = siteConfigurationManager.getProperties();
        // Without loaded properties, or below without a sitemanager.key, the message is ignored
        // and nothing changes.
        if (properties == null) {
            return;
        }

        String key = properties.getProperty("sitemanager.key");

        // shaHex yields 40 lowercase hex characters, so the comparison with the message is
        // case-sensitive.
        if (key != null && DigestUtils.shaHex(key).equals(message)) {
            siteRegistrationService.unregister();
        }
    }
}
