package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt;

import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.protocol.Protocol;

/**
 * Device Storage
 */
public class DeviceStorage {
    final static int DEFAULT_HTTP_PORT = 80;
    final static int DEFAULT_HTTPS_PORT = 443;

    private final InetAddress inetAddress;
    private final String hostName;
    private final boolean isHttpsEnabled;
    private final String ewsLogin;
    private final String ewsPassword;

    /**
     * Create a DeviceStorage on an inetAddress.
     * 
     * @param inetAddress the inet address
     */
    public DeviceStorage(InetAddress inetAddress) {
        this.inetAddress = inetAddress;
        this.hostName = null;
        this.isHttpsEnabled = false;
        this.ewsLogin = null;
        this.ewsPassword = null;
    }

    /**
     * Create a DeviceStorage on a host name.
     * 
     * @param hostName the host name
     * @param isHttpsEnabled whether to use https
     * @param ewsLogin the login, or null for no authentication
     * @param ewsPassword the password
     */
    public DeviceStorage(String hostName, boolean isHttpsEnabled, String ewsLogin, String ewsPassword) {
        this.hostName = hostName;
        this.isHttpsEnabled = isHttpsEnabled;
        this.ewsLogin = ewsLogin;
        this.ewsPassword = ewsPassword;
        this.inetAddress = null;
    }

    /**
     * Send file to the device SDI.
     * 
     * @param file Array of bytes representing the file content.
     * @param name Name of the file.
     * @throws IOException If there is an error connecting to the device.
     */
    public void sendFile(byte[] file, String name) throws IOException {
        byte[] header;
        byte[] tailer;
        IStorageFile.TypeEnum type = FileParser.identifyFileType(file);

        switch (type) {
            case PclFont:
                header = new String("\u001B%-12345X@PJL\r\n@PJL FSDOWNLOADFONT SIZE=" + file.length + "\r\n").getBytes(
                        "ASCII");
                tailer = new String("").getBytes("ASCII");

                break;
            case PclMacro:
                header = new String("\u001B%-12345X@PJL\r\n@PJL FSDOWNLOADMACRO SIZE=" + file.length + "\r\n")
                        .getBytes("ASCII");
                tailer = new String("").getBytes("ASCII");

                break;
            case PsFont:
                // Convert file into ascii
                file = binary2Ascii(file);

                header = new String("\u001B%-12345X@PJL\r\n@PJL PSDOWNLOADFONT NAME=" + name + " SIZE=" + file.length
                        + " CHECKSUM=" + psFontCheckSum(file) + "\r\n").getBytes("ASCII");
                tailer = new String("").getBytes("ASCII");

                break;
            case PsForm:

                header = new String("\u001B%-12345X@PJL\r\n@PJL PSDOWNLOADFORM NAME=" + name + " SIZE=" + file.length
                        + " CHECKSUM=" + psFontCheckSum(file) + "\r\n").getBytes("ASCII");
                tailer = new String("").getBytes("ASCII");

                break;
            default:
                throw new RuntimeException("Unknown file type");
        }

        OutputStream out = null;
        Socket socket = null;
        try {
            // raw print port
            socket = new Socket(this.inetAddress, 9100);
            out = socket.getOutputStream();
            out.write(header);
            out.write(file);
            out.write(tailer);
        } finally {
            // clean up
            if (out != null) {
                out.close();
            }
            if (socket != null) {
                socket.close();
            }
        }
    }

    private int psFontCheckSum(byte[] file) {
        int sum = 0;
        int temp;
        for (byte b : file) {
            temp = b & 0xFF;
            sum += temp;
            sum &= 0xFF;
        }
        return sum;
    }

    // helper function to convert integer 0-15 to hex digit 0-F
    private char toHexChar(int i) {
        if ((0 <= i) && (i <= 9))
            return (char) ('0' + i);
        else
            return (char) ('a' + (i - 10));
    }

    // helper function to convert a byte to a hex String
    private String byteToHex(byte data) {
        StringBuffer buf = new StringBuffer();
        buf.append(toHexChar((data >>> 4) & 0x0F));
        buf.append(toHexChar(data & 0x0F));
        return buf.toString();
    }

