/*
 * Describes one device request by its path and parameters, and receives the response body through
 * buildResponse.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import com.samsung.dpd.sopapi.http.HttpTransaction.RequestParam;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;

public interface HttpTransactionInteraction
{
    String getRequestPath();

    List<RequestParam> getRequestParams();

    /**
     * HttpTransactionService passes null here when the body could not be read.
     */
    void buildResponse(String responseBodyAsString) throws DeviceManagementException;
}
