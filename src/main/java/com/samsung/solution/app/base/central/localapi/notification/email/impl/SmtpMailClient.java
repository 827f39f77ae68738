/*
 * Speaks SMTP directly over a socket, sending one message per send call. The steps are connect
 * (SSL from the start when ssl), read the 220 greeting, EHLO, STARTTLS and a second EHLO when tls,
 * authentication when a login is set, then MAIL FROM, one RCPT TO per address, DATA with the built
 * message, and QUIT. The in and out fields hold the current connection's streams; open rebinds
 * them after the TLS upgrade, and each command goes through write and expect on them. Because the
 * streams are instance state, an instance runs one send at a time.
 */
package com.samsung.solution.app.base.central.localapi.notification.email.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import java.util.Base64;

import org.apache.log4j.Logger;

/**
 * Sends a plain text mail, optionally with attached files, over SMTP (RFC 5321): optional implicit SSL or STARTTLS, optional AUTH PLAIN or
 * AUTH LOGIN, one or more recipients separated by commas or semicolons.
 */
public class SmtpMailClient {

    private static final Logger logger = Logger.getLogger(SmtpMailClient.class);

    private final String host;

    private final int port;

    private final int timeout;

    private final boolean ssl;

    private final boolean tls;

    private String login;

    private String password;

    private BufferedReader in;

    private OutputStream out;