    private byte[] binary2Ascii(byte[] file) {

        int len;
        int i, j;
        int col;
        StringBuilder sbuffer = new StringBuilder();
        boolean preIsAscii = true;

        for (i = 0; i < file.length;) {
            // Each segment starts with a 0x80 marker; otherwise the file is returned unchanged
            if (file[i++] != (byte) 128) {
                return file;
            }
            j = (int) file[i++];
            switch (j) {
                case 1:
                    // ASCII code;
                    if (preIsAscii == false)
                        sbuffer.append("\r\n");
                    len = readLength(file, i);
                    i += 4;
                    for (j = 0; j < len; j++) {
                        char k = (char) file[i++];
                        if (k == '\n')
                            sbuffer.append('\r');
                        sbuffer.append(k);
                    }
                    preIsAscii = true;
                    break;
                case 2:
                    // HEX;
                    len = readLength(file, i);
                    col = 0;
                    i += 4;
                    for (j = 0; j < len; j++) {
                        if (col >= 64) {
                            sbuffer.append("\r\n");
                            col = 0;
                        }
                        sbuffer.append(byteToHex(file[i++]));
                        col += 2;
                    }
                    preIsAscii = false;
                    break;
                case 3:
                    break;
                default:
                    throw new RuntimeException("Bad PS font format");
            }
        }

        try {
            return sbuffer.toString().getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

    }

    private int readLength(byte[] file, int x) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.put(file, x, 4);
        bb.position(0);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        int length;
        length = bb.getInt();
        return length;
    }

    /**
     * Get a file from the device SDI.
     * 
     * @param fileName name of the file
     * @param fileType type of the file
     * @param fileId font or macro id
     * @return Array of bytes representing the file content.
     */
    public byte[] getFile(String fileName, IStorageFile.TypeEnum fileType, int fileId) throws IOException,
            TransactionException.HttpException {
        PostMethod method = getPostMethod("");

        try {
            // Set file to get
            Part[] parts = { new StringPart("FileName", fileName),
                    new StringPart("FileType", getFileTypeCode(fileType).toString()),
                    new StringPart("FontMacroId", String.valueOf(fileId)) };
            method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));

            HttpClient client = getHttpClient();
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                throw new TransactionException.HttpException(statusCode);
            }

            return method.getResponseBody();
        } finally {
            method.releaseConnection();
        }
    }

    /**
     * Delete a file from the device SDI.
     * 
     * @param name name of the file
     * @param fileType type of the file
     * @param index font or macro id
     */
    public void deleteFile(String name, IStorageFile.TypeEnum fileType, int index) throws IOException,
            TransactionException.HttpException {
        PostMethod method = getPostMethod("/DSMDeletefiles.cgi");

        try {
            // Set files to delete
            Part[] parts = { new StringPart("FileName", name),
                    new StringPart("FileType", getFileTypeCode(fileType).toString()),
                    new StringPart("FontMacroId", String.valueOf(index)) };
            method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));

            HttpClient client = getHttpClient();
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                throw new TransactionException.HttpException(statusCode);
            }
        } finally {
            method.releaseConnection();
        }
    }

    private Integer getFileTypeCode(IStorageFile.TypeEnum fileType) {
        switch (fileType) {
            case PclFont:
                return 3;
            case PclMacro:
                return 4;
            case PsFont:
                return 1;
            case PsForm:
                return 2;
            default:
                return -1;
        }
    }

    private HttpClient getHttpClient() {
        HttpClient client = new HttpClient();
        int ewsPort = DEFAULT_HTTP_PORT;

        if (this.isHttpsEnabled) {
            ewsPort = DEFAULT_HTTPS_PORT;

            Protocol ssl = new Protocol("https", new EasySSLProtocolSocketFactory(), ewsPort);
            // The trusting protocol is set on this client only, not registered for the whole process
            client.getHostConfiguration().setHost(hostName, ewsPort, ssl);
        }

        if (ewsLogin != null) {
            // Authenticate using preemptive mode
            Credentials credentials = new UsernamePasswordCredentials(ewsLogin, ewsPassword);
            client.getState().setCredentials(new AuthScope(hostName, ewsPort), credentials);
            client.getParams().setAuthenticationPreemptive(true);
        }

        client.getHttpConnectionManager().getParams().setConnectionTimeout(10000);

        return client;
    }

    private PostMethod getPostMethod(String suffix) {
        String postUri = "http://" + hostName + suffix;
        if (this.isHttpsEnabled) {
            // Relative, so host and protocol come from the client's host configuration
            postUri = suffix;
        }
        PostMethod method = new PostMethod(postUri);
        method.getParams().setBooleanParameter(HttpMethodParams.USE_EXPECT_CONTINUE, true);
        method.setDoAuthentication(true);

        return method;
    }
}
