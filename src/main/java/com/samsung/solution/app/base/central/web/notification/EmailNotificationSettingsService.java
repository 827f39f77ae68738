/*
 * Translates between EmailNotificationSettingsDTO and the Properties form used by an injected
 * email configuration object, and wraps each reply in a DataResult tagged with the method's name.
 * Saving and testing both pass the DTO through makeProperties; testing then adds recipient,
 * subject and body keys before handing the set to testSettings. Reading goes the other way,
 * mapping stored keys back to DTO fields and collapsing the two secure-connection flags into one
 * string. The configuration object must be supplied through the second constructor, since every
 * public method dereferences it.
 */
package com.samsung.solution.app.base.central.web.notification;

import com.samsung.solution.app.base.central.localapi.notification.email.EMAILNotificationTestResult;
import com.samsung.solution.app.base.central.localapi.notification.email.IEMAILNotificationServiceConfiguration;

import java.util.Properties;

import net.xoaframework.ext.types.InvalidParameterException;
import net.xoaframework.notification.NotificationException;

public class EmailNotificationSettingsService {

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// ---- Members

	private IEMAILNotificationServiceConfiguration emailNotificationServiceConfiguration;

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// ---- Constructors
	// ////////////////////////////////////////////////////////////////////////////////////////////// 

    public EmailNotificationSettingsService() {

    }

