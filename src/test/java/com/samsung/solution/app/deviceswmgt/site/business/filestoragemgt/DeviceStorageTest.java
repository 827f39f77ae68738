/*
 * Checks two side effects of DeviceStorage on the local host. A deleteFile call with its https
 * flag set must leave the JVM-wide commons-httpclient "https" protocol without an
 * EasySSLProtocolSocketFactory. sendFile must write a PJL header line followed directly by the raw
 * data to port 9100.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;

import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class DeviceStorageTest {

    @Test(timeout = 60000)
    public void deviceTrustIsNotRegisteredForTheWholeProcess() throws Exception {
        try {
            new DeviceStorage("127.0.0.1", true, null, null).deleteFile("font", IStorageFile.TypeEnum.PclFont, 1);
        } catch (IOException e) {
            // no device answers here
        } catch (TransactionException.HttpException e) {
            // no device answers here
        }
        // Protocol.getProtocol reads a registry shared by the whole JVM, so any factory registered
        // there by the call above would apply to every later https client in the process.
        assertFalse(Protocol.getProtocol("https").getSocketFactory() instanceof EasySSLProtocolSocketFactory);
    }

    @Test(timeout = 60000)
    public void pclCommandLineEndsBeforeTheData() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        String macro = "\u001b&f1Y";
        // The server socket is bound before sendFile, so the connection is queued and can be
        // accepted afterwards. IOUtils.toByteArray reads to end of stream, so the check relies on
        // sendFile closing its connection. The macro is 5 bytes (the escape byte plus four
        // characters), which is the SIZE value expected on the PJL line.
        try (ServerSocket device = new ServerSocket(9100, 1, local)) {
            new DeviceStorage(local).sendFile(macro.getBytes(StandardCharsets.ISO_8859_1), "macro");
            try (Socket received = device.accept()) {
                assertEquals("\u001b%-12345X@PJL\r\n@PJL FSDOWNLOADMACRO SIZE=5\r\n" + macro,
                        new String(IOUtils.toByteArray(received.getInputStream()), StandardCharsets.ISO_8859_1));
            }
        }
    }
}
