/*
 * Runs a callback through a TransactionOperations and converts a
 * ProfileException.ProfileRuntimeException escaping it back into its checked ProfileException
 * cause. The public constructor builds a template that starts a new transaction for each call.
 */
package com.samsung.solution.app.devicemgtext.central.business.profiles;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.ProfileException;

import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionOperations;
import org.springframework.transaction.support.TransactionTemplate;

public class RethrowExceptionTransactionTemplate {

    public final TransactionOperations template;

    public RethrowExceptionTransactionTemplate(final PlatformTransactionManager transactionManager, final LogService logService) {
        // REQUIRES_NEW suspends any active transaction, so each execute commits or rolls back on
        // its own.
        final TransactionDefinition td = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        template = new TransactionTemplate(transactionManager, td);
    }

    /**
     * Package-private entry that accepts any TransactionOperations in place of the one built from
     * a transaction manager.
     */
    RethrowExceptionTransactionTemplate(final TransactionOperations template) {
        this.template = template;
    }

    @SuppressWarnings("unchecked")
    public <T> T execute(final TransactionCallback<T> action) throws ProfileException {
        try {
            // Callbacks cannot throw checked exceptions, so profile errors travel out as the
            // unchecked wrapper, which TransactionTemplate treats as a rollback; other runtime
            // exceptions pass through unchanged.
            return template.execute(action);
        } catch(ProfileException.ProfileRuntimeException e) {
            throw e.getCause();
        }
    }
}
