/*
 * Answers a remote request to delete one entry from a named repository. It resolves the repository
 * through the repository service, finds the entry by name in that repository's listing service and
 * removes it. No failure is thrown back to the caller; each one is stored in the response's
 * exception field, and a success leaves that field untouched.
 */
package com.samsung.solution.xoah.spireq.central.business.repository;

import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryDeleteRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryDeleteResponse;

import net.xoaframework.listing.IListingService;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class RemoteRepositoryDeleteEntryReplier implements IReplier<RepEntryDeleteRequest,
        RepEntryDeleteResponse> {

    private final IRepositoryService repositoryService;

    public RemoteRepositoryDeleteEntryReplier(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    @Override
    public RepEntryDeleteResponse onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
                                      RepEntryDeleteRequest request) {
        // Created first so that every branch below fills in and returns the same response object.
        RepEntryDeleteResponse result = new RepEntryDeleteResponse();
        IRepository repository = repositoryService.getRepository(request.repositoryName);
        // A missing repository or entry is reported as a RepositoryException with code Unknown and
        // a message naming what was not found, so the requesting site can tell which lookup
        // failed.
        if (repository != null) {
            // the entry is looked up by its name through the id lookup
            IListingService<IRepositoryEntry> listingService = repository.getListingService();
            IRepositoryEntry repositoryEntry = listingService.getResourceById("name", request.repositoryEntryName);
            if (repositoryEntry != null) {
                try {
                    repository.remove(repositoryEntry);
                } catch (RepositoryException e) {
                    result.exception = e;
                }
            } else {
                result.exception = new RepositoryException(null,
                        RepositoryException.RepositoryExceptionCode.Unknown, "Can't find repository entry "
                        + request.repositoryEntryName);
            }
        } else {
            result.exception = new RepositoryException(null,
                    RepositoryException.RepositoryExceptionCode.Unknown, "Can't find repository "
                    + request.repositoryName);
        }
        return result;
    }
}
