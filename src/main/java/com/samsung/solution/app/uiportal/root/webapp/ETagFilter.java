/*
 * Servlet filter that makes every response uncacheable and unconditional. It adds no-cache and an
 * already-expired Expires header, then continues the chain with two wrappers. The request wrapper
 * makes If-None-Match and If-Modified-Since look absent in every header lookup. The response
 * wrapper discards ETag values set through setHeader. The init and destroy methods hold no state
 * and do nothing.
 */
package com.samsung.solution.app.uiportal.root.webapp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class ETagFilter implements Filter {

    private static final String IF_NONE_MATCH = "If-None-Match";
    private static final String If_MODIFIED_SINCE = "If-Modified-Since";
    
    public void init(FilterConfig filterConfig) throws ServletException {
    }
    
    public void doFilter(ServletRequest servletRequest,
                         ServletResponse servletResponse,
                         FilterChain filterChain) throws IOException, ServletException {
        final HttpServletRequest request = (HttpServletRequest) servletRequest;
        final HttpServletResponse response = (HttpServletResponse) servletResponse;
        response.addHeader("Cache-Control", "no-cache");
        // A date header of 0 is the epoch, so clients treat the response as expired as soon as it
        // arrives.
        response.setDateHeader("Expires", 0);
        
        // Hide conditional request headers and drop ETag response headers so content is always sent in full
        filterChain.doFilter(new HttpServletRequestWrapper(request) {

			@Override
			public String getHeader(String name) {
				// HTTP header names are case-insensitive, so the match ignores case.
				if (ETagFilter.IF_NONE_MATCH.equalsIgnoreCase(name) || ETagFilter.If_MODIFIED_SINCE.equalsIgnoreCase(name)) {
				   return null;
				}
				return super.getHeader(name);
			}

			@Override
			public long getDateHeader(String name) {
				if (ETagFilter.IF_NONE_MATCH.equalsIgnoreCase(name) || ETagFilter.If_MODIFIED_SINCE.equalsIgnoreCase(name)) {
				   // -1 is the value the servlet API defines for a date header that is missing.
				   return -1;
				}
				return super.getDateHeader(name);
			}

			@Override
			public Enumeration getHeaderNames() {
				Enumeration headerNames = super.getHeaderNames();
			    List<String> names = new ArrayList<String>();
				while (headerNames.hasMoreElements()) {
					String name = (String) headerNames.nextElement();
					// The trimmed name is used only for the comparison; the original name is what
					// gets listed.
					String trimName = name.trim();
					if (!ETagFilter.IF_NONE_MATCH.equalsIgnoreCase(trimName) && !ETagFilter.If_MODIFIED_SINCE.equalsIgnoreCase(trimName)) {
						names.add(name);
					}
				}
				return Collections.enumeration(names);
			}

			@Override
			public Enumeration getHeaders(String name) {
				if (ETagFilter.IF_NONE_MATCH.equalsIgnoreCase(name) || ETagFilter.If_MODIFIED_SINCE.equalsIgnoreCase(name)) {
				   // An empty enumeration matches how a missing header is reported, where null
				   // could break callers that iterate.
				   return Collections.enumeration(new ArrayList<String>());
				}
				return super.getHeaders(name);
			}
        	
        }, new HttpServletResponseWrapper(response) {

			// Only ETag values passed to setHeader are dropped; every other header goes through
			// unchanged.
			@Override
			public void setHeader(String name, String value) {
				if (!"etag".equalsIgnoreCase(name)) {
				   super.setHeader(name, value);
				}
			}

        });
    }


    public void destroy() {
    }
}
