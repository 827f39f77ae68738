/*
 * Adds a file name and file bytes to a request description, for uploads.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

public interface HttpTransactionFileInteraction extends HttpTransactionInteraction
{
    String getFileName();

    byte[] getFileData();
}
