/*
 * Maps the device restart and power action state between the framework's RestartEnum and the
 * SOPAPI Actions.Restart enum, supplying the two conversion hooks of SimpleSopapiAdapter. The
 * mapping covers fourteen pairs that correspond name for name, such as IDLE and Idle or
 * WAKEUP_SYSTEM and WakeupSystem. The two switches are exact inverses, so a round trip leaves the
 * value unchanged. Null converts to null; a value of the wrong class or a constant outside the
 * fourteen pairs raises DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Actions.Restart;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceActions.RestartEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for Restart Enum Property
 */
public class RestartAdapter extends SimpleSopapiAdapter<RestartEnum, Restart>
{

    /**
     * @param destination         destination property
     * @param sopapiAttributeName name of SO PAPI attribute
     * @param beanFieldName       name of java field matching SO PAPI attribute (for JSON parsing)
     */
    public RestartAdapter(final IProperty<RestartEnum> destination,
                          final String sopapiAttributeName,
                          final String beanFieldName)
    {
        // Only forwards the property, attribute name and bean field name; the conversions below
        // keep no state of their own.
        super(destination, sopapiAttributeName, beanFieldName);
    }

    /**
     * Declared public, unlike getSopApiPropertyValue, so any code holding a RestartAdapter can
     * call this SOPAPI-to-framework conversion directly.
     */
    @Override
    public RestartEnum getXoaPropertyValue(Collection<IConnectionSetting> connectionSettings,
                                           Object sopapiValue) throws DeviceManagementException
    {
        // A null SOPAPI value skips conversion and is returned as null at the end.
        if (sopapiValue != null)
        {
            // The instanceof test guards the cast below; a value of another class goes to the else
            // branch instead of causing a ClassCastException.
            if (sopapiValue instanceof Restart)
            {
                final Restart realsopapiValue = (Restart) sopapiValue;
                // Status values such as IN_PROGRESS, NOT_SUPPORTED and UNKNOWN are mapped just
                // like the command values; every listed constant passes through one to one.
                switch (realsopapiValue)
                {
                    case IDLE:
                        return RestartEnum.Idle;
                    case DISABLE_SYSTEM:
                        return RestartEnum.DisableSystem;
                    case ENABLE_SYSTEM:
                        return RestartEnum.EnableSystem;
                    case IN_PROGRESS:
                        return RestartEnum.InProgress;
                    case NOT_SUPPORTED:
                        return RestartEnum.NotSupported;
                    case OTHER:
                        return RestartEnum.Other;
                    case PAUSE_SYSTEM:
                        return RestartEnum.PauseSystem;
                    case RESTART_SYSTEM:
                        return RestartEnum.RestartSystem;
                    case RESUME_SYSTEM:
                        return RestartEnum.ResumeSystem;
                    case SHUTDOWN_SYSTEM:
                        return RestartEnum.ShutdownSystem;
                    case STARTUP_SYSTEM:
                        return RestartEnum.StartupSystem;
                    case SUSPEND_SYSTEM:
                        return RestartEnum.SuspendSystem;
                    case UNKNOWN:
                        return RestartEnum.Unknown;
                    case WAKEUP_SYSTEM:
                        return RestartEnum.WakeupSystem;
                    default:
                        // Only Restart constants not listed above reach here; the message shows
                        // the constant.
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realsopapiValue);
                }


            }
            else
            {
                // The message names the destination address and the actual class, so an Integer
                // value reports class java.lang.Integer.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        }
        return null;
    }

    /**
     * Framework-to-SOPAPI direction, the mirror of the method above; for example, RestartSystem
     * becomes RESTART_SYSTEM.
     */
    @Override
    protected Restart getSopApiPropertyValue(Collection<IConnectionSetting> connectionSettings,
                                             Object unithruValue) throws DeviceManagementException
    {
        // Null in gives null out here too, with no exception.
        if (unithruValue != null)
        {
            if (unithruValue instanceof RestartEnum)
            {
                final RestartEnum realUnithruValue = (RestartEnum) unithruValue;
                switch (realUnithruValue)
                {
                    case Idle:
                        return Restart.IDLE;
                    case DisableSystem:
                        return Restart.DISABLE_SYSTEM;
                    case EnableSystem:
                        return Restart.ENABLE_SYSTEM;
                    case InProgress:
                        return Restart.IN_PROGRESS;
                    case NotSupported:
                        return Restart.NOT_SUPPORTED;
                    case Other:
                        return Restart.OTHER;
                    case PauseSystem:
                        return Restart.PAUSE_SYSTEM;
                    case RestartSystem:
                        return Restart.RESTART_SYSTEM;
                    case ResumeSystem:
                        return Restart.RESUME_SYSTEM;
                    case ShutdownSystem:
                        return Restart.SHUTDOWN_SYSTEM;
                    case StartupSystem:
                        return Restart.STARTUP_SYSTEM;
                    case SuspendSystem:
                        return Restart.SUSPEND_SYSTEM;
                    case Unknown:
                        return Restart.UNKNOWN;
                    case WakeupSystem:
                        return Restart.WAKEUP_SYSTEM;
                    default:
                        // Reached by any RestartEnum constant not among the fourteen cases.
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realUnithruValue);
                }
            }
            else
            {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
            }
        }
        // Reached only for a null framework value.
        return null;
    }
}
