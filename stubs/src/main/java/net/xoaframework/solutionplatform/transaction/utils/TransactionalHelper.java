/* Stand-in for the platform API type net.xoaframework.solutionplatform.transaction.utils.TransactionalHelper (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.transaction.utils;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;

import org.hibernate.exception.ConstraintViolationException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs work in a transaction of its own and turns a violated database constraint (e.g. a unique
 * name taken) into a {@link MessageCodeException} with the given message id and its text.
 */
public final class TransactionalHelper {

    private TransactionalHelper() {
    }

    /**
     * @param violationMessageId id of the error message reported when a constraint is violated
     * @return the callback's result
     * @throws MessageCodeException when the transaction failed on a constraint
     */
    public static <T> T doInTransaction(TransactionTemplate transactionTemplate, TransactionCallback<T> callback,
            IMessageCodeManagerService messageCodeManagerService, String violationMessageId) {
        try {
            return transactionTemplate.execute(callback);
        } catch (DataIntegrityViolationException e) {
            throw violation(e, messageCodeManagerService, violationMessageId);
        } catch (ConstraintViolationException e) {
            throw violation(e, messageCodeManagerService, violationMessageId);
        }
    }

    private static MessageCodeException violation(RuntimeException cause,
            IMessageCodeManagerService messageCodeManagerService, String violationMessageId) {
        IMessageCode code = messageCodeManagerService == null ? null
                : messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, violationMessageId);
        return new MessageCodeException(code == null || code.getMessageFormat() == null ? violationMessageId
                : code.getMessageFormat().format(null), cause, code);
    }

    /** Runs the callback in the template's transaction; a violated constraint is thrown on unchanged. */
    public static <T> T doInTransaction(TransactionTemplate transactionTemplate, TransactionCallback<T> callback) {
        return transactionTemplate.execute(callback);
    }
}
