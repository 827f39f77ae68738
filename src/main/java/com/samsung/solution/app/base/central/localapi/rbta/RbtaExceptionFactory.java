/*
 * Builds RbtaException instances from a MessageCodeHolder, copying its message code and formatted
 * message into the exception. The four overloads differ only in whether a RbtaExceptionCode and a
 * cause are supplied; where no code is given, RbtaExceptionCode.Unknown is used. The private
 * constructor keeps the class to static use.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import com.samsung.solution.app.base.central.localapi.rbta.MessageCodeServiceHelper.MessageCodeHolder;

import net.xoaframework.rbta.RbtaException;
import net.xoaframework.rbta.RbtaException.RbtaExceptionCode;

/**
 * Supply RbtaExceptions.
 * 
 * 
 */
public class RbtaExceptionFactory {

    private RbtaExceptionFactory() {

        super();
    }

    public static RbtaException instance(final MessageCodeHolder messageCodeHolder) {

        // A null holder fails here with a NullPointerException before any exception object is
        // created.
        return new RbtaException(messageCodeHolder.getMessageCode(),
                RbtaExceptionCode.Unknown,
                messageCodeHolder.getMessage());
    }

    public static RbtaException instance(final MessageCodeHolder messageCodeHolder, final Throwable throwable) {

        return new RbtaException(messageCodeHolder.getMessageCode(),
                RbtaExceptionCode.Unknown,
                messageCodeHolder.getMessage(),
                throwable);
    }

    /**
     * Same as the first overload but with the caller's exception code in place of Unknown.
     */
    public static RbtaException instance(final MessageCodeHolder messageCodeHolder,
            final RbtaExceptionCode rbtaExceptionCode) {

        return new RbtaException(messageCodeHolder.getMessageCode(),
                rbtaExceptionCode,
                messageCodeHolder.getMessage());
    }

    public static RbtaException instance(final MessageCodeHolder messageCodeHolder,
            final RbtaExceptionCode rbtaExceptionCode,
            final Throwable throwable) {

        // Most general form: the throwable is passed to the RbtaException constructor after the
        // message.
        return new RbtaException(messageCodeHolder.getMessageCode(),
                rbtaExceptionCode,
                messageCodeHolder.getMessage(),
                throwable);
    }
}
