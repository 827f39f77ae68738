/*
 * Answers a remote request to store a new entry in a named repository. It looks up the repository,
 * creates the entry from the request's name, version, content stream and type, and returns the new
 * entry's URI. Failures are not thrown; they come back in the response's exception field.
 */
package com.samsung.solution.xoah.spireq.central.business.repository;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryUploadRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryUploadResponse;

import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.framework.Version;

public class RemoteRepositoryUploadReplier implements IReplier<RepEntryUploadRequest, RepEntryUploadResponse> {

    private final IRepositoryService repositoryService;


    public RemoteRepositoryUploadReplier(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    @Override
    public RepEntryUploadResponse onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
                                            RepEntryUploadRequest request) {
        RepEntryUploadResponse response = new RepEntryUploadResponse();
        // An unknown repository gets a generic message-code exception here, whereas the
        // delete-entry replier names the missing repository in its message.
        IRepository repository = repositoryService.getRepository(request.repositoryName);
        if (repository != null) {
            try {
                // The request's version becomes an OSGi Version, and only the created entry's URI
                // is sent back; on a RepositoryException the uri field stays unset.
                String uri = repository.createRepositoryEntry(request.entryName,
                        new Version(request.version), request.inputStream, request.type).getUri();
                response.uri = uri;
            } catch (RepositoryException e) {
                response.exception = e;
            }
        } else {
            response.exception = new MessageCodeIdException("unithru.internal.unknown.exception");
        }
        return response;
    }
}
