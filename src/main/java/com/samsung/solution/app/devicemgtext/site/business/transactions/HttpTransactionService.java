/*
 * Sends an HttpTransactionInteraction to the device and hands the response body back to it through
 * buildResponse. Each call builds a fresh HttpTransactionUtility, or for the UrlEncoding variants
 * a UrlEncodingHttpTransactionUtility, from the connection settings, so nothing carries over
 * between calls. The UrlEncoding variants put "/" in front of the path and check the HTTP status
 * before handing on the body. The two ...First methods try the UrlEncoding variant first and fall
 * back to the plain one, choosing which error to throw by isAuthError.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpTransactionUtility;
import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpTransactionUtility.HttpResultCheck;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.io.IOException;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;

import org.apache.commons.httpclient.HttpMethod;

public class HttpTransactionService
{
    public void request(HttpConnectionSetting connectionSettings, boolean tlsEnabled, final HttpTransactionInteraction transactionWithResponse) throws DeviceManagementException
    {
        // A new utility per request means headers or charset set by an earlier request never reach
        // this one.
        HttpTransactionUtility httpTransactionUtility = new HttpTransactionUtility(connectionSettings.getHostId(), null, tlsEnabled, connectionSettings.getUserName(), connectionSettings.getPassword());

        httpTransactionUtility.sendMethodWithCheck(transactionWithResponse.getRequestPath(), transactionWithResponse.getRequestParams(), new HttpResultCheck() {
            @Override public void verify(HttpMethod method) throws DeviceManagementException
            {
                try
                {
                    String responseBodyAsString = method.getResponseBodyAsString();
                    // Exceptions from buildResponse are not caught here, so the interaction's own
                    // errors leave through verify.
                    transactionWithResponse.buildResponse(responseBodyAsString);
                }
                catch (IOException e)
                {
                    // A body that cannot be read is reported to the interaction as null, which it
                    // is expected to map to its own error.
                    transactionWithResponse.buildResponse(null);
                }
            }
        });
    }

    public void requestUrlEncoding(HttpConnectionSetting connectionSettings, boolean tlsEnabled, final HttpTransactionInteraction transactionWithResponse) throws DeviceManagementException
    {
        UrlEncodingHttpTransactionUtility httpTransactionUtility = new UrlEncodingHttpTransactionUtility(connectionSettings.getHostId(), null, tlsEnabled, connectionSettings.getUserName(), connectionSettings.getPassword());

        // Only the UrlEncoding variants add a leading "/". The interaction itself returns its path
        // without one.
        httpTransactionUtility.sendMethodWithCheck("/"+transactionWithResponse.getRequestPath(), transactionWithResponse.getRequestParams(), new HttpResultCheck() {
            @Override public void verify(HttpMethod method) throws DeviceManagementException
            {
                try
                {
                    String responseBodyAsString = method.getResponseBodyAsString();
                    // The status is checked after the body is read but before it is handed on, so
                    // buildResponse runs only if verifyHttpStatusCode returns. If reading the body
                    // throws, the status is not checked and buildResponse gets null.
                    UrlEncodingHttpTransactionUtility.verifyHttpStatusCode(method.getStatusCode(), transactionWithResponse.getRequestPath());
                    transactionWithResponse.buildResponse(responseBodyAsString);
                }
                catch (IOException e)
                {
                    transactionWithResponse.buildResponse(null);
                }
            }
        });
    }

    public void requestUrlEncodingFirst(HttpConnectionSetting connectionSettings, boolean tlsEnabled, final HttpTransactionInteraction transactionWithResponse)
            throws DeviceManagementException
    {
        // ex keeps the last error that isAuthError does not match; askSimple says whether the
        // plain retry is still worth making.
        DeviceManagementException ex = null;
        boolean askSimple = true;
        try
        {
            requestUrlEncoding(connectionSettings, tlsEnabled, transactionWithResponse);
            return;
        }
        catch (DeviceManagementException e)
        {
            // When the UrlEncoding attempt fails with what isAuthError matches, the plain attempt
            // is skipped.
            if (isAuthError(e)) {
                askSimple = false;
            }
            else
            {
                ex = e;
            }
        }
        if (askSimple) {
            try
            {
                // The same interaction object is reused for the retry, so fields that a failed
                // first buildResponse set stay until this attempt reaches buildResponse.
                request(connectionSettings, tlsEnabled, transactionWithResponse);
                return;
            }
            catch (DeviceManagementException e)
            {
                if (isAuthError(e)) {
                    // When the plain attempt fails with what isAuthError matches, the earlier
                    // UrlEncoding error is dropped, so the message code "2" exception below is
                    // thrown instead.
                    ex = null;
                }
                else
                {
                    ex = e;
                }
            }
        }
        if (ex != null) {
            throw ex;
        }
        // Reached only when no other error was kept. For example, the UrlEncoding attempt fails
        // with a ConnectionError whose message number is "1", so the plain attempt is skipped, ex
        // stays null, and this ConnectionError with message code "2" is thrown.
        throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("2"), DeviceManagementExceptionCode.ConnectionError);
    }


    public void requestFile(HttpConnectionSetting connectionSettings, boolean tlsEnabled, final HttpTransactionFileInteraction transactionFileInteraction, boolean useExpectContinue) throws DeviceManagementException
    {
        HttpTransactionUtility httpTransactionUtility = new HttpTransactionUtility(connectionSettings.getHostId(), null, tlsEnabled, connectionSettings.getUserName(), connectionSettings.getPassword());

        // The trailing flag is passed unchanged to sendFileWithCheck. Error handling is the same
        // as in request.
        httpTransactionUtility.sendFileWithCheck(transactionFileInteraction.getRequestPath(), transactionFileInteraction.getFileName(), transactionFileInteraction.getRequestParams(), transactionFileInteraction.getFileData(), new HttpResultCheck() {
            @Override public void verify(HttpMethod method) throws DeviceManagementException
            {
                try
                {
                    String responseBodyAsString = method.getResponseBodyAsString();
                    transactionFileInteraction.buildResponse(responseBodyAsString);
                }
                catch (IOException e)
                {
                    transactionFileInteraction.buildResponse(null);
                }
            }
        }, useExpectContinue);
    }

    public void requestFileUrlEncoding(HttpConnectionSetting connectionSettings, boolean tlsEnabled, final HttpTransactionFileInteraction transactionFileInteraction, boolean useExpectContinue) throws DeviceManagementException
    {
        UrlEncodingHttpTransactionUtility httpTransactionUtility = new UrlEncodingHttpTransactionUtility(connectionSettings.getHostId(), null, tlsEnabled, connectionSettings.getUserName(), connectionSettings.getPassword());

        // Same leading "/" and status check as requestUrlEncoding, applied to a file upload.
        httpTransactionUtility.sendFileWithCheck("/"+transactionFileInteraction.getRequestPath(), transactionFileInteraction.getFileName(), transactionFileInteraction.getRequestParams(), transactionFileInteraction.getFileData(), new HttpResultCheck() {
            @Override public void verify(HttpMethod method) throws DeviceManagementException
            {
                try
                {
                    String responseBodyAsString = method.getResponseBodyAsString();
                    UrlEncodingHttpTransactionUtility.verifyHttpStatusCode(method.getStatusCode(), transactionFileInteraction.getRequestPath());
                    transactionFileInteraction.buildResponse(responseBodyAsString);
                }
                catch (IOException e)
                {
                    transactionFileInteraction.buildResponse(null);
                }
            }
        }, useExpectContinue);
    }

    public void requestFileUrlEncodingFirst(HttpConnectionSetting connectionSettings, boolean tlsEnabled, final HttpTransactionFileInteraction transactionFileInteraction, boolean useExpectContinue) throws DeviceManagementException
    {
        DeviceManagementException ex = null;
        boolean askSimple = true;
        try
        {
            requestFileUrlEncoding(connectionSettings, tlsEnabled, transactionFileInteraction, useExpectContinue);
            return;
        }
        catch (DeviceManagementException e)
        {
            if (isAuthError(e)) {
                askSimple = false;
            }
            else
            {
                ex = e;
            }
        }
        if (askSimple) {
            try
            {
                requestFile(connectionSettings, tlsEnabled, transactionFileInteraction, useExpectContinue);
                return;
            }
            catch (DeviceManagementException e)
            {
                // Unlike requestUrlEncodingFirst, a plain attempt failing with what isAuthError
                // matches leaves ex as the UrlEncoding error, so that error is thrown rather than
                // the message code "2" one.
                if (!isAuthError(e)) {
                    ex = e;
                }
            }
        }
        if (ex != null) {
            throw ex;
        }
        throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("2"), DeviceManagementExceptionCode.ConnectionError);
    }

    private static boolean isAuthError(DeviceManagementException e)
    {
        // Matches only a ConnectionError whose message code is present and numbered "1". A missing
        // message code never matches.
        return DeviceManagementExceptionCode.ConnectionError.equals(e.getDeviceManagementExceptionCode())
                && e.getMessageCode()!=null && e.getMessageCode().getNumber().equals("1");
    }
}
