/*
 * Talks to one remote report server over HTTP through a Jersey client that reads and writes JSON
 * with Jackson. The constructor copies the server id and base URL from the settings and builds the
 * client once. Every request then carries an Accept-Language header from the given locale, plus
 * Basic authentication when both login and password are set. getStatus turns HTTP and connection
 * failures into an InvalidServerUrlException with a localized message, and getManagedDomains tags
 * each returned domain with this server's id.
 */
package com.samsung.solution.app.crossmd.central.business.reportmgt.remote.client;

import com.google.common.base.Strings;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerSettings;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.InvalidServerUrlException;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerManagedDomain;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerStatus;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.ClientFilter;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.util.StringUtils;

public class ReportServerClient {

	private static final Logger logger = LoggerFactory.getLogger(ReportServerClient.class);

	/**
	 * Path appended to the server URL for all remote report resources; provider URLs in subclasses
	 * are built from it as well.
	 */
	public static final String BASE = "app.crossmd.central.web/remotereports";
	private static final String STATUS_RESOURCE = append(BASE, "status");
	private static final String MANAGED_DOMAINS_RESOURCE = append(BASE, "managedDomains");

	private final Long serverId;
	private final String url;
	private final Client client;
	private final IMessageCodeManagerService messageCodeManagerService;

	protected ReportServerClient(//
			final IReportServerSettings settings, //
			final Locale locale, //
			final IMessageCodeManagerService messageCodeManagerService) {
		serverId = settings.getId();
		url = settings.getUrl();
		client = buildClient(settings, locale);
		this.messageCodeManagerService = messageCodeManagerService;
	}

	public Long getServerId() {
		return serverId;
	}

	protected Client getClient() {
		return client;
	}

	public ReportServerStatus getStatus() throws InvalidServerUrlException {
		logger.debug("Requesting the status from server '{}'.", url);
		try {
			// The status URL is url + '/' + BASE + '/status', without the added '/' when url
			// already ends with one.
			return getClient().resource(append(url, STATUS_RESOURCE))//
					.type(MediaType.APPLICATION_JSON//
							).get(ReportServerStatus.class);
		} catch (UniformInterfaceException e) {
			// Both 401 and 403 map to the authentication message; any other error status maps to
			// the no-server message.
			if (Response.Status.UNAUTHORIZED.getStatusCode() == e.getResponse().getStatusInfo().getStatusCode()//
					|| Response.Status.FORBIDDEN.getStatusCode() == e.getResponse().getStatusInfo().getStatusCode()//
			) {
				throwInvalidServerUrlException("crossmd.error.server.authentication.failed");
			} else {
				throwInvalidServerUrlException("crossmd.error.no.remote.server");
			}
		} catch (ClientHandlerException e) {
			// Raised for transport failures such as a refused connection or a timeout.
			throwInvalidServerUrlException("crossmd.error.timeout.or.wrong.address");
		}
		// Never reached, because every catch path ends in a throw from
		// throwInvalidServerUrlException.
		return null;
	}

	/**
	 * Looks up an error message code by key and throws it, along with its message formatted
	 * without arguments.
	 */
	private void throwInvalidServerUrlException(String messageKey) throws InvalidServerUrlException {
		final IMessageCode messageCode = messageCodeManagerService.instance(//
				MessageTypeEnum.Error, SeverityLevelEnum.Normal, messageKey);
		if (messageCode != null) {
			throw new InvalidServerUrlException(//
					messageCode.getMessageFormat().format(null),//
					messageCode);
		} else {
			throw new InvalidServerUrlException(messageCode);
		}
	}

	public List<ReportServerManagedDomain> getManagedDomains() {
		logger.debug("Requesting the managed domain list from server '{}'.", url);
		final List<ReportServerManagedDomain> managedDomains = getClient().//
				resource(append(url, MANAGED_DOMAINS_RESOURCE))//
				.type(MediaType.APPLICATION_JSON)//
				.get(new GenericType<List<ReportServerManagedDomain>>() {
				});

		// Sets this server's id on each returned domain in place.
		for (final ReportServerManagedDomain managedDomain : managedDomains) {
			managedDomain.setReportServerId(serverId);
		}

		return managedDomains;
	}

	/**
	 * Registers Jackson for JSON bodies, then adds the locale filter. A Basic authentication
	 * filter is added only when both login and password are non-empty.
	 */
	private static Client buildClient(//
			final IReportServerSettings settings, //
			final Locale locale) {

		logger.info("Creating the HTTP client [{}].", locale);
		final ClientConfig cc = new DefaultClientConfig();
		cc.getClasses().add(JacksonJsonProvider.class);

		final Client client = Client.create(cc);
		client.addFilter(new LocaleFilter(locale));

		final String login = settings.getLogin();
		final String password = settings.getPassword();
		if (!Strings.isNullOrEmpty(login) && !Strings.isNullOrEmpty(password)) {
			logger.info("Applying the Basic Authentication filter for client of {} server.", settings);
			client.addFilter(new HTTPBasicAuthFilter(settings.getLogin(), settings.getPassword()));
		}

		return client;
	}

	protected static String append(final String url, final String component) {
		return url.endsWith("/") ? url + component : url + '/' + component;
	}

	/**
	 * Sets Accept-Language on every request to the locale's language tag, for example 'en-US' for
	 * Locale.US, then passes the request down the filter chain.
	 */
	private static class LocaleFilter extends ClientFilter {

		private String contentLanguage;

		public LocaleFilter(final Locale locale) {
			contentLanguage = StringUtils.toLanguageTag(locale);
		}

		@Override
		public ClientResponse handle(final ClientRequest cr) throws ClientHandlerException {
			cr.getHeaders().putSingle(HttpHeaders.ACCEPT_LANGUAGE, contentLanguage);
			return getNext().handle(cr);
		}

	}

	/**
	 * Takes the locale that Spring's LocaleContextHolder has bound to the calling thread.
	 */
	public static ReportServerClient getInstance(final IReportServerSettings settings, //
			final IMessageCodeManagerService messageCodeManagerService) {
		return new ReportServerClient(settings, //
				LocaleContextHolder.getLocale(), messageCodeManagerService);
	}

}
