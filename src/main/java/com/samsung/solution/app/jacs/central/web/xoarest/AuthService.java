/*
 * Exposes GET /auth, which opens a session through the shared session manager and returns its key
 * as JSON for later requests.
 */
package com.samsung.solution.app.jacs.central.web.xoarest;

import com.samsung.solution.app.jacs.central.web.xoarest.auth.RestSessionManager;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.SecurityContext;

@Path("/auth")
public class AuthService {

    private final RestSessionManager sessionManager;

    public AuthService(RestSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @GET
    @Produces("application/json")
    public Map<String, String> createSession(@Context SecurityContext sc) {
        // This key is what the job record endpoints expect in their auth query parameter before
        // checkAuthentication lets them run.
        String key = sessionManager.createSession();
        // LinkedHashMap keeps status ahead of auth_token in the JSON output.
        Map<String, String> res = new LinkedHashMap<String, String>();
        res.put("status", "ok");
        res.put("auth_token", key);
        return res;
    }

}
