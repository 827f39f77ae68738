/*
 * Runs a two-step PIN authorisation against Twitter and then makes signed calls with the stored
 * tokens. getRequestTokenURL fetches a request token, saves it with the consumer credentials in
 * the domain's OAuth record, clears any earlier access token, and returns the authorize address.
 * getOAuthAccessToken then exchanges the PIN for the access token and drops the request token.
 * Tweets, direct messages and follower pages all pass through authorized, which requires an access
 * token, and through call, which builds the OAuth header, signs, sends, and throws
 * TwitterNotificationException on I/O failure or HTTP status 400 and above. Between calls, the
 * only state kept is the OAuth record in the DAO.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter.impl;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationApiBusiness;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationOauthDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException.TwitterNotificationExceptionCode;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationOauthDTO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Client of the Twitter REST API (OAuth 1.0a, HMAC-SHA1 signatures) for a managed domain: the PIN flow stores the
 * request and then the access token of the domain, and the tweets, direct messages and follower lists are made with
 * the domain's access token.
 */
public class TwitterNotificationApiBusiness implements ITwitterNotificationApiBusiness {

    private static final Logger logger = Logger.getLogger(TwitterNotificationApiBusiness.class);

    private static final String UTF8 = "UTF-8";

    /**
     * Applied separately as connect and read timeout, in milliseconds, so each step may wait up to
     * 30 seconds.
     */
    private static final int TIMEOUT = 30000;

    private final ITwitterNotificationOauthDao oauthDao;

    private final String apiUrl;

    /**
     * Source of the OAuth nonce; every signed request draws two longs from it.
     */
    private final SecureRandom random = new SecureRandom();

    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * @param apiUrl the address of the Twitter API (scheme and host, e.g. https://api.twitter.com)
     */
    public TwitterNotificationApiBusiness(ITwitterNotificationOauthDao oauthDao, String apiUrl) {
        this.oauthDao = oauthDao;
        this.apiUrl = apiUrl.endsWith("/") ? apiUrl.substring(0, apiUrl.length() - 1) : apiUrl;
    }

    @Override
    public String getRequestTokenURL(String consumerKey, String consumerSecret, Long managedDomainResourceId)
            throws TwitterNotificationException {
        // Checked before any network call; a whitespace-only key or secret counts as missing.
        if (isEmpty(consumerKey) || isEmpty(consumerSecret)) {
            throw new TwitterNotificationException(null, TwitterNotificationExceptionCode.InvalidParameterValue,
                    "The consumer key and secret are required");
        }
        Map<String, String> oauth = new HashMap<String, String>();
        // 'oob' selects the out-of-band flow, where Twitter shows the user a PIN instead of
        // redirecting to a callback.
        oauth.put("oauth_callback", "oob");
        // No token exists yet, so the request is signed with the consumer secret alone; the
        // form-encoded reply is parsed into a map.
        Map<String, String> reply = form(call("POST", "/oauth/request_token", new HashMap<String, String>(), oauth,
                consumerKey, consumerSecret, null, null));
        String token = reply.get("oauth_token");
        if (token == null) {
            throw new TwitterNotificationException(null, TwitterNotificationExceptionCode.TwitterApiError,
                    "Twitter gave no request token");
        }
        TwitterNotificationOauthDTO stored = oauthDao.retrieveTwitterNotificationOauth(managedDomainResourceId);
        // Reuses the domain's existing record when there is one, so it is updated below rather
        // than a second one being created.
        TwitterNotificationOauthDTO settings = stored != null ? stored : new TwitterNotificationOauthDTO();
        settings.setManagedDomainResourceId(managedDomainResourceId);
        settings.setConsumerKey(consumerKey);
        settings.setConsumerSecret(consumerSecret);
        settings.setRequestToken(token);
        settings.setRequestTokenSecret(reply.get("oauth_token_secret"));
        // A new authorisation discards the earlier access token and screen name, so isAuthorized
        // is false and authorized rejects calls until the PIN is exchanged.
        settings.setAccessToken(null);
        settings.setAccessTokenSecret(null);
        settings.setScreenName(null);
        if (stored != null) {
            oauthDao.updateTwitterNotificationOauth(settings);
        } else {
            oauthDao.createTwitterNotificationOauth(settings);
        }
        // The token is percent-encoded because it goes into the query of the returned address.
        return apiUrl + "/oauth/authorize?oauth_token=" + encode(token);
    }

    @Override
    public boolean getOAuthAccessToken(String pin, Long managedDomainResourceId) throws TwitterNotificationException {
        TwitterNotificationOauthDTO settings = oauthDao.retrieveTwitterNotificationOauth(managedDomainResourceId);
        // Needs a pending request token left by getRequestTokenURL; a blank PIN is rejected before
        // any request is sent.
        if (settings == null || settings.getRequestToken() == null || isEmpty(pin)) {
            throw new TwitterNotificationException(null, TwitterNotificationExceptionCode.InvalidParameterValue,
                    "No authorisation of managed domain " + managedDomainResourceId + " waits for a PIN");
        }
        Map<String, String> oauth = new HashMap<String, String>();
        oauth.put("oauth_verifier", pin.trim());
        // Signed with the pending request token and its secret, with the trimmed PIN as
        // oauth_verifier.
        Map<String, String> reply = form(call("POST", "/oauth/access_token", new HashMap<String, String>(), oauth,
                settings.getConsumerKey(), settings.getConsumerSecret(), settings.getRequestToken(),
                settings.getRequestTokenSecret()));
        // A reply without a token gives false instead of an exception; HTTP errors raised inside
        // call still propagate.
        if (reply.get("oauth_token") == null) {
            return false;
        }
        settings.setAccessToken(reply.get("oauth_token"));
        settings.setAccessTokenSecret(reply.get("oauth_token_secret"));
        settings.setScreenName(reply.get("screen_name"));
        // With the request token cleared, a second PIN attempt fails the check above until
        // getRequestTokenURL is called again.
        settings.setRequestToken(null);
        settings.setRequestTokenSecret(null);
        oauthDao.updateTwitterNotificationOauth(settings);
        return true;
    }

    /** All followers of the domain's account, page by page. */
    @Override
    public List<String> getFollowerScreenNameList(Long managedDomainResourceId) throws TwitterNotificationException {
        TwitterNotificationOauthDTO settings = authorized(managedDomainResourceId);
        List<String> names = new ArrayList<String>();
        // Cursor -1 asks for the first page, and Twitter's next cursor '0' marks the last page and
        // ends the loop.
        String cursor = "-1";
        while (!"0".equals(cursor)) {
            Map<String, String> query = new HashMap<String, String>();
            query.put("screen_name", settings.getScreenName());
            // Up to 200 users per page, so 450 followers take three requests.
            query.put("count", "200");
            query.put("cursor", cursor);
            JsonNode page = json(call("GET", "/1.1/followers/list.json", query, new HashMap<String, String>(),
                    settings.getConsumerKey(), settings.getConsumerSecret(), settings.getAccessToken(),
                    settings.getAccessTokenSecret()));
            // A reply without a users array yields a missing node, whose iteration adds nothing.
            for (JsonNode user : page.path("users")) {
                names.add(user.path("screen_name").getTextValue());
            }
            // A reply that lacks next_cursor_str also ends the loop, so such a page cannot repeat
            // forever.
            cursor = page.path("next_cursor_str").isMissingNode() ? "0" : page.path("next_cursor_str").getTextValue();
        }
        return names;
    }

    /**
     * Never throws: post logs any failure and returns false instead.
     */
    @Override
    public boolean updateStatus(String message, Long managedDomainResourceId) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("status", message);
        return post("/1.1/statuses/update.json", parameters, managedDomainResourceId);
    }

