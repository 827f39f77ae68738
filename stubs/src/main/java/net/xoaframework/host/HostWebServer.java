/*
 * Stand-in for the host platform's web server and web extender (not available here): an embedded Tomcat 6 whose
 * Service the program's web-server settings configure (connectors are added by the program), and one web context
 * for each part bundle that declares a Web-ContextPath, served from the bundle's folder (its WEB-INF/web.xml) with
 * the part's Spring context as the root application context of that web context.
 */
package net.xoaframework.host;

import java.io.File;

import org.apache.catalina.Service;
import org.apache.catalina.Wrapper;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.core.StandardEngine;
import org.apache.catalina.core.StandardHost;
import org.apache.catalina.core.StandardService;
import org.apache.catalina.startup.ContextConfig;
import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

public class HostWebServer {

	public static final String WEB_CONTEXT_PATH = "Web-ContextPath";

	private final StandardService service = new StandardService();
	private final StandardHost host = new StandardHost();

	public HostWebServer(File targetPlatform) throws Exception {
		System.setProperty("catalina.home", targetPlatform.getPath());
		System.setProperty("catalina.base", targetPlatform.getPath());
		StandardEngine engine = new StandardEngine();
		engine.setName("Catalina");
		engine.setDefaultHost("localhost");
		host.setName("localhost");
		host.setAppBase(new File(targetPlatform, "webapps").getPath());
		engine.addChild(host);
		service.setName("Catalina");
		service.setContainer(engine);
		service.initialize();
		service.start();
	}

	public void stop() {
		try {
			service.stop();
		} catch (Exception e) {
			Logger.getLogger(HostWebServer.class).warn("Web server did not stop cleanly", e);
		}
	}

	public Service getService() {
		return service;
	}

	/** Serves the bundle's folder at its Web-ContextPath, when it has one. */
	public void deploy(Bundle bundle, ApplicationContext partContext) {
		Object path = bundle.getHeaders().get(WEB_CONTEXT_PATH);
		if (path == null) {
			return;
		}
		// The header holds "/" for the root or a name without its slash, e.g. "app" for /app; the context is named so.
		String name = path.toString().startsWith("/") ? path.toString() : "/" + path;
		File docBase = new File(java.net.URI.create(bundle.getLocation().substring("reference:".length())));
		StandardContext context = new StandardContext();
		context.setPath("/".equals(name) ? "" : name);
		context.setName(name);
		context.setDocBase(docBase.getPath());
		context.addLifecycleListener(new ContextConfig());
		Wrapper defaultServlet = context.createWrapper();
		defaultServlet.setName("default");
		defaultServlet.setServletClass("org.apache.catalina.servlets.DefaultServlet");
		defaultServlet.setLoadOnStartup(1);
		context.addChild(defaultServlet);
		context.addServletMapping("/", "default");
		// the XOA context and login of the console session for each request (before the part's own filters)
		HostXoaContextFilter.host = host;
		context.getServletContext().setAttribute(HostXoaContextFilter.BUNDLE_CONTEXT_ATTRIBUTE, bundle.getBundleContext());
		org.apache.catalina.deploy.FilterDef contextFilter = new org.apache.catalina.deploy.FilterDef();
		contextFilter.setFilterName("hostXoaContextFilter");
		contextFilter.setFilterClass(HostXoaContextFilter.class.getName());
		context.addFilterDef(contextFilter);
		org.apache.catalina.deploy.FilterMap contextFilterMap = new org.apache.catalina.deploy.FilterMap();
		contextFilterMap.setFilterName("hostXoaContextFilter");
		contextFilterMap.addURLPattern("/*");
		context.addFilterMap(contextFilterMap);
		GenericWebApplicationContext root = new GenericWebApplicationContext();
		root.setParent(partContext);
		root.setServletContext(context.getServletContext());
		root.refresh();
		context.getServletContext().setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, root);
		host.addChild(context);
	}
}