	public EmailNotificationSettingsService(IEMAILNotificationServiceConfiguration emailNotificationServiceConfiguration) {
		this.emailNotificationServiceConfiguration = emailNotificationServiceConfiguration;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// ---- Public methods
	// //////////////////////////////////////////////////////////////////////////////////////////////

	public DataResult saveEmailNotificationSettings(EmailNotificationSettingsDTO emailSettings) {
		// A null DTO means clear the stored settings rather than save them, and in both branches
		// the returned DataResult carries no data.
		if(emailSettings == null) { // clear SMTP settings
		    emailNotificationServiceConfiguration.clearEmailNotificationParameters();
		} else { // prepare Properties for the configuration service
		    // makeProperties needs the host, port and from address to be non-null, because
		    // Properties rejects null values with NullPointerException.
		    Properties properties = makeProperties(emailSettings);
		    
		    // save SMTP settings
		    emailNotificationServiceConfiguration.setEmailNotificationSettings(properties);
		}

        DataResult dt = new DataResult();
        dt.setOperationName("saveEmailNotificationSettings");
        return dt;
	}

	public DataResult getEmailNotificationSettings() {
	    // get SMTP settings
	    Properties properties = emailNotificationServiceConfiguration.getEmailNotificationSettings();

	    DataResult dt = new DataResult();
	    dt.setOperationName("getEmailNotificationSettings");

		// When there are no stored settings, the DataResult's data is null, so callers must check
		// it before casting it to the DTO.
		if(properties == null) {
            dt.setData(null);
            return dt;
        }

		// convert Properties to EmailNotificationSettingsDTO
		EmailNotificationSettingsDTO settingsDTO = new EmailNotificationSettingsDTO();

        settingsDTO.setSmtpHost(properties.getProperty("smtp.host"));
        settingsDTO.setSmtpPort(properties.getProperty("smtp.port"));
        // Boolean.valueOf gives true only for the text "true", in any letter case. A missing key,
        // or the text "null" that makeProperties writes for an unset flag, reads back as false.
        settingsDTO.setSmtpAuthentication(Boolean.valueOf(properties.getProperty("smtp.auth")));
        settingsDTO.setSmtpLogin(properties.getProperty("smtp.login"));
        settingsDTO.setSmtpPassword(properties.getProperty("smtp.password"));
		// TLS is checked before SSL, so if both flags were stored as true the DTO would report
		// TLS. makeProperties never writes both as true, so a save followed by a read keeps the
		// chosen mode.
		if( Boolean.valueOf(properties.getProperty("smtp.tls.enable")) ) {
            settingsDTO.setSmtpServerSecureConnection("smtp.tls.enable");
		} else if( Boolean.valueOf(properties.getProperty("smtp.ssl.enable")) ) {
		    settingsDTO.setSmtpServerSecureConnection("smtp.ssl.enable");
		} else {
            settingsDTO.setSmtpServerSecureConnection("smtp.secureconnection.off");
		}
        // Only these keys are read, so the DTO's address-to, locale and test-message fields stay
        // null.
        settingsDTO.setSmtpAddressFrom(properties.getProperty("address.from"));

        dt.setData(settingsDTO);
		return dt;
	}

    public DataResult testEmailNotificationSettings(EmailNotificationSettingsDTO emailSettings)
            throws InvalidParameterException, NotificationException
    {
	    // prepare Properties for the configuration service
        Properties properties = makeProperties(emailSettings);
        // These three keys exist only for the test call, and each value must be non-null, since
        // Properties.put throws NullPointerException on null.
        properties.put("address.to", emailSettings.getSmtpAddressTo());
        properties.put("message.subject", emailSettings.getTestMessageSubject());
        properties.put("message.text", emailSettings.getTestMessageBody());

        // prepare DataResult with the EMAILNotificationTestResult
        EMAILNotificationTestResult testResult = emailNotificationServiceConfiguration.testSettings(properties);
        // Reached only if testSettings returns normally; its checked exceptions propagate to the
        // caller without any DataResult being built.
        DataResult dt = new DataResult();
        dt.setData(testResult);
        dt.setOperationName("testEmailNotificationSettings");
        return dt;
    }
    
    // //////////////////////////////////////////////////////////////////////////////////////////////
    // ---- Private methods
    // //////////////////////////////////////////////////////////////////////////////////////////////
    
    private Properties makeProperties(EmailNotificationSettingsDTO emailSettings)
    {
        // prepare Properties for the configuration service
        Properties properties = new Properties();
        // Host, port and from address are copied unchanged with no validation, and the port stays
        // a string.
        properties.put("smtp.host", emailSettings.getSmtpHost());
        properties.put("smtp.port", emailSettings.getSmtpPort());

        // String.valueOf on a Boolean picks the Object overload, so true gives "true" and a null
        // flag gives the text "null" rather than throwing.
        properties.put("smtp.auth", String.valueOf(emailSettings.getSmtpAuthentication()));

        // Boolean.TRUE.equals treats null like false, so only an explicit true keeps the login and
        // password; otherwise both are blanked.
        if(Boolean.TRUE.equals(emailSettings.getSmtpAuthentication())) {
            properties.put("smtp.login", emailSettings.getSmtpLogin());

            // A null password becomes an empty string so that put does not throw. The login has no
            // such guard and must be non-null when authentication is on.
            if(emailSettings.getSmtpPassword() != null) {
                properties.put("smtp.password", emailSettings.getSmtpPassword());
            } else {
                properties.put("smtp.password", "");
            }
        } else {
            properties.put("smtp.login", "");
            properties.put("smtp.password", "");
        }

        // timeout and secure connection mode (TLS, SSL or none)
        properties.put("smtp.timeout", "120000");
        // Exactly one of the two flags ends up true, or both are false. For example,
        // "smtp.ssl.enable" gives ssl true and tls false, while null or any unknown value gives
        // false for both.
        if( "smtp.tls.enable".equals( emailSettings.getSmtpServerSecureConnection() ) ) {
            properties.put("smtp.ssl.enable", "false");
            properties.put("smtp.tls.enable", "true");
        } else if( "smtp.ssl.enable".equals( emailSettings.getSmtpServerSecureConnection() ) ) {
            properties.put("smtp.ssl.enable", "true");
            properties.put("smtp.tls.enable", "false");
        } else {
            properties.put("smtp.ssl.enable", "false");
            properties.put("smtp.tls.enable", "false");
        }
        properties.put("address.from", emailSettings.getSmtpAddressFrom());
        
        return properties;
    }
}