    @Override
    public boolean sendDirectMessage(String message, String twitterUserId, Long managedDomainResourceId) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("screen_name", twitterUserId);
        parameters.put("text", message);
        return post("/1.1/direct_messages/new.json", parameters, managedDomainResourceId);
    }

    /**
     * Returns true whenever call succeeds, and the answer body is ignored. Any
     * TwitterNotificationException, including a domain that is not authorised, is logged and
     * turned into false.
     */
    private boolean post(String path, Map<String, String> parameters, Long managedDomainResourceId) {
        try {
            TwitterNotificationOauthDTO settings = authorized(managedDomainResourceId);
            call("POST", path, parameters, new HashMap<String, String>(), settings.getConsumerKey(),
                    settings.getConsumerSecret(), settings.getAccessToken(), settings.getAccessTokenSecret());
            return true;
        } catch (TwitterNotificationException e) {
            logger.error("Twitter request " + path + " of managed domain " + managedDomainResourceId + " failed", e);
            return false;
        }
    }

    /**
     * Fails with InvalidParameterValue when the domain has no record or its access token is null,
     * for example between getRequestTokenURL and the PIN exchange.
     */
    private TwitterNotificationOauthDTO authorized(Long managedDomainResourceId) throws TwitterNotificationException {
        TwitterNotificationOauthDTO settings = oauthDao.retrieveTwitterNotificationOauth(managedDomainResourceId);
        if (settings == null || settings.getAccessToken() == null) {
            throw new TwitterNotificationException(null, TwitterNotificationExceptionCode.InvalidParameterValue,
                    "Managed domain " + managedDomainResourceId + " has no authorised Twitter account");
        }
        return settings;
    }

    /**
     * Sends a signed request: the parameters go in the query (GET) or the form body (POST), the OAuth parameters in
     * the Authorization header.
     *
     * @return the body of the answer
     */
    private String call(String method, String path, Map<String, String> parameters, Map<String, String> extraOauth,
            String consumerKey, String consumerSecret, String token, String tokenSecret)
            throws TwitterNotificationException {
        String url = apiUrl + path;
        try {
            // The TreeMap keeps OAuth parameters sorted by name, so the header has a stable order;
            // a standard key put below replaces an extra one of the same name.
            Map<String, String> oauth = new TreeMap<String, String>(extraOauth);
            oauth.put("oauth_consumer_key", consumerKey);
            // Two random longs in hex give a nonce of up to 32 characters.
            oauth.put("oauth_nonce", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
            oauth.put("oauth_signature_method", "HMAC-SHA1");
            // OAuth wants seconds since the epoch, not milliseconds.
            oauth.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            oauth.put("oauth_version", "1.0");
            // The token is null only for the request-token step, where no oauth_token may be sent.
            if (token != null) {
                oauth.put("oauth_token", token);
            }
            // The signature covers every OAuth parameter added so far and is added itself only
            // afterwards, so it never signs its own value.
            oauth.put("oauth_signature", signature(method, url, parameters, oauth, consumerSecret, tokenSecret));
            StringBuilder header = new StringBuilder("OAuth ");
            for (Map.Entry<String, String> entry : oauth.entrySet()) {
                // The header starts as 'OAuth ', which is 6 characters, so a length above 6 means
                // an entry is already written and ', ' separates entries only.
                header.append(header.length() > 6 ? ", " : "").append(encode(entry.getKey())).append("=\"")
                        .append(encode(entry.getValue())).append('"');
            }
            String encoded = formEncode(parameters);
            boolean get = "GET".equals(method);
            // GET carries the parameters in the query string, while other methods send them as the
            // form body; the signature used the URL without its query either way.
            HttpURLConnection connection = (HttpURLConnection) new URL(get && encoded.length() > 0 ? url + "?" + encoded
                    : url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", header.toString());
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(encoded.getBytes(UTF8));
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            // Below 400 the normal stream is read; otherwise the error stream is read, and a null
            // stream becomes an empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : IOUtils.toString(in, UTF8);
            // Status 400 and above becomes TwitterApiError, with Twitter's body in the message.
            if (status >= 400) {
                throw new TwitterNotificationException(null, TwitterNotificationExceptionCode.TwitterApiError,
                        "Twitter answered " + status + " to " + path + ": " + body);
            }
            return body;
        } catch (IOException e) {
            throw new TwitterNotificationException(null, TwitterNotificationExceptionCode.TwitterApiError,
                    "Twitter cannot be reached at " + url, e);
        } catch (GeneralSecurityException e) {
            throw new TwitterNotificationException(null, TwitterNotificationExceptionCode.Unknown,
                    "The request to " + path + " cannot be signed", e);
        }
    }

    /** The OAuth 1.0a signature (HMAC-SHA1 of the signature base string, keyed by both secrets). */
    static String signature(String method, String url, Map<String, String> parameters, Map<String, String> oauth,
            String consumerSecret, String tokenSecret) throws GeneralSecurityException, UnsupportedEncodingException {
        // Keys and values are percent-encoded first and then sorted by encoded key. A key present
        // in both maps keeps the OAuth value, because that value is put second.
        TreeMap<String, String> all = new TreeMap<String, String>();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            all.put(encode(entry.getKey()), encode(entry.getValue()));
        }
        for (Map.Entry<String, String> entry : oauth.entrySet()) {
            all.put(encode(entry.getKey()), encode(entry.getValue()));
        }
        StringBuilder normalized = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            normalized.append(normalized.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The base string joins the method, the encoded URL and the parameter string, which is
        // encoded a second time here as OAuth 1.0a requires.
        String base = method.toUpperCase() + "&" + encode(url) + "&" + encode(normalized.toString());
        // The key is the consumer secret, '&', then the token secret; with no token it ends with a
        // bare '&'.
        String key = encode(consumerSecret) + "&" + (tokenSecret == null ? "" : encode(tokenSecret));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA1"));
        // The 20-byte HMAC-SHA1 digest becomes a 28-character Base64 string.
        return new String(Base64.encodeBase64(mac.doFinal(base.getBytes(UTF8))), UTF8);
    }

    /** Percent-encoding of RFC 3986 (as OAuth wants it). */
    static String encode(String value) {
        try {
            // URLEncoder does form encoding; replacing '+' with %20, '*' with %2A and %7E with '~'
            // turns it into RFC 3986 encoding. Null is encoded as an empty string.
            return URLEncoder.encode(value == null ? "" : value, UTF8).replace("+", "%20").replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pairs follow the map's iteration order; the signature sorts on its own, so this order does
     * not affect verification.
     */
    private static String formEncode(Map<String, String> parameters) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            form.append(form.length() > 0 ? "&" : "").append(encode(entry.getKey())).append('=')
                    .append(encode(entry.getValue()));
        }
        return form.toString();
    }

    /**
     * Parses 'a=1&b=2' into {a=1, b=2}. Pairs with no '=' or an empty name are skipped, and a
     * repeated name keeps its last value.
     */
    private static Map<String, String> form(String body) throws TwitterNotificationException {
        Map<String, String> values = new HashMap<String, String>();
        try {
            for (String pair : body.trim().split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), UTF8),
                            URLDecoder.decode(pair.substring(equals + 1), UTF8));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * A body that is not JSON becomes TwitterApiError, with the raw body in the message.
     */
    private JsonNode json(String body) throws TwitterNotificationException {
        try {
            return mapper.readTree(body);
        } catch (IOException e) {
            throw new TwitterNotificationException(null, TwitterNotificationExceptionCode.TwitterApiError,
                    "Twitter answered no JSON: " + body, e);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
