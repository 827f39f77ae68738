/*
 * Valve that reads a xoaSessionId parameter holding the id hash kept by UniThruWebSessionManager.
 * It resolves the hash to a live session of the request's context and makes that session the one
 * the request asks for. Requests without the parameter, or whose hash leads to no valid session,
 * go on unchanged.
 */
package com.samsung.solution.xoah.spireq.central.business.webserver.cluster;

import java.io.IOException;

import javax.servlet.ServletException;

import org.apache.catalina.Context;
import org.apache.catalina.Manager;
import org.apache.catalina.Session;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.ha.CatalinaCluster;
import org.apache.catalina.ha.ClusterValve;
import org.apache.catalina.valves.ValveBase;

/**
 * Привязать запрос к Apache-сессии по хешу из параметра xoaSessionId 
 */
public class XoaSessionValve extends ValveBase implements ClusterValve {
    /**
     * Only stored and returned here; invoke never reads it.
     */
    private CatalinaCluster cluster;

     @Override
     public void invoke(Request request, Response response)
              throws IOException, ServletException {
         String xoaSessionIdHash = request.getParameter("xoaSessionId");
         if (xoaSessionIdHash != null) {
             Session apacheSession = findSession(request, xoaSessionIdHash);
             if (apacheSession != null && apacheSession.isValid()) {
                 // The id is set as requested and flagged as sent in a cookie, then
                 // changeSessionId points the request at that session.
                 request.setRequestedSessionId(apacheSession.getId());
                 request.setRequestedSessionCookie(true);
                 request.changeSessionId(apacheSession.getId());
             }
         }
         // Reached on every path, whether or not a session was bound.
         getNext().invoke(request, response);
    }

    /**
     * Returns null when the request has no context, its manager is not a UniThruWebSessionManager,
     * the lookup throws, or no session has the resolved id. An unknown hash is looked up as a raw
     * session id.
     */
    private Session findSession(Request request, String xoaSessionHash) {
        Session result = null;
        Context context = request.getContext();
        if (context != null) {
            Manager manager = context.getManager();
            if (manager instanceof UniThruWebSessionManager) {
                UniThruWebSessionManager uniThruWebSessionManager = (UniThruWebSessionManager) manager;
                String sessionId = uniThruWebSessionManager.getSessionIdByHash(xoaSessionHash);
                try {
                    result = manager.findSession(sessionId);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    
    public CatalinaCluster getCluster() {
        return cluster;
    }

    public void setCluster(CatalinaCluster cluster) {
        this.cluster = cluster;
    }    
}
