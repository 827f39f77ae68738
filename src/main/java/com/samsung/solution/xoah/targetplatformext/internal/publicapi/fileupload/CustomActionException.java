/*
 * Checked exception raised by an upload custom action; it wraps a cause and an optional message
 * code, which the controller turns into the error response's code and text.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import net.xoaframework.messagecode.IMessageCode;

public class CustomActionException extends Exception {
    private static final long serialVersionUID = -7130431575442653090L;

    private IMessageCode messageCode;

    public IMessageCode getMessageCode() {
        return messageCode;
    }

    public CustomActionException(Throwable throwable, IMessageCode messageCode) {
        super(throwable);
        this.messageCode = messageCode;
    }
}
