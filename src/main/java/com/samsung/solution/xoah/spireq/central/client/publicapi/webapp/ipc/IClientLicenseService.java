package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.ipc;

import java.util.Collection;

/**
 * This class provides the interface specification for the client side service
 * responsible for forwarding license requests to the xoa license service.
 */
public interface IClientLicenseService {

    /**
     * This method returns the license information for the specified client
     * application.
     * 
     * @param clientApplicationId_p
     *            - Id of the client application.
     * @return - client applciation license information
     */
    LicenseDto getLicense(String clientApplicationId_p);

    /**
     * This method returns the license information for all client applications
     * registered with the license service.
     * 
     * @return - collection of all LicenseDto.
     */
    Collection<LicenseDto> getAllLicenses();
}
