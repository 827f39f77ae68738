/*
 * Answers a remote request to delete a whole repository by name by calling the repository
 * service's remove. A RepositoryException from that call is not thrown but stored in the
 * response's exception field, so the caller learns of the failure from the reply. The repository
 * object that remove returns is not sent back.
 */
package com.samsung.solution.xoah.spireq.central.business.repository;

import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepDeleteRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepDeleteResponse;

import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class RemoteRepositoryDeleteReplier implements IReplier<RepDeleteRequest, RepDeleteResponse> {
    private final IRepositoryService repositoryService;

    public RemoteRepositoryDeleteReplier(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    @Override
    public RepDeleteResponse onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
                                       RepDeleteRequest request) {
        RepDeleteResponse deleteResponse = new RepDeleteResponse();
        try {
            repositoryService.remove(request.repositoryName);
        } catch (RepositoryException e) {
            deleteResponse.exception = e;
        }
        return  deleteResponse;
    }
}
