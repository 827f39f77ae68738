/*
 * Answers each GET by redirecting to the servlet's "url" init parameter, which is read again on
 * every request rather than cached.
 */
package com.samsung.solution.app.uiportal.root.webapp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RedirectServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		String url = getServletConfig().getInitParameter("url");
		resp.sendRedirect(url);
	}
	
}
