/*
 * Reads a device's 802.1X security setting back as an EapSecurity value. collect sends the one
 * supported property to collect8021SecurityProperty and reports every other property as
 * unsupported. That method requires HTTP settings with a user name or password, then
 * collectEapSecurity fetches the auth method through ExtendedDeviceDataCollectionService and packs
 * it into a new EapSecurity. Only the auth method comes from the device; the aliases and
 * credentials in the returned value are empty strings.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import com.samsung.dpd.sopapi.attributes.Link802dot1xAuthMethod;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.utils.EwsSettingsHelper;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.EapSecurity;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IStorable;
import com.samsung.solution.app.devicemgtext.common.localapi.DeviceExtPropertiesMapping;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class is a {@link IDeviceDataCollectionSpiService} implementation which
 * collects EAP Security properties from Samsung devices.
 */
public class EapSecurityDataCollectionService implements IDeviceDataCollectionSpiService {

  private final static Logger logger = Logger.getLogger(EapSecurityDataCollectionService.class);

  private final DeviceSession deviceSession;

  /**
   * Holds only the 802.1X security property, in an unmodifiable set.
   */
  public final static Set<IProperty<?>> EapSecurityDataCollectionServiceReferenceSUPPORTED_PROPERTIES =
      Collections.unmodifiableSet(new HashSet<IProperty<?>>(Arrays.asList((IProperty<?>) IStorable.P8021SecurityProperty)));

  /**
   * Constructor accepting {@link DeviceSession} instance as the parameter. It
   * will be used while communicating with the device.
   *
   * @param deviceSession device session
   */
  public EapSecurityDataCollectionService(final DeviceSession deviceSession) {
    // Rejected at construction, so later collect calls can pass the session on without checks.
    if (deviceSession == null) {
      throw new NullPointerException("DeviceSession couldn't be null");
    }
    this.deviceSession = deviceSession;
  }

  @Override
  public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(final Collection<IConnectionSetting> deviceConnectionSettings, final Collection<IProperty<?>> properties) throws DeviceManagementException {
    // A null collection fails the whole call, unlike an unsupported entry, which only fails its
    // own property.
    if (properties == null) {
      logger.debug("Collect failed - properties is null");
      throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(), DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
    }

    logger.debug("Preparing for collect");

    final PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());

    for (final IProperty<?> property : properties) {
      if (IStorable.P8021SecurityProperty.equals(property)) {
        collect8021SecurityProperty(result, property, deviceConnectionSettings);
      } else {
        result.failedUnsupported(property);
      }
    }

    return result.getResults();
  }

  private void collect8021SecurityProperty(final PropertyResultHolder result, final IProperty<?> property, final Collection<IConnectionSetting> deviceConnectionSettings) throws DeviceManagementException {
    final HttpConnectionSetting httpSettings = ServiceHelper.getHttpConnectionSettings(deviceConnectionSettings);
    // Settings count as usable when present and at least one of user name or password is
    // non-empty; otherwise this property fails with certificate message code "1".
    if (httpSettings == null || (StringUtils.isEmpty(httpSettings.getUserName()) && StringUtils.isEmpty(httpSettings.getPassword()))) {
      result.failed(property,
          new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("1"), DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Can't get http connection Settings"));
      return;
    }
    final boolean tlsEnabled = EwsSettingsHelper.getTlsEnabled(deviceSession, deviceConnectionSettings);
    collectEapSecurity(deviceConnectionSettings, httpSettings, tlsEnabled, result, property);
  }

  /**
   * Builds the property value from the auth method alone. If no result for the auth-method
   * property comes back, authMethod stays null and the property is still reported as ok.
   */
  private void collectEapSecurity(final Collection<IConnectionSetting> deviceConnectionSettings, final HttpConnectionSetting httpSettings, final boolean tlsEnabled, final PropertyResultHolder result,
                                  final IProperty<?> property) throws DeviceManagementException {

    // get link802dot 1x authMethod info
    Link802dot1xAuthMethod authMethod = null;
    // A fresh extended service is created per call with the same session and is used only to read
    // the auth method.
    final ExtendedDeviceDataCollectionService extendedDeviceDataCollectionService = new ExtendedDeviceDataCollectionService(this.deviceSession);
    final Collection<Result<Result.ResultEnum, IProperty<?>>> collect = extendedDeviceDataCollectionService.collect(deviceConnectionSettings, Collections.singletonList(IStorable.ScmHrNetworkLink802dot1xAuthMethodProperty));
    for (Result<Result.ResultEnum, IProperty<?>> resultEnumIPropertyResult : collect) {
      // Only the auth-method result is copied into this property's outcome, and a failed read
      // stops before any value is built.
      if (IStorable.ScmHrNetworkLink802dot1xAuthMethodProperty.equals(resultEnumIPropertyResult.getValue())) {
        result.addFromResult(property, resultEnumIPropertyResult);
        if (Result.ResultEnum.Failed == resultEnumIPropertyResult.getResult()){
          return;
        }
        // On a non-failed result, the returned property is assumed to hold a
        // Link802dot1xAuthMethod because it matched the auth-method property; the cast is
        // unchecked.
        final IProperty<Link802dot1xAuthMethod> value = (IProperty<Link802dot1xAuthMethod>)resultEnumIPropertyResult.getValue();
        authMethod = value.getValue();
      }
    }

    // alias names and credential info are not collected; they are left empty
    final EapSecurity eapSecurity = new EapSecurity();
    eapSecurity.setAuthMethod(authMethod);
    eapSecurity.setCredentialId("");
    eapSecurity.setCredentialPw("");
    eapSecurity.setDeviceValidationCertificateAlias("");
    eapSecurity.setServerValidationCertificateAlias("");

    final IProperty<?> resultProperty = IStorable.P8021SecurityProperty.createPropertyWithValue(eapSecurity);
    // The ok result carries a new property holding the built value, not the requested property
    // object.
    result.ok(resultProperty);
  }

  @Override
  public Set<IProperty<?>> getSupportedProperties() {
    return DeviceExtPropertiesMapping.EapSecurityDataCollectionServiceReferenceSUPPORTED_PROPERTIES;
  }


  @Override
  public String getId() {
    return EapSecurityDataCollectionService.class.getName();
  }

  @Override
  public String getAlgorithm() {
    return "HTTP";
  }

  @Override
  public String getProviderId() {
    return "Samsung.UniThru";
  }

  @Override
  public String getServiceClassName() {
    return IDeviceDataCollectionSpiService.class.getName();
  }
}
