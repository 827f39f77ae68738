package com.samsung.solution.xoah.spireq.common.business.messagecode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.ext.app.application.IApplication;
import net.xoaframework.ext.app.application.IMessageCodeInfo;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageCodeException;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.SynchronousBundleListener;

/**
 * MessageCodeManagerServiceImpl. Creates message codes for the XOA applications.
 */
public class MessageCodeManagerServiceImpl implements IMessageCodeManagerService, SynchronousBundleListener {

    /**
     *  XOA H application code; its message codes are used as fallback for other XOA applications
     */
    private static final String SAMSUNG_XOA_H = "0003";

    /* XOA resources context directory. */
    static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";

    /**
     * XOA message code resource file name. Expect xoa message code file under META-INF/xoa
     * directory of interested application code bundle and named with locale extensions, for
     * instance: - XOA_MessageCode_en_US - XOA_MessageCode_de
     */
    static final String XOA_MESSAGE_CODE_RESOURCE_NAME = "XOA_MessageCode";

    private static final Logger logger = Logger.getLogger(MessageCodeManagerServiceImpl.class);

    private BundleContext callerBundleContext;

    /** Platform component. */
    private XOAAppContainer xoaAppContainer;

    /**
     * Map that holds the message code resource bundles per XOA application id.
     */
    private Map<String, List<Bundle>> resourceBundlesMap;

    private final BundleContext xoahBundleContext;

    /**
     * Constructs a new instance.
     * 
     * @param callerBundleContext
     *            (from service consumer) that calls MessageCodeManagerService.
     * @param xoahBundleContext
     *            (messagecode factory) that knows all message id registrations.
     * @param xoaAppContainer
     *            container holding all registered applications.
     */
    public MessageCodeManagerServiceImpl(BundleContext callerBundleContext, BundleContext xoahBundleContext,
            XOAAppContainer xoaAppContainer) {
        this.callerBundleContext = callerBundleContext;
        this.xoahBundleContext = xoahBundleContext;
        this.xoaAppContainer = xoaAppContainer;
        this.resourceBundlesMap = new ConcurrentHashMap<String, List<Bundle>>();
        // The listener is added on the caller's context and never removed in the code shown, so
        // the listener stays registered after the service is released.
        this.callerBundleContext.addBundleListener(this);
    }

    /**
     * Returns XOA H specific id.
     * 
     * @return XOA H specific id of this IMessageCodeManagerService provider.
     */
    public String getId() {
        return MessageCodeManagerServiceImpl.class.getName();
    }

    /**
     * Returns Provider Id of this IMessageCodeManagerService provider.
     */
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /**
     * Returns algorithm that would be used by this provider.
     */
    public String getAlgorithm() {
        return ("MessageCode");
    }

    /**
     * Returns MessageCodeManagerService class name.
     */
    public String getServiceClassName() {
        return (IMessageCodeManagerService.class.getName());
    }

    /**
     * Deserializes MessageCode object.
     * 
     * @param messageCode
     *            MessageCode serialized as byte array.
     * @return MessageCode deserialized from MessageCode serialized as byte array.
     * @throws MessageCodeException
     *             when deserialization fails.
     */
    public IMessageCode deserialize(final byte[] messageCode) throws MessageCodeException {
        return new MessageCodeImpl(messageCode);
    }

    /**
     * Creates message code for specified application, messageType, severityLevel and messageId.
     * 
     * @param applicationId
     *            Application ID for which we are creating message code.
     * @param messageType
     *            Type of message for message code.
     * @param severityLevel
     *            Severity level of message for message code.
     * @param messageId
     *            ID of message for message code.
     * @return Message code with specified details.
     */
    public IMessageCode instance(String applicationId, MessageTypeEnum messageType, SeverityLevelEnum severityLevel,
            String messageId) {
        // An unknown application id yields null here, and createMessageCode then logs the problem
        // and returns null.
        IApplication application = getXoaApplication(applicationId);

        return createMessageCode(application, messageType, severityLevel, messageId);
    }

    /**
     * Creates message code.
     * 
     * @param messageType
     *            Type of message for message code.
     * @param severityLevel
     *            Severity level of message for message code.
     * @param messageId
     *            ID of message for message code.
     * @return Message code with specified details.
     */
    public IMessageCode instance(MessageTypeEnum messageType, SeverityLevelEnum severityLevel, String messageId) {
        IMessageCode messageCode = createMessageCode(callerBundleContext.getBundle(), messageType, severityLevel,
                messageId);

        if (messageCode == null) {
            logger.error("Failed to create msg code bundle: " + callerBundleContext.getBundle().getSymbolicName()
                    + " messageId: " + messageId + " messageType: " + messageType + " severityLevel: " + severityLevel);
        }

        return messageCode;
    }

    /**
     * Creates message code for specified bundle, messageType, severityLevel and messageId.
     * 
     * @param bundle
     *            Bundle for which we are creating IMessageCode.
     * @param messageType
     *            Type of message for message code.
     * @param severityLevel
     *            Severity level of message for message code.
     * @param messageId
     *            ID of message for message code.
     * @return Message code with specified details.
     */
    public IMessageCode instance(Bundle bundle, MessageTypeEnum messageType, SeverityLevelEnum severityLevel,
            String messageId) {
        IMessageCode messageCode = createMessageCode(bundle, messageType, severityLevel, messageId);

        if (messageCode == null) {
            logger.error("failed to create msg code bundle: " + bundle.getSymbolicName() + " messageId: " + messageId
                    + " messageType: " + messageType + " severityLevel: " + severityLevel);
        }

        return messageCode;
    }

