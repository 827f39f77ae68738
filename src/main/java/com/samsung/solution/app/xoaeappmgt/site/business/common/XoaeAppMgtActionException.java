package com.samsung.solution.app.xoaeappmgt.site.business.common;

/**
 * A site action could not be done for a reason of its own (not the device's), e.g. missing
 * settings or a package that could not be fetched; carries the message code id to report.
 */
public class XoaeAppMgtActionException extends Exception {

    private static final long serialVersionUID = -1785233317092287164L;

    private final String messageCodeId;

    /**
     * The base run looks up messageCodeId through the message code service and reports it. The
     * message text only goes to the log.
     */
    public XoaeAppMgtActionException(String messageCodeId, String message) {
        super(message);
        this.messageCodeId = messageCodeId;
    }

    public String getMessageCodeId() {
        return messageCodeId;
    }
}
