/*
 * Keeps trouble descriptors in step with managed domains. handleEvent acts only on events whose
 * resource is a managed domain: an ADDED topic asks the trouble manager to create the domain's
 * descriptors, and a DELETED topic removes them through the repository inside a transaction.
 * initializeAll walks the listed domains and asks the manager to fill each one's missing
 * descriptors. The instance holds only its collaborators and a transaction template, so
 * handleEvent and initializeAll share no mutable state.
 */
package com.samsung.solution.app.reports.central.business.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleRepository;

import java.util.Iterator;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Every managed domain has its trouble descriptors (one per known trouble code, with the severity
 * and toner levels the administrators may change): they are created when a managed domain is
 * added, once at start for the domains that lack some, and removed with the domain.
 */
public class ManagedDomainTroubleDescriptorsInitializer implements EventHandler {

    private static final Logger logger = Logger.getLogger(ManagedDomainTroubleDescriptorsInitializer.class);

    private final ITroubleManager troubleManager;
    private final ITroubleRepository troubleRepository;
    private final IListingManagerService listingManagerService;
    private final TransactionTemplate transactionTemplate;

    public ManagedDomainTroubleDescriptorsInitializer(ITroubleManager troubleManager, ITroubleRepository troubleRepository,
            IListingManagerService listingManagerService, PlatformTransactionManager transactionManager) {
        this.troubleManager = troubleManager;
        this.troubleRepository = troubleRepository;
        this.listingManagerService = listingManagerService;
        // The template is built once and reused for every deletion, with TransactionTemplate's
        // default settings.
        this.transactionTemplate = new TransactionTemplate(transactionManager);
    }

    @Override
    public void handleEvent(Event event) {
        // A missing property gives null, and instanceof is false for null, so such events are
        // ignored like any other resource type.
        Object resource = event.getProperty("EventResourceKey");
        if (!(resource instanceof IManagedDomain)) {
            return;
        }
        final Long domain = ((IManagedDomain) resource).getResourceId();
        // Topics are matched on their suffix only, and topics ending in neither suffix do nothing.
        // Creation is left to the manager; with TroubleManager it runs in its own transaction and
        // skips codes the domain already has, so a repeated ADDED event adds nothing.
        if (event.getTopic().endsWith("/ADDED")) {
            troubleManager.makePersistentDescriptors(domain);
        } else if (event.getTopic().endsWith("/DELETED") && domain != null) {
            // The repository is called directly here, so the template supplies the transaction.
            // The log line below runs only if execute returns without throwing.
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    troubleRepository.removeManagedDomainDescriptors(domain);
                }
            });
            logger.info("Trouble descriptors of managed domain " + domain + " removed");
        }
    }

    /** Gives each existing managed domain the descriptors it lacks. */
    @SuppressWarnings("unchecked")
    public void initializeAll() {
        // The listing is looked up by the managed domain interface name, and the unchecked cast
        // relies on that service listing IManagedDomain objects.
        IListingService<IManagedDomain> domains = (IListingService<IManagedDomain>) listingManagerService
                .getService(IManagedDomain.class.getName());
        if (domains == null) {
            logger.warn("No managed domain listing: trouble descriptors not initialised");
            return;
        }
        // Counts the domains passed to the manager, not the descriptors created. Domains with a
        // null id are skipped and not counted.
        int count = 0;
        for (Iterator<IManagedDomain> it = domains.getIterator(); it.hasNext();) {
            Long domain = it.next().getResourceId();
            if (domain != null) {
                troubleManager.makePersistentDescriptors(domain);
                count++;
            }
        }
        logger.info("Trouble descriptors checked for " + count + " managed domains");
    }
}