    /**
     * Only the first application containing the bundle is used, so a bundle shared by several
     * applications resolves by the container's list order.
     */
    private IApplication getApplicationByBundle(Bundle bundle) {

        // get application for caller bundle
        List<Application> applicationList = xoaAppContainer.getApplications(bundle);

        if (applicationList != null && applicationList.size() > 0) {
            // use the first application found
            return (IApplication) applicationList.get(0);
        }

        return null;
    }

    private IMessageCode createMessageCode(Bundle bundle, MessageTypeEnum messageType, SeverityLevelEnum severityLevel,
            String messageId) {
        IMessageCode messageCode = null;

        IApplication xoaApplication = getApplicationByBundle(bundle);

        if (xoaApplication != null) {
            messageCode = createMessageCode(xoaApplication, messageType, severityLevel, messageId);
        } else {
            logger.error("No applicaitons registered in system for bundle: " + bundle.getSymbolicName() + " version: "
                    + bundle.getHeaders().get("Bundle-Version"));
        }

        return messageCode;
    }

    /**
     * Creates MessageCodeImpl.
     * 
     * @param application
     *            the IApplication.
     * @param messageType
     *            the MessageTypeEnum.
     * @param severityLevel
     *            the SeverityLevelEnum.
     * @param messageId
     *            the message id.
     * @return MessageCodeImpl on success, null on failure.
     */
    private IMessageCode createMessageCode(IApplication application, MessageTypeEnum messageType,
            SeverityLevelEnum severityLevel, String messageId) {
        IMessageCode messageCode = null;

        if (application != null) {
            String applicationCode = application.getMetaInfo(IApplication.ApplicationCodeKey);

            List<Bundle> resourceBundles = getResourceBundles(application);

            // If the application defines no message codes, getMessageCodeInfoMap() must still
            // return a map, not null, or this call throws.
            IMessageCodeInfo messageCodeInfo = application.getMessageCodeInfoMap().get(messageId);
            // An empty bundle list is not null, so a known id whose application has no resource
            // files still yields a code whose getMessageFormat() returns null.
            if (messageCodeInfo != null && resourceBundles != null) {
                String messageNumberString = messageCodeInfo.getNumber();

                messageCode = new MessageCodeImpl(messageType, applicationCode, severityLevel, messageId,
                        messageNumberString, messageCodeInfo.getFormatKey(), resourceBundles);
                logger.debug("Created messageCode: " + messageCode);
            } else {
                logger.warn("No message codes defined in Application: " + application);
                // The fallback goes to the XOA H application through its own bundle. The check
                // against "0003" stops endless recursion when XOA H itself lacks the id.
                if (!SAMSUNG_XOA_H.equals(applicationCode)) {
                    messageCode = createMessageCode(xoahBundleContext.getBundle(), messageType, severityLevel,
                            messageId);
                }
            }

        } else {
            logger.error("No application that defines message id: " + messageId + " type: " + messageType
                    + " severity: " + severityLevel);
        }

        return (messageCode);
    }

    /**
     * Collects the bundles holding message code resources for specified application.
     * 
     * @param xoaApplication
     *            the IApplication.
     * @return list of bundles, possibly empty.
     */
    @SuppressWarnings("unchecked")
    private List<Bundle> getResourceBundles(IApplication xoaApplication) {
        String appId = xoaApplication.getMetaInfo(EAppKey.ID);

        // Results are cached per application id until that application's bundle is uninstalled.
        List<Bundle> bundles = this.resourceBundlesMap.get(appId);

        // Two threads can both miss here and build lists in parallel. The last put wins, which
        // only repeats the work.
        if (bundles == null) {
            // create list
            bundles = new ArrayList<Bundle>();

            List<BundleInfo> bundleInfoList = xoaApplication.getAllBundleInfo();

            String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_MESSAGE_CODE_RESOURCE_NAME;
            for (BundleInfo bundleInfo : bundleInfoList) {
                Bundle bundle = OsgiUtils.getBundle(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME),
                        bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));

                if (bundle != null && OsgiUtils.existsResourceBundle(bundle, resourceFilePath)) {
                    // Loads the resource once when the bundle is discovered; the returned bundle
                    // is discarded.
                    OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
                    bundles.add(bundle);
                    // The cache entry is written only once a bundle qualifies, so an application
                    // with none is searched again on every call.
                    this.resourceBundlesMap.put(appId, bundles);
                }
            }
        }

        return bundles;
    }

    /**
     * Retrieves specified application.
     * 
     * @param applicationId
     *            Application ID for which we want to get application.
     * @return IApplication.
     */
    private IApplication getXoaApplication(String applicationId) {
        IApplication application = null;

        for (Application applicationIterator : xoaAppContainer.getAllApplications()) {
            String applicationIdNew = applicationIterator.getMetaInfo(EAppKey.ID);
            // An application whose ID meta info is null throws NullPointerException here. A null
            // applicationId simply matches nothing.
            if (applicationIdNew.equals(applicationId)) {
                application = (IApplication) applicationIterator;
                break;
            }
        }

        return application;
    }

    /**
     * Bundle changed listener for validating message code bundles. If message code bundle is
     * uninstalled from OSGi, removes it also internally from local bundle containers.
     * 
     * @param bundleEvent
     *            The OSGI BundleEvent.
     */
    public void bundleChanged(final BundleEvent bundleEvent) {
        switch (bundleEvent.getType()) {
        case BundleEvent.UNINSTALLED:
            Bundle bundle = bundleEvent.getBundle();
            if (bundle != null) {
                // Uses the first application that contains the uninstalled bundle, so the cached
                // entries for other applications sharing it stay in place.
                IApplication xoaApplication = getApplicationByBundle(bundle);
                if (xoaApplication != null) {
                    String appId = xoaApplication.getMetaInfo(EAppKey.ID);

                    this.resourceBundlesMap.remove(appId);
                }
            }
            break;
        default:
            break;
        }
    }
}
