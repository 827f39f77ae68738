/*
 * Carries one message key string as a reply, built from a SiteDebugLogMessageCode constant or from
 * a raw key.
 */
package com.samsung.solution.app.base.common.business.logging;

public class SiteDebugLogReply {
    private String messageCodeId;

    public SiteDebugLogReply(SiteDebugLogMessageCode messageCodeEnum) {
        // Dereferences messageCodeEnum, so passing null throws NullPointerException.
        messageCodeId = messageCodeEnum.getMessageCodeId();
    }
    public SiteDebugLogReply(String messageCodeId) {
        this.messageCodeId = messageCodeId;
    }

    /**
     * Leaves messageCodeId null until setMessageCodeId is called.
     */
    public SiteDebugLogReply() {
    }

    public String getMessageCodeId() {
        return messageCodeId;
    }

    public void setMessageCodeId(String messageCodeId) {
        this.messageCodeId = messageCodeId;
    }
}
