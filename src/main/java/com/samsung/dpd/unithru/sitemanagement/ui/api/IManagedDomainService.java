package com.samsung.dpd.unithru.sitemanagement.ui.api;

import com.samsung.dpd.unithru.sitemanagement.ui.dto.ManagedDomainDTO;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.ManagedDomainTreeNode;

import java.util.List;

/**
 * ManagedDomainDto service interface
 */
public interface IManagedDomainService {

    /**
     * Retrieves flat list of ManagedDomainDto
     *
     * @return list of ManagedDomainDto
     * @throws Exception
     */
    List<ManagedDomainDTO> getManagedDomainList() throws Exception;

    /**
     * Retrieves all the ManagedDomain nodes with the registered site managers
     * as child along with the root managed domains
     *
     * @return List with ManagedDomainTreeNodes
     */
    List<ManagedDomainTreeNode> getRootManagedDomainNodes(long parentId);

    /**
     * Adds new ManagedDomainDto
     *
     * @param managedDomain ManagedDomainDTO
     * @throws Exception
     */
    void addManagedDomain(ManagedDomainDTO managedDomain) throws Exception;

    /**
     * Updates ManagedDomainDto
     *
     * @param managedDomain ManagedDomainDto
     * @throws Exception
     */
    void updateManagedDomain(ManagedDomainDTO managedDomain) throws Exception;

    /**
     * Removes ManagedDomainDto
     *
     * @param managedDomainId ManagedDomainDto ID
     * @throws Exception
     */
    void deleteManagedDomain(long managedDomainId) throws Exception;
}
