package com.samsung.solution.app.base.central;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

/**
 * A small replacement of the Twitter API on the loopback interface for tests: the OAuth 1.0a PIN flow of one
 * application (request token, access token for the right PIN) and the status updates and direct messages of the
 * authorised account, which it keeps. Requests without the expected token in their Authorization header are refused.
 */
public class LoopbackTwitterApi implements AutoCloseable {

    /** One message received: the form parameters of a status update or a direct message, and its path. */
    public static class Message {
        public final String path;
        public final Map<String, String> parameters;

        Message(String path, Map<String, String> parameters) {
            this.path = path;
            this.parameters = parameters;
        }
    }

    /**
     * Fixed tokens. The request token together with the PIN buys the access token, and every other
     * call needs the access token.
     */
    private static final String REQUEST_TOKEN = "request-token-1";
    private static final String ACCESS_TOKEN = "access-token-1";

    private final HttpServer server;
    private final String consumerKey;
    private final String pin;
    private final BlockingQueue<Message> messages = new LinkedBlockingQueue<Message>();

    /** @param consumerKey the key of the one application the API knows; @param pin the PIN its user is shown */
    public LoopbackTwitterApi(String consumerKey, String pin) throws IOException {
        this.consumerKey = consumerKey;
        this.pin = pin;
        // Port 0 picks a free port, bound to loopback only.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 10);
        // One context serves every path. handle does the routing.
        server.createContext("/", this::handle);
        server.start();
    }

    /** @return the address to use in place of https://api.twitter.com */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** @return the next status update or direct message received, or null when none arrives in time */
    public Message take(long seconds) throws InterruptedException {
        return messages.poll(seconds, TimeUnit.SECONDS);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // A missing header becomes "null", which fails the "OAuth " check and gets 401.
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        // The body is read for every request, including those refused.
        Map<String, String> form = form(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8));
        // Only the quoted consumer key is checked, by a substring match.
        if (!authorization.startsWith("OAuth ") || !authorization.contains("oauth_consumer_key=\"" + consumerKey + "\"")) {
            reply(exchange, 401, "{\"errors\":[{\"code\":32,\"message\":\"Could not authenticate you.\"}]}");
        } else if (path.equals("/oauth/request_token")) {
            reply(exchange, 200, "oauth_token=" + REQUEST_TOKEN + "&oauth_token_secret=request-secret&oauth_callback_confirmed=true");
        } else if (path.equals("/oauth/access_token")) {
            // The quoted request token and the PIN as verifier must both appear. Token secrets are
            // not looked at.
            if (authorization.contains("oauth_token=\"" + REQUEST_TOKEN + "\"") && authorization.contains("oauth_verifier=\"" + pin + "\"")) {
                reply(exchange, 200, "oauth_token=" + ACCESS_TOKEN + "&oauth_token_secret=access-secret&user_id=42&screen_name=fleetdesk");
            } else {
                reply(exchange, 401, "Invalid request token or verifier");
            }
        } else if (!authorization.contains("oauth_token=\"" + ACCESS_TOKEN + "\"")) {
            reply(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
        } else if (path.equals("/1.1/statuses/update.json") || path.equals("/1.1/direct_messages/new.json")) {
            // Only these two paths are recorded. Others with a valid token get 404.
            messages.add(new Message(path, form));
            reply(exchange, 200, "{\"id\":1}");
        } else {
            reply(exchange, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> parameters = new HashMap<String, String>();
        // An empty body gives an empty map. Pairs without "=" or with an empty name are dropped,
        // and a repeated name keeps its last value.
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                // Form decoding turns "+" into a space: "a+b%2B" becomes "a b+".
                parameters.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return parameters;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is known beforehand, so the response goes out with a fixed Content-Length.
        exchange.sendResponseHeaders(status, bytes.length);
        // Closing the body stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        // Delay 0: stops at once without waiting for exchanges still running.
        server.stop(0);
    }
}
