/* Stand-in for the platform API type net.xoaframework.app.application.AppEvent (the host platform is not available): members the project calls. */
package net.xoaframework.app.application;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.service.event.Event;

/**
 * Application life-cycle event, posted through the OSGi EventAdmin under
 * {@code net/xoaframework/app/application/<type>}.
 */
public class AppEvent {

    /** Topic prefix of application events. */
    public static final String TOPIC_BASE = "net/xoaframework/app/application/";
    /** Event property holding the application id. */
    public static final String PROP_APP_ID = "appId";
    /** Event property holding the application version. */
    public static final String PROP_APP_VERSION = "appVersion";

    /** Kinds of application events. */
    public enum EAppEventType {
        appInstallEv, appUpdateEv, appUninstallEv, appEnableEv, appDisableEv
    }

    private final EAppEventType type;
    private String appId;
    private String appVersion;

    public AppEvent(EAppEventType type) {
        if (type == null) {
            throw new IllegalArgumentException("event type is null");
        }
        this.type = type;
    }

    public EAppEventType getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /** @return the OSGi event of this application event (unset values are left out) */
    public Event toEvent() {
        Dictionary<String, Object> properties = new Hashtable<String, Object>();
        if (appId != null) {
            properties.put(PROP_APP_ID, appId);
        }
        if (appVersion != null) {
            properties.put(PROP_APP_VERSION, appVersion);
        }
        return new Event(TOPIC_BASE + type.name(), properties);
    }
}
