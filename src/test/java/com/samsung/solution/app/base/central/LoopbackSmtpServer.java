/*
 * Runs a single-threaded SMTP server on a free loopback port so tests can send mail and then
 * inspect what arrived. The constructor opens the socket and starts a daemon thread that accepts
 * one connection at a time and runs a session on it. Each completed DATA phase adds a Mail to a
 * blocking queue, which take polls from the test thread. Authentication is demanded only when a
 * login was given; the session remembers the accepted user and stamps it on each mail. close ends
 * the accept loop by closing the server socket.
 */
package com.samsung.solution.app.base.central;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A small SMTP server on the loopback interface for tests: takes mails (optionally requiring AUTH PLAIN/LOGIN
 * with one account) and keeps what it received.
 */
public class LoopbackSmtpServer implements AutoCloseable {

    /** One received mail. */
    public static class Mail {
        public final String from;
        /**
         * An unmodifiable copy, so a later MAIL FROM in the same session cannot change a mail
         * already queued.
         */
        public final List<String> recipients;
        public final String data;
        /**
         * The login accepted in this session, or null when no AUTH succeeded.
         */
        public final String authenticatedAs;

        Mail(String from, List<String> recipients, String data, String authenticatedAs) {
            this.from = from;
            this.recipients = recipients;
            this.data = data;
            this.authenticatedAs = authenticatedAs;
        }
    }

    private final ServerSocket serverSocket;
    /**
     * Shared by the server thread, which adds, and test threads, which poll; the blocking queue
     * keeps the two safe together.
     */
    private final BlockingQueue<Mail> mails = new LinkedBlockingQueue<Mail>();
    private final String login;
    private final String password;
    private final Thread thread;

    /** @param login the account required, or null when no authentication is required */
    public LoopbackSmtpServer(String login, String password) throws IOException {
        this.login = login;
        this.password = password;
        // Port 0 lets the system pick a free port, read back through port(); 10 is the backlog.
        serverSocket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "loopback smtp");
        // A daemon thread, so a server that is never closed does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** @return the next received mail, or null when none arrives in time */
    public Mail take(long seconds) throws InterruptedException {
        // With 0 seconds the call returns at once, which tests use to assert that nothing was
        // delivered.
        return mails.poll(seconds, TimeUnit.SECONDS);
    }

    private void serve() {
        // Once close shuts the socket, accept throws, the exception is swallowed and this
        // condition ends the loop. Sessions run one after another, so a client that stays
        // connected holds up the next.
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                session(socket);
            } catch (IOException e) {
                // connection ended or server closed
            }
        }
    }

    private void session(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        OutputStream out = socket.getOutputStream();
        reply(out, "220 loopback ESMTP");
        String from = null;
        String user = null;
        List<String> recipients = new ArrayList<String>();
        for (String line; (line = in.readLine()) != null; ) {
            // Only the upper-case copy is used for matching commands; the original line keeps the
            // case of base64 data and addresses.
            String upper = line.toUpperCase();
            if (upper.startsWith("EHLO") || upper.startsWith("HELO")) {
                // AUTH is advertised only when a login is required, using the "250-" continuation
                // line of a multi-line reply.
                reply(out, login != null ? "250-loopback\r\n250 AUTH PLAIN LOGIN" : "250 loopback");
            } else if (upper.startsWith("AUTH PLAIN ")) {
                // Skips the 11 characters of "AUTH PLAIN ". The payload is authzid, NUL, user,
                // NUL, password, and the -1 limit keeps an empty leading field, so "\0user\0pw"
                // splits into "", "user" and "pw".
                String[] parts = decode(line.substring(11)).split("\0", -1);
                // A failed attempt resets user to null, so an earlier success does not carry over.
                user = parts.length == 3 && parts[1].equals(login) && parts[2].equals(password) ? parts[1] : null;
                reply(out, user != null ? "235 2.7.0 accepted" : "535 5.7.8 bad credentials");
            } else if (upper.equals("AUTH LOGIN")) {
                // Two 334 challenges, each answered by the client with one base64 line: first the
                // name, then the secret.
                reply(out, "334 VXNlcm5hbWU6");
                String name = decode(in.readLine());
                reply(out, "334 UGFzc3dvcmQ6");
                String secret = decode(in.readLine());
                user = name.equals(login) && secret.equals(password) ? name : null;
                reply(out, user != null ? "235 2.7.0 accepted" : "535 5.7.8 bad credentials");
            } else if (upper.startsWith("MAIL FROM:")) {
                // When a login is required and none has been accepted, MAIL FROM is refused with
                // 530.
                if (login != null && user == null) {
                    reply(out, "530 5.7.0 authentication required");
                } else {
                    from = address(line);
                    // Starting a new transaction drops the recipients of the previous one.
                    recipients.clear();
                    reply(out, "250 ok");
                }
            } else if (upper.startsWith("RCPT TO:")) {
                recipients.add(address(line));
                reply(out, "250 ok");
            } else if (upper.equals("DATA")) {
                reply(out, "354 end with .");
                StringBuilder data = new StringBuilder();
                // Reads until a line holding only a dot. A leading doubled dot loses one dot,
                // undoing the client's escaping, and lines are joined with \n rather than CRLF.
                for (String dataLine; (dataLine = in.readLine()) != null && !dataLine.equals("."); ) {
                    data.append(dataLine.startsWith("..") ? dataLine.substring(1) : dataLine).append("\n");
                }
                mails.add(new Mail(from, Collections.unmodifiableList(new ArrayList<String>(recipients)), data.toString(), user));
                reply(out, "250 queued");
            } else if (upper.equals("QUIT")) {
                reply(out, "221 bye");
                return;
            } else {
                // Every other command gets 502, including STARTTLS, which this server never
                // offers.
                reply(out, "502 not implemented");
            }
        }
    }

    /**
     * Takes the text after the first colon, trimmed, and strips angle brackets, so "RCPT TO: <x>"
     * gives "x".
     */
    private static String address(String line) {
        String value = line.substring(line.indexOf(':') + 1).trim();
        return value.startsWith("<") ? value.substring(1, value.indexOf('>')) : value;
    }

    private static String decode(String base64) {
        // Trims the line, decodes base64 and reads the bytes as UTF-8.
        return new String(java.util.Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
    }

    private static void reply(OutputStream out, String text) throws IOException {
        // Each reply gets CRLF and is flushed at once so the client can read it before sending its
        // next command.
        out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    @Override
    public void close() throws IOException {
        // A session already in progress goes on until its client disconnects; only the accept loop
        // stops.
        serverSocket.close();
    }
}
