package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

/**
 * Converts one action record into a message for the site. Implementations report a record that
 * cannot be converted with ActionRecordToSiteMessageException.
 */
public interface IActionRecordToSiteMessage<A extends ActionRecord, M extends AbstractMessage>
{
    /**
     * @param actionRecord Source parameters of message
     * @return New message filled with actionRecord property values
     * @throws ActionRecordToSiteMessageException
     */
    public M createMessage( A actionRecord ) throws ActionRecordToSiteMessageException;
}
