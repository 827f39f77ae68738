package com.samsung.dpd.syncthru.eam.lms;

import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.dpd.syncthru.eam.lms.jaxb.ActivateResponse;
import com.samsung.dpd.syncthru.eam.lms.jaxb.VersionResponse;

/**
 * Client of the license management server (LMS) REST API. Every call takes the base URL of the
 * server; an activation runs inside a transaction opened by {@link #version(String)} and closed by
 * {@link #confirm(String, boolean, String)}.
 */
public interface LmsClient {

    /**
     * Asks the server for its version and a new transaction id ({@code GET lms/version}).
     */
    VersionResponse version(String url) throws LmsException;

    /**
     * Sends an activation request ({@code GET lms/activate}) and returns the activation key.
     */
    ActivateResponse activate(String url, String activationRequest, String transactionId) throws LmsException;

    /**
     * Sends an activation return ({@code GET lms/return}) and returns the server's status text.
     */
    String deactivate(String url, String deactivationRequest, String transactionId) throws LmsException;

    /**
     * Confirms ({@code result} true) or rejects the transaction ({@code GET lms/activate/confirm}).
     */
    void confirm(String url, boolean result, String transactionId) throws LmsException;

    /**
     * @param interval connect timeout in milliseconds; null keeps the default
     */
    void setConnectTimeout(Integer interval);
}
