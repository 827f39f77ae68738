package com.samsung.solution.app.xoaeappmgt.central.localapi.license;

import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.event.AbstractEvent;

import org.osgi.service.event.Event;

/**
 * Event corresponding to the changes in license.
 *
 */
public class LicenseEvent extends AbstractEvent {
    // constants
    public static final String TOPIC_ROOT = "system/ipc/LicenseEvent/";

    /**
     * Property key under which toEvent stores the License object for every event type.
     */
    public static final String PROP_KEY_LICENSE = "license";
    /**
     * Property key for the previous state; toEvent sets it only for update and state events.
     */
    public static final String PROP_KEY_LICENSE_OLD_STATE = "licOldState";

    /**
     *  Types of license events; each one is appended to the topic root.
     */
    public static enum ELicenseEventType {

        /** Event corresponds to license install operation. */
        licenseInstallEv,

        /** Event corresponds to license update operation. */
        licenseUpdateEv,

        /** Event corresponds to license state change. */
        licenseStateEv,

        /** Event corresponds to license uninstall operation. */
        licenseUninstallEv;
    }

    private final ELicenseEventType eventType;
    /**
     * Defaults to Unknown, so toEvent still builds an event when setLicPrevState is never called,
     * but it returns null if the state was set to null.
     */
    private ELicenseState licPrevState = ELicenseState.Unknown;
    private License license;

    /**
     * Class constructor.
     * @param eventType - event type.
     */
    public LicenseEvent(final ELicenseEventType eventType) {
        this.eventType = eventType;
        if(this.eventType.equals(ELicenseEventType.licenseInstallEv) ||
           this.eventType.equals(ELicenseEventType.licenseUpdateEv)  ||
           this.eventType.equals(ELicenseEventType.licenseStateEv)   ||
           this.eventType.equals(ELicenseEventType.licenseUninstallEv)) {

            // The topic is the root followed by the enum name, for example
            // "system/ipc/LicenseEvent/licenseStateEv".
            topic = TOPIC_ROOT+eventType;
        }
    }

    /**
     * Sets license instance associated with the event.
     *
     * @param license - license instance.
     */
    public void setLicense(final License license) {
        this.license = license;
    }

    /**
     * Sets the previous state of the license before event occurred.
     *
     * @param licPrevState - Previous state of the license.
     */
    public void setLicPrevState(final ELicenseState licPrevState) {
        this.licPrevState = licPrevState;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Event toEvent() {
        // Returns null unless a license has been set and the previous state is non-null.
        Event resultEvent = null;
        boolean result = false;

        // Install events carry only the license, not the previous state.
        if(eventType.equals(ELicenseEventType.licenseInstallEv)) {

            if(null != license) {
                if(null != licPrevState) {

                    properties.put(PROP_KEY_LICENSE , license);
                    result = true;
                }
            }
        } else if(eventType.equals(ELicenseEventType.licenseUpdateEv)) {

            if(null != license) {
                if(null != licPrevState) {

                    properties.put(PROP_KEY_LICENSE , license);
                    properties.put(PROP_KEY_LICENSE_OLD_STATE, licPrevState);
                    result = true;
                }
            }
        } else if(eventType.equals(ELicenseEventType.licenseStateEv)) {
            if(null != license) {
                if(null != licPrevState) {

                    properties.put(PROP_KEY_LICENSE , license);
                    properties.put(PROP_KEY_LICENSE_OLD_STATE, licPrevState);
                    result = true;
                }
            }
        } else if(eventType.equals(ELicenseEventType.licenseUninstallEv)) {
            if(null != license) {
                if(null != licPrevState) {

                    properties.put(PROP_KEY_LICENSE , license);
                    result = true;
                }
            }
        }

        // The properties are filled before super.toEvent is called, since that call builds the
        // event from them.
        if(result) {
            resultEvent = super.toEvent();
        }
        return resultEvent;
    }
}
