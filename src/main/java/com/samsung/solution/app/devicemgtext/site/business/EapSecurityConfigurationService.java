/*
 * Applies an 802.1X EAP security setting to a device in dependent steps. configure sends the one
 * supported property to configure8021SecurityProperty and reports every other property as failed.
 * That method first writes the auth method through ExtendedDeviceConfigurationService. Only if
 * that write did not fail does it link certificate usages and set credentials over HTTP, choosing
 * the steps by auth method. All outcomes are gathered per property in a PropertyResultHolder, and
 * a DeviceManagementException from the certificate or credential steps becomes a failed result
 * instead of leaving the call.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import com.samsung.dpd.sopapi.attributes.Link802dot1xAuthMethod;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.utils.EwsSettingsHelper;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.EapSecurity;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IStorable;
import com.samsung.solution.app.devicemgtext.site.business.transactions.GetCertUsageTransaction;
import com.samsung.solution.app.devicemgtext.site.business.transactions.HttpTransactionService;
import com.samsung.solution.app.devicemgtext.site.business.transactions.SetCertUsageTransaction;
import com.samsung.solution.app.devicemgtext.site.business.transactions.SetCredentialTransaction;
import com.samsung.solution.app.devicemgtext.site.business.transactions.StandardJsonResponse;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.util.Collection;
import java.util.Collections;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.apache.log4j.Logger;

/**
 * This class is a {@link IDeviceConfigurationSpiService} implementation which
 * configures EAP Security properties for Samsung devices.
 */