    public SmtpMailClient(String host, int port, int timeout, boolean ssl, boolean tls) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.ssl = ssl;
        this.tls = tls;
    }

    /** Authenticates with these credentials after the greeting. */
    public void setCredentials(String login, String password) {
        this.login = login;
        // A null password becomes empty, so both AUTH mechanisms encode "" instead of failing in
        // base64 or sending the text "null".
        this.password = password == null ? "" : password;
    }

    /**
     * Sends the mail.
     *
     * @throws SmtpException when the server refuses a command
     * @throws IOException when the server cannot be reached or the connection fails
     */
    public void send(String from, String to, String subject, String text) throws IOException {
        send(from, to, subject, text, new ArrayList<File>());
    }

    /**
     * Sends the mail with the files attached (a multipart/mixed message: the text, then each file base64-encoded
     * under its own name).
     *
     * @throws SmtpException when the server refuses a command
     * @throws IOException when the server cannot be reached, the connection fails or a file cannot be read
     */
    public void send(String from, String to, String subject, String text, List<File> attachments) throws IOException {
        // Recipients are checked before connecting, so an empty or separator-only value such as
        // ",;" fails with reply code 0 and causes no network traffic.
        List<String> recipients = splitAddresses(to);
        if (recipients.isEmpty()) {
            throw new SmtpException("No recipient address", 0);
        }
        // An SSL socket is created unconnected; identifyEndpoint sets it up before connect so that
        // the handshake, run on the first read, checks the certificate against host.
        Socket socket = ssl ? SSLSocketFactory.getDefault().createSocket() : new Socket();
        try {
            identifyEndpoint(socket);
            socket.connect(new InetSocketAddress(host, port), timeout);
            // The same millisecond timeout bounds every read, so expect fails with
            // SocketTimeoutException instead of blocking when the server stalls.
            socket.setSoTimeout(timeout);
            open(socket);
            expect(220);
            List<String> extensions = ehlo();
            if (tls) {
                // Requiring STARTTLS in the EHLO reply stops tls from continuing over plain text.
                if (!contains(extensions, "STARTTLS")) {
                    throw new SmtpException("The server does not offer STARTTLS", 0);
                }
                command("STARTTLS", 220);
                // The TLS socket wraps the connected one with autoClose true, so closing it in
                // finally also closes the underlying connection. The streams must then be
                // reopened, and EHLO repeated, because after STARTTLS the earlier EHLO no longer
                // counts and extensions such as AUTH may be listed only now.
                SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(
                        socket, host, port, true);
                identifyEndpoint(sslSocket);
                sslSocket.startHandshake();
                socket = sslSocket;
                open(socket);
                extensions = ehlo();
            }
            if (login != null && login.length() > 0) {
                authenticate(extensions);
            }
            command("MAIL FROM:<" + from + ">", 250);
            for (String recipient : recipients) {
                // A 251 reply is accepted besides 250; any other reply ends the whole send, so one
                // refused address stops delivery to every address.
                command("RCPT TO:<" + recipient + ">", 250, 251);
            }
            command("DATA", 354);
            writeMessage(from, recipients, subject, text, attachments);
            expect(250);
            command("QUIT", 221);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                logger.debug("Closing the SMTP connection failed", e);
            }
        }
    }

    /**
     * Splits on each comma or semicolon, trims the pieces and drops empty ones: "a@x; b@y,,c@z "
     * gives [a@x, b@y, c@z], and null gives an empty list.
     */
    static List<String> splitAddresses(String addresses) {
        List<String> list = new ArrayList<String>();
        if (addresses != null) {
            for (String address : addresses.split("[,;]")) {
                if (address.trim().length() > 0) {
                    list.add(address.trim());
                }
            }
        }
        return list;
    }

    /**
     * HTTPS endpoint identification makes the TLS handshake reject a certificate not issued for
     * the host name; a plain socket is left unchanged.
     */
    private static void identifyEndpoint(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLParameters parameters = ((SSLSocket) socket).getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ((SSLSocket) socket).setSSLParameters(parameters);
        }
    }

    private void open(Socket socket) throws IOException {
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
        out = socket.getOutputStream();
    }

    /**
     * Falls back to "localhost" when the local name cannot be resolved (UnknownHostException is an
     * IOException); the returned lines are the extensions, after the server's name on the first
     * line.
     */
    private List<String> ehlo() throws IOException {
        String name;
        try {
            name = java.net.InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            name = "localhost";
        }
        write("EHLO " + name);
        return expect(250);
    }

    /**
     * Uses the last line starting with AUTH, e.g. "AUTH LOGIN PLAIN". PLAIN is chosen when it is
     * listed or when neither PLAIN nor LOGIN is listed, and it sends NUL, login, NUL, password
     * base64-encoded in one command expecting 235. LOGIN, chosen only when listed without PLAIN,
     * answers two 334 prompts with the base64 login and then the base64 password.
     */
    private void authenticate(List<String> extensions) throws IOException {
        String mechanisms = "";
        for (String line : extensions) {
            if (line.toUpperCase(Locale.ENGLISH).startsWith("AUTH")) {
                mechanisms = line.toUpperCase(Locale.ENGLISH);
            }
        }
        if (mechanisms.contains("PLAIN") || !mechanisms.contains("LOGIN")) {
            command("AUTH PLAIN " + base64("\0" + login + "\0" + password), 235);
        } else {
            command("AUTH LOGIN", 334);
            command(base64(login), 334);
            command(base64(password), 235);
        }
    }

    /**
     * Builds the whole message in memory, attachments included, and writes it as US-ASCII. Every
     * part stays ASCII because the subject is an RFC 2047 encoded word (=?UTF-8?B?...?=) and the
     * text and files are base64. Without attachments the body is a single text/plain part.
     */
    private void writeMessage(String from, List<String> recipients, String subject, String text, List<File> attachments)
            throws IOException {
        StringBuilder message = new StringBuilder();
        message.append("Date: ").append(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
                .format(new Date())).append("\r\n");
        message.append("From: ").append(from).append("\r\n");
        message.append("To: ");
        for (int i = 0; i < recipients.size(); i++) {
            message.append(i == 0 ? "" : ", ").append(recipients.get(i));
        }
        message.append("\r\n");
        message.append("Subject: =?UTF-8?B?").append(base64(subject == null ? "" : subject)).append("?=\r\n");
        message.append("MIME-Version: 1.0\r\n");
        // The boundary starts with dashes, which never occur in base64 lines, and a random UUID,
        // so no body line can be mistaken for it.
        String boundary = "----=_Part_" + UUID.randomUUID().toString();
        boolean multipart = attachments != null && !attachments.isEmpty();
        if (multipart) {
            message.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
            message.append("--").append(boundary).append("\r\n");
        }
        message.append("Content-Type: text/plain; charset=UTF-8\r\n");
        message.append("Content-Transfer-Encoding: base64\r\n\r\n");
        appendLines(message, base64(text == null ? "" : text));
        if (multipart) {
            for (File attachment : attachments) {
                message.append("--").append(boundary).append("\r\n");
                message.append("Content-Type: application/octet-stream; name=\"=?UTF-8?B?").append(base64(attachment.getName()))
                        .append("?=\"\r\n");
                message.append("Content-Disposition: attachment; filename=\"=?UTF-8?B?").append(base64(attachment.getName()))
                        .append("?=\"\r\n");
                message.append("Content-Transfer-Encoding: base64\r\n\r\n");
                appendLines(message, Base64.getEncoder().encodeToString(Files.readAllBytes(attachment.toPath())));
            }
            message.append("--").append(boundary).append("--\r\n");
        }
        // base64 lines never start with a dot, so no dot stuffing is needed before the end mark
        message.append(".\r\n");
        out.write(message.toString().getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /** Appends the base64 text in lines of 76 characters. */
    private static void appendLines(StringBuilder message, String base64) {
        // 200 characters, for example, give lines of 76, 76 and 48, each ending in CRLF; an empty
        // string adds no line.
        for (int i = 0; i < base64.length(); i += 76) {
            message.append(base64, i, Math.min(base64.length(), i + 76)).append("\r\n");
        }
    }

    private List<String> command(String line, int... codes) throws IOException {
        write(line);
        return expect(codes);
    }

    private void write(String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Reads one (possibly multi-line) reply and checks its code; returns the reply lines without their codes. */
    private List<String> expect(int... codes) throws IOException {
        // Continuation lines carry a dash after the code, as in "250-SIZE" before a final "250
        // HELP". The loop stops at the first line without the dash, and only that last line's code
        // is checked. Each line is kept without its first four characters, so "250-STARTTLS" gives
        // "STARTTLS". End of stream or a line shorter than three characters counts as a closed
        // connection.
        List<String> lines = new ArrayList<String>();
        String line;
        int code;
        do {
            line = in.readLine();
            if (line == null || line.length() < 3) {
                throw new IOException("The SMTP server closed the connection");
            }
            code = Integer.parseInt(line.substring(0, 3));
            lines.add(line.length() > 4 ? line.substring(4) : "");
        } while (line.length() > 3 && line.charAt(3) == '-');
        for (int expected : codes) {
            if (code == expected) {
                return lines;
            }
        }
        throw new SmtpException("SMTP server replied: " + line, code);
    }

    /**
     * Matches by case-insensitive prefix, so a longer line beginning with the name also counts.
     */
    private static boolean contains(List<String> extensions, String name) {
        for (String extension : extensions) {
            if (extension.toUpperCase(Locale.ENGLISH).startsWith(name)) {
                return true;
            }
        }
        return false;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The SMTP server refused a command. */
    public static class SmtpException extends IOException {

        private static final long serialVersionUID = 2954718336620291841L;

        /**
         * The server's reply code, or 0 when the client itself stopped the send without a refusing
         * reply, as with no recipient or no STARTTLS.
         */
        private final int replyCode;

        public SmtpException(String message, int replyCode) {
            super(message);
            this.replyCode = replyCode;
        }

        public int getReplyCode() {
            return replyCode;
        }
    }
}
