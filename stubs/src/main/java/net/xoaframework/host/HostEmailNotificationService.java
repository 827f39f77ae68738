/*
 * Stand-in for the platform's e-mail notification service (net.xoaframework.notification.INotificationService of the
 * algorithm "EMAIL"; the program calls it but never implements it): sends a mail (recipients "addresses.to", subject
 * "message.subject", text "message.text", optionally the file at the path "message.attachments") through the SMTP
 * server of the SMTP settings the common services keep (IEMAILNotificationServiceConfiguration), with their SMTP client.
 */
package net.xoaframework.host;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import com.samsung.solution.app.base.central.localapi.notification.email.IEMAILNotificationServiceConfiguration;
import com.samsung.solution.app.base.central.localapi.notification.email.impl.SmtpMailClient;

import net.xoaframework.ext.types.IParameter;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.InvalidParameterException;
import net.xoaframework.notification.INotificationService;
import net.xoaframework.notification.NotificationException;

import org.apache.log4j.Logger;

public class HostEmailNotificationService implements INotificationService {

	private static final Logger logger = Logger.getLogger(HostEmailNotificationService.class);

	public static final String ALGORITHM = "EMAIL";

	static final String TO = "addresses.to";

	static final String SUBJECT = "message.subject";

	static final String TEXT = "message.text";

	static final String ATTACHMENTS = "message.attachments";

	private static final Set<String> SUPPORTED = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(TO,
			SUBJECT, TEXT, ATTACHMENTS)));

	private static final int DEFAULT_TIMEOUT = 120000;

	private final Collection<IEMAILNotificationServiceConfiguration> configurations;

	/** @param configurations the SMTP settings services (a live collection; the first with settings is used) */
	public HostEmailNotificationService(Collection<IEMAILNotificationServiceConfiguration> configurations) {
		this.configurations = configurations;
	}

	public String getAlgorithm() {
		return ALGORITHM;
	}

	/** A mail has no default values: instanceDefaults makes no difference. */
	public IParameter instanceIParameter(boolean instanceDefaults) {
		return new MailParameter();
	}

	public void send(IParameter parameter) throws InvalidParameterException, NotificationException {
		if (!(parameter instanceof MailParameter)) {
			throw new InvalidParameterException(null, "Parameters not made by the e-mail notification service");
		}
		MailParameter mail = (MailParameter) parameter;
		String to = mail.get(TO);
		if (to == null || to.trim().isEmpty()) {
			throw new InvalidParameterException(null, "A mail needs a recipient (" + TO + ")");
		}
		Properties settings = settings();
		if (settings == null) {
			throw new NotificationException(null, "No SMTP settings: the mail to " + to + " is not sent");
		}
		List<File> attachments = new ArrayList<File>();
		String attachment = mail.get(ATTACHMENTS);
		if (attachment != null && !attachment.trim().isEmpty()) {
			File file = new File(attachment.trim());
			if (!file.isFile()) {
				throw new InvalidParameterException(null, "No file to attach at " + attachment);
			}
			attachments.add(file);
		}
		try {
			client(settings).send(required(settings, "address.from"), to, mail.get(SUBJECT), mail.get(TEXT), attachments);
			logger.info("Mail \"" + mail.get(SUBJECT) + "\" sent to " + to);
		} catch (IOException e) {
			throw new NotificationException(null, "The mail to " + to + " could not be sent: " + e.getMessage(), e);
		}
	}

	private Properties settings() {
		if (configurations != null) {
			for (Object configuration : configurations.toArray()) {
				Properties settings = ((IEMAILNotificationServiceConfiguration) configuration).getEmailNotificationSettings();
				if (settings != null) {
					return settings;
				}
			}
		}
		return null;
	}

	/** The SMTP client of the settings (keys as the SMTP settings page stores them). */
	static SmtpMailClient client(Properties settings) throws InvalidParameterException {
		String host = required(settings, "smtp.host");
		int port;
		int timeout;
		try {
			port = Integer.parseInt(required(settings, "smtp.port"));
			String time = settings.getProperty("smtp.timeout");
			timeout = time == null || time.trim().isEmpty() ? DEFAULT_TIMEOUT : Integer.parseInt(time.trim());
		} catch (NumberFormatException e) {
			throw new InvalidParameterException(null, "Invalid SMTP port or timeout: " + e.getMessage());
		}
		SmtpMailClient client = new SmtpMailClient(host, port, timeout,
				Boolean.parseBoolean(settings.getProperty("smtp.ssl.enable")),
				Boolean.parseBoolean(settings.getProperty("smtp.tls.enable")));
		if (Boolean.parseBoolean(settings.getProperty("smtp.auth"))) {
			client.setCredentials(required(settings, "smtp.login"), settings.getProperty("smtp.password"));
		}
		return client;
	}

	private static String required(Properties settings, String key) throws InvalidParameterException {
		String value = settings.getProperty(key);
		if (value == null || value.trim().isEmpty()) {
			throw new InvalidParameterException(null, "Missing SMTP setting " + key);
		}
		return value.trim();
	}

	/** The values of one mail by property id. */
	static final class MailParameter implements IParameter {

		private final Map<String, Object> values = new HashMap<String, Object>();

		public boolean supports(IProperty<?> propertyId) {
			return propertyId != null && SUPPORTED.contains(propertyId.getId());
		}

		public void addParameter(IProperty<?> property) throws InvalidParameterException {
			if (!supports(property)) {
				throw new InvalidParameterException(null, "A mail has no parameter " + (property == null ? null : property.getId()));
			}
			values.put(property.getId(), property.getValue());
		}

		String get(String id) {
			Object value = values.get(id);
			return value == null ? null : String.valueOf(value);
		}
	}
}