public class EapSecurityConfigurationService implements
    IDeviceConfigurationSpiService {

  private final static Logger logger = Logger
      .getLogger(EapSecurityConfigurationService.class);

  /**
   * Usage name under which configureCredential writes the credential id and password.
   */
  private final static String CA_USAGE_NAME =
      "DefaultEthernet802.1x";

  /**
   * Certificate usage linked to the device-validation alias, set only for eapTls.
   */
  private final static String DEVICE_CA_USAGE_NAME =
      "DefaultEthernet802.1xDeviceValidation";
  
  /**
   * Certificate usage linked to the server-validation alias, set for peap and eapTls.
   */
  private final static String SERVER_CA_USAGE_NAME =
      "DefaultEthernet802.1xServerValidation";

  /**
   * Passed to ExtendedDeviceConfigurationService and used to decide whether HTTP requests go over
   * TLS.
   */
  private final DeviceSession deviceSession;

  /**
   * Constructor.
   *
   * @param deviceSession device session
   */
  public EapSecurityConfigurationService(final DeviceSession deviceSession) {
    this.deviceSession = deviceSession;
  }

  /**
   * Handles each requested property in turn, so a mix of supported and unsupported properties does
   * not abort the call.
   */
  @Override
  public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(final Collection<IConnectionSetting> deviceConnectionSettings,
      final Collection<IProperty<?>> properties) throws DeviceManagementException {

    logger.debug("Preparing for configure: " + getId());

    final PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());

    for (final IProperty<?> property : properties) {
      // Only the 802.1X security property is handled; any other property is recorded as failed
      // rather than thrown, and the loop continues.
      if (IStorable.P8021SecurityProperty.equals(property)) {
        configure8021SecurityProperty(result, property, deviceConnectionSettings);
      } else {
        result.failedDiscoveryAlgorithmNotSupported(property);
      }
    }

    return result.getResults();
  }

  /**
   * The auth method is written first because it decides which later steps run. For example, eapTls
   * links both device and server usages, peap links the server usage and sets credentials, and
   * eapMd5 or eapMsChapV2 only set credentials.
   */
  private void configure8021SecurityProperty(final PropertyResultHolder result, final IProperty<?> property, final Collection<IConnectionSetting> deviceConnectionSettings) throws DeviceManagementException {
    final Object valueObject = property.getValue();
    if (valueObject == null) {
      result.failed(property, new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
          DeviceManagementException.DeviceManagementExceptionCode.Unknown, " no parameter was specified"));
      return;
    }

    // A value that is not an EapSecurity cannot be applied and is reported as unsupported.
    if (!(valueObject instanceof EapSecurity)){
      result.failedUnsupported(property);
      return;
    }

    final EapSecurity eapSecurity = (EapSecurity) valueObject;
    // Configure authMethod value
    final ExtendedDeviceConfigurationService extendedDeviceConfigurationService = new ExtendedDeviceConfigurationService(this.deviceSession);
    final Link802dot1xAuthMethod authMethod = eapSecurity.getAuthMethod();
    // The auth method is wrapped as its own property and written through
    // ExtendedDeviceConfigurationService rather than over HTTP here.
    final Collection<Result<Result.ResultEnum, IProperty<?>>> configure = extendedDeviceConfigurationService.configure(deviceConnectionSettings, Collections.singletonList(IStorable.ScmHrNetworkLink802dot1xAuthMethodProperty.createPropertyWithValue(authMethod)));
    for (Result<Result.ResultEnum, IProperty<?>> resultEnumIPropertyResult : configure) {
      // Only the result for the auth-method property is copied into this property's outcome; if
      // none matches, nothing is added and the HTTP steps still run.
      if (IStorable.ScmHrNetworkLink802dot1xAuthMethodProperty.equals(resultEnumIPropertyResult.getValue())) {
        result.addFromResult(property, resultEnumIPropertyResult);
        // A failed auth-method write ends here, so no certificate or credential is changed for a
        // method the device did not accept.
        if (Result.ResultEnum.Failed == resultEnumIPropertyResult.getResult()) {
          return;
        }
      }
    }

    // The remaining steps need HTTP settings; without them the property fails with a connection
    // error, even though the auth method has already been written.
    final HttpConnectionSetting connectionSettings = ServiceHelper.getHttpConnectionSettings(deviceConnectionSettings);
    if (connectionSettings == null) {
      result.failed(property, new DeviceManagementException(DeviceConnectionMessageCodes.HTTP_AUTHENTICATION_REQUIRED.getMessageCode(),
          DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, "Connection settings not found"));
      return;
    }

    final boolean tlsEnabled = EwsSettingsHelper.getTlsEnabled(deviceSession, deviceConnectionSettings);

    // Any DeviceManagementException stops the remaining steps; for eapTls, a failure on the device
    // usage means the server usage and credentials are never attempted.
    try {
      // add device ca usage
      if (authMethod == Link802dot1xAuthMethod.eapTls) {
        configureCertificate(connectionSettings, tlsEnabled, eapSecurity.getDeviceValidationCertificateAlias(), DEVICE_CA_USAGE_NAME);
      }

      // add server ca usage
      if ( (authMethod == Link802dot1xAuthMethod.peap) || (authMethod == Link802dot1xAuthMethod.eapTls)) {
        configureCertificate(connectionSettings, tlsEnabled, eapSecurity.getServerValidationCertificateAlias(), SERVER_CA_USAGE_NAME);
      }

      if ( (authMethod == Link802dot1xAuthMethod.peap) || (authMethod == Link802dot1xAuthMethod.eapMd5) || (authMethod == Link802dot1xAuthMethod.eapMsChapV2)) {
        configureCredential(connectionSettings, tlsEnabled, eapSecurity);
      }

      result.ok(property);
    } catch (final DeviceManagementException e) {
      result.failed(property,e);
    }
  }

  /**
   * Links a certificate alias to a usage, skipping the write when the device already reports the
   * pair as linked. It throws on a null alias, on a missing write response or on an unsuccessful
   * write.
   */
  private void configureCertificate(final HttpConnectionSetting connectionSettings, final boolean tlsEnabled, final String caAliasName,
      final String caUsageName) throws DeviceManagementException {

    final HttpTransactionService httpTransactionService = new HttpTransactionService();

    // Checked before any request, so a null alias never reaches the device.
    if (caAliasName == null) {
      throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
          DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "empty alias name");
    }
    // check installed ca usage
    final GetCertUsageTransaction getCertUsageTransaction = new GetCertUsageTransaction(caAliasName, caUsageName);
    httpTransactionService.request(connectionSettings, tlsEnabled, getCertUsageTransaction);


    // Defaults to writing; only a successful read whose linked state is exactly "linked" clears
    // it, so a null or failed read response still leads to the write.
    boolean needSet = true;
    if ( getCertUsageTransaction.getStandardJsonResponse() != null && getCertUsageTransaction.getStandardJsonResponse().isSuccess()) {
      final String linked = getCertUsageTransaction.getLinked();
      if ("linked".equals(linked)) {
        needSet = false;
      }
    }

    // set certificate
    if (needSet) {
      final SetCertUsageTransaction setLinkCertUsageTransaction = new SetCertUsageTransaction(caAliasName, caUsageName, true);
      httpTransactionService.request(connectionSettings, tlsEnabled, setLinkCertUsageTransaction);
      final StandardJsonResponse standardJsonResponse = setLinkCertUsageTransaction.getStandardJsonResponse();
      // With no response the outcome is unknown, so the step is reported as an unsupported
      // property rather than assumed to have worked.
      if ( standardJsonResponse == null)
        throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "empty response");

      if( !standardJsonResponse.isSuccess()) {
        final String errorCode = standardJsonResponse.getErrorCode();
        throw parseSetCertUsageTransactionErrorCode(errorCode);
      }
    }
  }

  /**
   * E102, E401, E402 and E501 map to certificate message codes "4" to "7" with ConnectionError.
   * Any other code, including null, falls through to an UnsupportedProperty exception whose text
   * carries the code.
   */
  private DeviceManagementException parseSetCertUsageTransactionErrorCode(String errorCode) {
    if ("E102".equals(errorCode)) {
      return new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("4"), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);

    } else if ("E401".equals(errorCode)) {
      return new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("5"), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);

    } else if ( "E402".equals(errorCode)) {
      return new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("6"), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);

    } else if ("E501".equals(errorCode)) {
      return new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("7"), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
    }
    return new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,"the property is unsupported with Error: " + errorCode);
  }

  /**
   * Sends the credential id and password from the EapSecurity value under CA_USAGE_NAME in a
   * single request.
   */
  private void configureCredential(final HttpConnectionSetting connectionSettings, final boolean tlsEnabled, final EapSecurity eapSecurity) throws DeviceManagementException {
    final HttpTransactionService httpTransactionService = new HttpTransactionService();
    final SetCredentialTransaction setCredentialTransaction = new SetCredentialTransaction(CA_USAGE_NAME, eapSecurity.getCredentialId(), eapSecurity.getCredentialPw());
    httpTransactionService.request(connectionSettings, tlsEnabled, setCredentialTransaction);
  }

  /**
   * The class name doubles as the service id, used in log messages and in the result holder.
   */
  @Override
  public String getId() {
    return EapSecurityConfigurationService.class.getName();
  }

  @Override
  public String getProviderId() {
    return "Samsung.UniThru";
  }

  @Override
  public String getAlgorithm() {
    return "SOP API HTTP";
  }

  @Override
  public String getServiceClassName() {
    return IDeviceConfigurationSpiService.class.getName();
  }
}
