/*
 * Base of the remote UI view items. It holds the fields read from a UI entry and resolves display
 * name and tooltip texts from the owning bundle's resource file at "/META-INF/xoa/XOA". The entry
 * constructor chains to the field constructor, which also registers one class loader per bundle id
 * in a static map shared by all items. getResourceValue tries the thread's locale, then US,
 * loading the resource bundle through OsgiUtils and falling back to the cached class loader.
 * removeResourceBundle drops that loader and marks the item deleted, after which text lookups
 * return null. toEvent flattens the fields into OSGi event properties.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.AbstractUiEntry;

import java.net.URISyntaxException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem;
import net.xoaframework.solutionplatform.utils.BundleProxyClassLoader;
import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.ui.remote.view.IllegalIDFormatException;
import net.xoaframework.ui.remote.view.RemoteUIViewItemImpl;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.osgi.framework.Bundle;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public abstract class AbstractRemoteUiViewItemImpl extends RemoteUIViewItemImpl implements
        IRemoteUiViewItem {

    /**
     * Deleted is set by removeResourceBundle and makes getResourceValue skip all lookups.
     */
    private enum StatusEnum {
        Active, Deleted
    }

    /**
     * Locale for the second lookup when the first returns only the not-found text.
     */
    private static final Locale DEFAULT_LOCALE = Locale.US;

    /**
     * resource directory of the bundle
     */
    private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";

    /**
     * application resource file name in the XOA_RESOURCE_CONTEXT_DIR directory
     */
    private static final String XOA_APPLICATION_RESOURCE_NAME = "XOA";

    /**
     * complete path to the resource file
     */
    private static final String XOA_RESOURCE_FILE_NAME = "/META-INF/xoa/" + "XOA";

    /**
     * Keyed by bundle id and shared by all items. The first item of a bundle registers the loader,
     * and removeResourceBundle on any item of that bundle removes it for all of them.
     */
    private static ConcurrentMap<Long, ClassLoader> classLoaderMap = new ConcurrentHashMap<Long, ClassLoader>();

    private StatusEnum status;

    protected String id;

    protected String renderer;

    protected String foreignResourceClassName;

    protected String resourceClassName;

    protected Bundle bundle;

    protected String displayNameKey;

    protected String toolTipKey;

    protected boolean authenticationRequired;

    protected String imageUri;

    protected IMenu parent;

    protected String helpExtensionPointId;

    protected static LogService logService;

    /**
     * True only when the system property is exactly "true"; the US retry is then skipped, so a
     * missing translation shows the not-found text.
     */
    static final boolean enableNleMessages;

    static {
        String enableNleMessagesStr = System.getProperty("spireq.enable.non.localized.errors", "false");
        enableNleMessages = "true".equals(enableNleMessagesStr);
    }

    /**
     * An item with a null bundle gets no class loader, and its texts resolve to null.
     */
    public AbstractRemoteUiViewItemImpl(
            final Bundle bundle_p,
            final String resourceClassName_p,
            final String id_p,
            final String pidPath_p,
            final int rank_p) {
        this.bundle = bundle_p;
        this.resourceClassName = resourceClassName_p;
        this.setId(id_p);
        this.setPidPath(pidPath_p);
        this.setRank(rank_p);
        status = StatusEnum.Active;
        if (this.bundle != null) {
            classLoaderMap.putIfAbsent(this.bundle.getBundleId(), new BundleProxyClassLoader(bundle));
        }
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * No format check is made; any value, null included, is stored.
     */
    public void setId(String id_p) throws IllegalIDFormatException {
        this.id = id_p;
    }

    /**
     * The renderer and uri are set only when the entry supplies them, so otherwise the inherited
     * values stay; the parent stays null until setParent.
     */
    public AbstractRemoteUiViewItemImpl(
            final Bundle bundle_p,
            final AbstractUiEntry uiEntry_p) throws URISyntaxException {
        this(bundle_p,
                uiEntry_p.getResourceClassName(),
                uiEntry_p.getId(),
                uiEntry_p.getExtenionPoint(),
                uiEntry_p.getRank());

        if (uiEntry_p.getRenderer() != null) {
            this.renderer = uiEntry_p.getRenderer()
                    .getRenderer();
        }
        this.helpExtensionPointId = uiEntry_p.getHelpExtensionPointId();
        this.foreignResourceClassName = uiEntry_p.getForeignResourceClassName();
        this.displayNameKey = uiEntry_p.getDisplayNameKey();
        this.toolTipKey = uiEntry_p.getToolTipKey();
        this.imageUri = uiEntry_p.getImageUri();
        this.authenticationRequired = uiEntry_p.isAuthenticationRequired();
        if (uiEntry_p.getUri() != null) {
            this.setUri(uiEntry_p.getUri());
        }
        this.setAuthority(uiEntry_p.getAuthority());
        this.parent = null;
    }

    /**
     * @param parent_p
     *            the parent to set
     */
    protected void setParent(IMenu parent_p) {
        this.parent = parent_p;
    }

    public static void setLogService(final LogService logService) {
        RemoteUiPerspectiveImpl.logService = logService;
    }

    public String getImageUri() {
        return this.imageUri;
    }

    /**
     * An empty or null key gives null without any resource lookup.
     */
    public String getToolTip() {
        String returnValue = null;
        if ((this.toolTipKey != null) && (this.toolTipKey.length() > 0)) {
            returnValue = this.getResourceValue(this.toolTipKey);
        }
        return returnValue;
    }

    @Override
    public String getDisplayName() {
        // Unlike getToolTip, a null key still goes through the lookup.
        return this.getResourceValue(this.displayNameKey);
    }

    protected void setDisplayNameKey(String displayNameKey) {
        this.displayNameKey = displayNameKey;
    }

    public boolean isAuthenticationRequired() {
        return this.authenticationRequired;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public String getForeignResourceClassName() {
        return this.foreignResourceClassName;
    }

    public String getRenderer() {
        return this.renderer;
    }

    @Override
    public String getResourceClassName() {
        return this.resourceClassName;
    }

    @Override
    public IMenu getParentMenu() {
        return (this.parent);
    }

    /**
     * For pid path "RESOURCE.TOOLBOX" and id "OPEN" the result is "RESOURCE.TOOLBOX.OPEN"; a null
     * part becomes the text "null".
     */
    @Override
    public String getFqId() {
        String key = null;
        key = this.getPidPath()
                + "."
                + this.getId();

        return (key);
    }

    public String getHelpExtensionPointId() {
        return (this.helpExtensionPointId);
    }

    @Override
    public Event toEvent(final String topic,
            final String providerId,
            final String serviceId) {
        // Both ids are required; otherwise IllegalArgumentException is thrown.
        if ((providerId != null)
                && (serviceId != null)) {

            // Hashtable rejects null values, so each optional field is replaced by "". displayName
            // and toolTip carry the raw keys, not the resolved texts.
            Dictionary<String, Object> eventProperties = new Hashtable<String, Object>();
            eventProperties.put("providerId",
                    providerId);
            eventProperties.put("serviceId",
                    serviceId);
            // Carries the item itself so receivers can read every field.
            eventProperties.put("EventResourceKey",
                    this);
            eventProperties.put("id",
                    this.getId() == null ? "" : this.getId());
            eventProperties.put("fqId",
                    this.getFqId() == null ? "" : this.getFqId());
            eventProperties.put("pid",
                    this.getPid() == null ? "" : this.getPid());
            eventProperties.put("pidPath",
                    this.getPidPath() == null ? "" : this.getPidPath());
            eventProperties.put("uri",
                    this.getUri() == null ? "" : this.getUri());
            eventProperties.put("displayName",
                    this.displayNameKey == null ? "" : this.displayNameKey);
            eventProperties.put("authority",
                    this.getAuthority() == null ? "" : this.getAuthority());
            eventProperties.put("renderer",
                    this.getRenderer() == null ? "" : this.getRenderer());
            eventProperties.put("resourceClassName",
                    this.getResourceClassName() == null ? "" : this.getResourceClassName());
            eventProperties.put("foreignResourceClassName",
                    this.getForeignResourceClassName() == null ? "" : this.getForeignResourceClassName());
            eventProperties.put("toolTip",
                    this.toolTipKey == null ? "" : this.toolTipKey);
            eventProperties.put("imageUri",
                    this.getImageUri() == null ? "" : this.getImageUri());
            eventProperties.put("authenticationRequired",
                    this.isAuthenticationRequired());
            eventProperties.put("helpExtensionPointId",
                    this.getHelpExtensionPointId() == null ? "" : this.getHelpExtensionPointId());

            Event event = new Event(topic,
                    eventProperties);

            return (event);

        } else {
            throw new IllegalArgumentException("AbstractRemoteUiViewItemImpl(toEvent): providerId: " + providerId
                    + " serviceId: " + serviceId);
        }

    }

    @Override
    public String toString() {
        // Building the tooltip entry may load a resource bundle.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).
                append("id", this.getId()).
                append("pidPath", this.getPidPath()).
                append("resourceClassName", this.getResourceClassName()).
                append("foreignResourceClassName", this.getForeignResourceClassName()).
                append("bundleSymbolicName", this.getBundle() == null ? "bundle null" : this.getBundle()
                        .getSymbolicName()).
                append("displayNameKey", this.displayNameKey).
                append("tooltip", this.getToolTip()).
                append("imageUri", this.getImageUri()).
                append("helpExtensionPointId", this.getHelpExtensionPointId()).
                toString();
    }

    /**
     * Removes the loader for every item of the same bundle, but marks only this item Deleted.
     */
    public void removeResourceBundle() {
        classLoaderMap.remove(this.bundle.getBundleId());
        status = StatusEnum.Deleted;
    }

    /**
     * Returns defaultValue when no resource bundle is found, when displayNameKey is null (even for
     * tooltip keys), or when the key is missing; a missing key is logged as a warning.
     */
    private String getResourceValueForLocale(final String resourceKey,
            final String defaultValue,
            final Locale locale) {
        String result = defaultValue;
        final ResourceBundle resourceBundle = this.getResourceBundle(locale);

        if ((resourceBundle != null) && (this.displayNameKey != null)) {
            try {
                result = resourceBundle.getString(resourceKey);
            } catch (MissingResourceException mree) {
                logService.log(LogService.LOG_WARNING,
                        "AbstractRemoteUiViewItemImpl(getDisplayName): key: " + resourceKey
                                + " not found for bundle: "
                                + this.getBundle().getSymbolicName());
            }
        }
        return result;
    }

    /**
     * Example: a German request locale with the key missing in the German file yields the
     * not-found text. Because it equals defaultValue, the lookup is repeated with US unless
     * enableNleMessages is set. A deleted item or one without a bundle gives null.
     */
    private String getResourceValue(final String resourceKey) {
        String resourceValue = null;

        if ((status == StatusEnum.Active)
                && (this.getBundle() != null)) {
            final String defaultValue = "resourceKey: " + resourceKey
                + " NOT Found for bundle: " + this.getBundle().getSymbolicName();
            // The thread-bound Spring locale; the JVM default is used if none is set.
            Locale locale = LocaleContextHolder.getLocale();
            if (locale == null) {
                locale = Locale.getDefault();
            }
            resourceValue = this.getResourceValueForLocale(resourceKey, defaultValue, locale);
            if (!enableNleMessages && resourceValue.equals(defaultValue)) {
                resourceValue = this.getResourceValueForLocale(resourceKey, defaultValue, DEFAULT_LOCALE);
            }
        }

        return resourceValue;
    }

    /**
     * Loads through the bundle first, and only when that gives null through the cached class
     * loader, if one is still registered.
     */
    private ResourceBundle getResourceBundle(Locale locale) {

        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(this.getBundle(),
                XOA_RESOURCE_FILE_NAME,
                locale);
        if (resourceBundle == null) {
            ClassLoader classLoader = classLoaderMap.get(this.bundle.getBundleId());
            if (classLoader != null) {
                resourceBundle = OsgiUtils.loadResourceBundle(XOA_RESOURCE_FILE_NAME,
                        classLoader);
            }
        }
        return resourceBundle;
    }

}
