/*
 * Builds a TwitterNotificationRbtaAction for a rule from the rule's stored bytes. Each action gets
 * the API business object, both DAOs, the trouble-level services, the bundle of the OSGi context
 * and one ObjectMapper shared by all actions. The constructor configures that mapper, and the
 * setters and setBundleContext inject the other collaborators. Each action keeps whatever values
 * these fields hold when createActionSpi builds it.
 */
package com.samsung.solution.app.base.central.web.notification.twitter.rbta;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationApiBusiness;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationDmUserDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceTroubleLevelService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;

import java.io.IOException;
import java.util.List;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IActionSpi;
import net.xoaframework.spi.types.DeserializerException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.eclipse.gemini.blueprint.context.BundleContextAware;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class TwitterNotificationRbtaActionFactory extends AbstractActionFactory implements BundleContextAware {
    
    private ITwitterNotificationApiBusiness twitterNotificationApiBusiness;

    private ITwitterNotificationTemplateDao twitterNotificationTemplateDao;
    
    private ITwitterNotificationDmUserDao twitterNotificationDmUserDao;

    private final ObjectMapper objectMapper = new ObjectMapper();
    private List<IDeviceTroubleLevelService> deviceTroubleServices = null;
    private BundleContext bundleContext;

    public TwitterNotificationRbtaActionFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService, 
            String algorithm, String providerId, String resourceClassName, String foreignResourceClassName,
            List<IDeviceTroubleLevelService> deviceTroubleServices) {
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
        this.deviceTroubleServices = deviceTroubleServices;
        // Lets stored parameters carry fields that TwitterNotificationParams does not declare
        // without failing the parse.
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        
    }
    
    @Override
    public String getId() {
        // The factory's class name doubles as its id.
        return TwitterNotificationRbtaActionFactory.class.getName();
    }
    
    @Override
    protected IActionSpi createActionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
        // Any parse or read failure in the action's constructor becomes a DeserializerException
        // with code InvalidParameterValue and the cause attached. The two Jackson exceptions
        // extend IOException, so they must be caught before it. A null bundle is passed when no
        // context has been set.
        try {
            return new TwitterNotificationRbtaAction(binaryValue, rule, this, remoteUiPortalService, logService, 
                    twitterNotificationApiBusiness, twitterNotificationTemplateDao, twitterNotificationDmUserDao,
                    objectMapper, deviceTroubleServices, bundleContext == null ? null : bundleContext.getBundle());
        } catch (JsonParseException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (JsonMappingException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (IOException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } 
    }

    /** The part's bundle, whose texts the actions use. */
    @Override
    public void setBundleContext(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    public void setTwitterNotificationApiBusiness(ITwitterNotificationApiBusiness apiBusiness) {
        this.twitterNotificationApiBusiness = apiBusiness;
    }

    public void setTwitterNotificationTemplateDao(
            ITwitterNotificationTemplateDao templateDao) {
        this.twitterNotificationTemplateDao = templateDao;
    }

    public void setTwitterNotificationDmUserDao(ITwitterNotificationDmUserDao dmUserDao) {
        this.twitterNotificationDmUserDao = dmUserDao;
    }
}
