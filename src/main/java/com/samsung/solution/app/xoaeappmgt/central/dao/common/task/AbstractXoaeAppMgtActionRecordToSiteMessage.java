package com.samsung.solution.app.xoaeappmgt.central.dao.common.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpSettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.xoaframework.devicemanagement.types.IDevice;

/**
 * Turns an action record into the message for the site manager: the action record id becomes the
 * message id (the site answers with it), the device address and its web (EWS) credentials are
 * added, and the subclass fills the operation's own values.
 */
public abstract class AbstractXoaeAppMgtActionRecordToSiteMessage<A extends XoaeAppMgtActionRecord, M extends HttpDeviceIntendedMessage>
        implements IActionRecordToSiteMessage<A, M> {

    protected final IDeviceInfoRetreiver deviceInfoRetreiver;

    protected AbstractXoaeAppMgtActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver) {
        this.deviceInfoRetreiver = deviceInfoRetreiver;
    }

    /** @return a new, empty message of the operation */
    protected abstract M newMessage();

    /** Copies the operation's values from the record into the message. */
    protected abstract void fill(A actionRecord, M message) throws ActionRecordToSiteMessageException;

    @Override
    public M createMessage(A actionRecord) throws ActionRecordToSiteMessageException {
        // The device is looked up only to read its credentials. An unknown device stops the
        // message with an exception that carries no detail.
        IDevice device = deviceInfoRetreiver.getDeviceById(actionRecord.getDeviceResourceId());
        if (null == device) {
            throw new ActionRecordToSiteMessageException();
        }
        M message = newMessage();
        message.setId(actionRecord.getId());
        // The address comes from the action record, not from the device looked up above, so the
        // message uses the address stored with the record.
        message.setDeviceIpAddress(actionRecord.getDeviceIpAddress());
        HttpConnectionSetting httpConnectionSetting = deviceInfoRetreiver.getHttpConnectionSettings(device);
        // Missing or incomplete credentials do not stop the message; it is sent without a settings
        // container. ApplicationInfoService, by contrast, refuses such a device before sending.
        if (null != httpConnectionSetting && null != httpConnectionSetting.getUserName()
                && null != httpConnectionSetting.getPassword()) {
            message.setHttpSettingsContainer(new HttpSettingsContainer(httpConnectionSetting.getUserName(),
                    httpConnectionSetting.getPassword(), httpConnectionSetting.isForceSsl()));
        }
        // Called last, so any value a subclass sets takes precedence over the common fields set
        // above.
        fill(actionRecord, message);
        return message;
    }
}
