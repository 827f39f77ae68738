/*
 * The work starts from the constructor itself, so creating an instance executes the transaction
 * and no separate call is needed.
 */
package com.samsung.solution.app.usermgt.central.business.util;

import org.hibernate.exception.ConstraintViolationException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs the subclass work in a transaction and reports integrity violations to the subclass.
 */
public abstract class TransactionalHelper {

    /**
     * This runs during superclass construction, so the work must not depend on fields the subclass
     * assigns in its own constructor.
     */
    public TransactionalHelper(final TransactionTemplate transactionTemplate) {
        try {
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {

                @Override
                protected void doInTransactionWithoutResult(
                        TransactionStatus status) {
                    TransactionalHelper.this.doInTransactionWithoutResult(status);

                }
            });
        } catch (DataIntegrityViolationException e) {
            // A RuntimeException from the work makes the template roll back and rethrow it. Only
            // these two violation types are caught here; other exceptions leave the constructor.
            onViolationException(e);
        } catch (ConstraintViolationException e) {
            onViolationException(e);
        }
    }

    protected abstract void doInTransactionWithoutResult(
            TransactionStatus status);

    protected abstract void onViolationException(RuntimeException re);
}
