/*
 * Checks the two static OAuth 1.0a helpers of TwitterNotificationApiBusiness: the HMAC-SHA1
 * request signature and the RFC 3986 percent-encoding it relies on.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter.impl;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The OAuth 1.0a request signature of the Twitter client, checked against the worked example of the Twitter API
 * documentation ("Creating a signature").
 */
public class TwitterNotificationApiBusinessTest {

    @Test
    public void signatureOfTheDocumentedExample() throws Exception {
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        parameters.put("status", "Hello Ladies + Gentlemen, a signed OAuth request!");
        parameters.put("include_entities", "true");
        Map<String, String> oauth = new LinkedHashMap<String, String>();
        oauth.put("oauth_consumer_key", "xvz1evFS4wEEPTGEFPHBog");
        // A fixed nonce and timestamp make the signature deterministic, so it can be compared with
        // a known Base64 value.
        oauth.put("oauth_nonce", "kYjzVBB8Y0ZFabxSWbWovY3uYSQ2pTgmZeNu2VS4cg");
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", "1318622958");
        oauth.put("oauth_token", "379629081-TrCcUDmFiGpMDrEGElAFRpVFFO2IwXVlP3tqZFKd");
        oauth.put("oauth_version", "1.0");
        // The last two arguments are the consumer secret and then the token secret, which OAuth
        // 1.0a joins with "&" to form the HMAC key.
        assertEquals("hCtSmYh+iHYCEqBWrE7C7hYmtUk=", TwitterNotificationApiBusiness.signature("POST",
                "https://api.twitter.com/1.1/statuses/update.json", parameters, oauth,
                "kAcSOqF21Fu85e7zjz7ZN2U4ZRhfV3WpwPAoE3Z7kBw", "LswwdoUaIvS8ltyTt5jkRh4J50vUPVVHtR2YPi5kE"));
    }

    @Test
    public void percentEncodingFollowsRfc3986() {
        // A space becomes %20, not "+", "+" and "*" are escaped, and "~" is left as it is.
        assertEquals("Ladies%20%2B%20Gentlemen%2A~", TwitterNotificationApiBusiness.encode("Ladies + Gentlemen*~"));
        // A null value encodes to the empty string instead of throwing.
        assertEquals("", TwitterNotificationApiBusiness.encode(null));
    }
}
