package com.samsung.solution.app.reports.central.business.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorContainer;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorEnum;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptor;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.ITroubleResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.types.IAlert;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

import org.apache.log4j.Logger;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.transaction.annotation.Transactional;

/**
 * The trouble descriptors of the managed domains (one per known trouble code, with the severity
 * the administrators may change and the supply level of the toner troubles), the texts of the
 * troubles, severities and colorants (from the message source, the key itself when it has no
 * text), and the troubles the resolvers find on a device.
 * <p>
 * Supply alerts a device reports itself (toner, developer, OPC and sub-unit life) are suppressed:
 * the supply level resolver raises those troubles from the supplies threshold templates.
 */
public class TroubleManager implements ITroubleManager {

	private static final Logger logger = Logger.getLogger(TroubleManager.class);

	public static final String SEVERITY_KEY_PREFIX = "devicemgt.alertmgt.severity.";

	public static final String COLORANT_KEY_PREFIX = "devicemgt.alertmgt.colorant.";

	/** Supply levels (percent) of new toner descriptors: empty, low and early warning. */
	public static final int DEFAULT_EMPTY_LEVEL = 0;
	public static final int DEFAULT_LOW_LEVEL = 10;
	public static final int DEFAULT_EARLY_WARNING_LEVEL = 25;

	/**
	 * checkSuppressedDeviceAlert answers true only for these codes; every other device alert is
	 * kept.
	 */
	private static final Set<IAlert.CodeEnum> SUPPRESSED_ALERT_CODES = Collections.unmodifiableSet(EnumSet.of(
			IAlert.CodeEnum.MarkerTonerAlmostEmpty, IAlert.CodeEnum.MarkerTonerEmpty,
			IAlert.CodeEnum.MarkerDeveloperAlmostEmpty, IAlert.CodeEnum.MarkerDeveloperEmpty,
			IAlert.CodeEnum.MarkerOpcLifeAlmostOver, IAlert.CodeEnum.MarkerOpcLifeOver,
			IAlert.CodeEnum.SubUnitLifeAlmostOver, IAlert.CodeEnum.SubUnitLifeOver));

	private final ITroubleRepository troubleRepository;

	private final MessageSource messageSource;

	private final List<ITroubleResolver> troubleResolvers;

	public TroubleManager(ITroubleRepository troubleRepository, MessageSource messageSource,
			List<ITroubleResolver> troubleResolvers) {
		this.troubleRepository = troubleRepository;
		this.messageSource = messageSource;
		// The resolvers are copied into an unmodifiable list, so later changes to the caller's
		// list are not seen, and the list from getTroubleResolvers cannot be changed. Null gives
		// no resolvers.
		this.troubleResolvers = troubleResolvers == null ? Collections.<ITroubleResolver>emptyList()
				: Collections.unmodifiableList(new ArrayList<ITroubleResolver>(troubleResolvers));
	}

	/**
	 * Creates the descriptors the domain lacks, one per known trouble code, with the default
	 * severity of the code and no category.
	 */
	@Override
	@Transactional
	public void makePersistentDescriptors(Long managedDomainId) {
		int created = 0;
		// Every known code is checked, so a repeated call creates only the missing codes. An
		// existing descriptor is kept with any severity an administrator changed.
		for (TroubleDescriptorEnum known : TroubleDescriptorEnum.values()) {
			Integer code = Integer.valueOf(known.getCode());
			if (troubleRepository.getTroubleDescriptor(code, managedDomainId) == null) {
				troubleRepository.saveTroubleDescriptor(newDescriptor(known, managedDomainId));
				created++;
			}
		}
		if (created > 0) {
			logger.info("Created " + created + " trouble descriptors for managed domain " + managedDomainId);
		}
	}

	/**
	 * The custom severity starts equal to the default, so an unchanged descriptor reads the same
	 * either way. Only the three toner descriptors get a supply level; for example, TonerLow
	 * starts at 10 percent.
	 */
	static TroubleDescriptor newDescriptor(TroubleDescriptorEnum known, Long managedDomainId) {
		TroubleDescriptor descriptor = new TroubleDescriptor();
		descriptor.setTroubleCode(Integer.valueOf(known.getCode()));
		descriptor.setTroubleSeverityLevel(known.getSeverity());
		descriptor.setTroubleCustomSeverityLevel(known.getSeverity());
		descriptor.setTroubleGroupId(0L);
		descriptor.setTroubleManagedDomainId(managedDomainId);
		if (known == TroubleDescriptorEnum.TonerNo) {
			descriptor.setTroubleSupplyLevel(DEFAULT_EMPTY_LEVEL);
		} else if (known == TroubleDescriptorEnum.TonerLow) {
			descriptor.setTroubleSupplyLevel(DEFAULT_LOW_LEVEL);
		} else if (known == TroubleDescriptorEnum.TonerLowEarlyWarning) {
			descriptor.setTroubleSupplyLevel(DEFAULT_EARLY_WARNING_LEVEL);
		}
		return descriptor;
	}

	/**
	 * @return the troubles all resolvers find on the device; a failing resolver is logged and
	 *         skipped
	 */
	@Override
	public Collection<TroubleDescriptorContainer> getErrorCodeBasedDeviceTroubles(IDevice device) {
		// Results are joined in resolver order. The same trouble found by two resolvers appears
		// twice.
		List<TroubleDescriptorContainer> troubles = new ArrayList<TroubleDescriptorContainer>();
		for (ITroubleResolver resolver : troubleResolvers) {
			// Only RuntimeException is caught, so one failing resolver does not stop the others,
			// but an Error still propagates.
			try {
				Collection<TroubleDescriptorContainer> found = resolver.getTroubles(device);
				if (found != null) {
					troubles.addAll(found);
				}
			} catch (RuntimeException e) {
				logger.error("Trouble resolver " + resolver.getClass().getName() + " failed for device "
						+ (device == null ? null : device.getResourceId()), e);
			}
		}
		return troubles;
	}

	@Override
	public String getTroubleDescription(Integer troubleCode) {
		return getTroubleDescription(troubleCode, LocaleContextHolder.getLocale());
	}

	@Override
	public String getTroubleDescription(Integer troubleCode, Locale locale) {
		return message(getTroubleDescriptionResourceKey(troubleCode), locale);
	}

	@Override
	public String getResourceString(String key) {
		return message(key, LocaleContextHolder.getLocale());
	}

	private String message(String key, Locale locale) {
		// A null key gives null rather than a text.
		if (key == null) {
			return null;
		}
		if (messageSource == null) {
			return key;
		}
		// The key doubles as the default message, so a key without text comes back unchanged. A
		// null locale falls back to the JVM default.
		return messageSource.getMessage(key, null, key, locale == null ? Locale.getDefault() : locale);
	}

	/**
	 * @return the message key of the trouble code; unknown codes are described as "other"
	 */
	@Override
	public String getTroubleDescriptionResourceKey(Integer troubleCode) {
		// A null code is treated like an unknown one.
		TroubleDescriptorEnum known = troubleCode == null ? null : TroubleDescriptorEnum.getByCode(troubleCode.intValue());
		return (known != null ? known : TroubleDescriptorEnum.Other).getStringKey();
	}

	@Override
	public String getTroubleSeverityLevelResourceKey(TroubleDescriptorSeverity severityLevel) {
		// Locale.ENGLISH keeps the lower-casing independent of the default locale; for example,
		// Critical gives devicemgt.alertmgt.severity.critical.
		return severityLevel == null ? null : SEVERITY_KEY_PREFIX + severityLevel.name().toLowerCase(Locale.ENGLISH);
	}

	@Override
	public String getSeverityLevelDescription(TroubleDescriptorSeverity severityLevel) {
		return getResourceString(getTroubleSeverityLevelResourceKey(severityLevel));
	}

	@Override
	public String getMarkerColorantDescription(String colorantName) {
		return getResourceString(getMarkerColorantResourceKey(colorantName));
	}

	@Override
	public String getMarkerColorantResourceKey(String colorantName) {
		// For example, " Light Cyan " gives devicemgt.alertmgt.colorant.light_cyan. Only spaces
		// become underscores.
		return colorantName == null ? null
				: COLORANT_KEY_PREFIX + colorantName.trim().toLowerCase(Locale.ENGLISH).replace(' ', '_');
	}

	@Override
	public List<? extends ITroubleResolver> getTroubleResolvers() {
		return troubleResolvers;
	}

	/**
	 * @return the alert severity of the trouble code as set for the device's managed domain (the
	 *         code's default severity when the domain has no descriptor for it); null for an
	 *         unknown code without descriptor
	 */
	@Override
	@Transactional(readOnly = true)
	public IAlert.SeverityLevelEnum getDescriptorCustomSeverity(Integer troubleCode, IDevice device) {
		if (troubleCode == null) {
			return null;
		}
		// The lookup order is the descriptor's custom severity, then its default severity, then
		// the code's default from the enum. Without a device no descriptor is read.
		TroubleDescriptorSeverity severity = null;
		TroubleDescriptor descriptor = device == null ? null
				: troubleRepository.getTroubleDescriptor(troubleCode, device.getManagedDomainResourceId());
		if (descriptor != null) {
			severity = descriptor.getTroubleCustomSeverityLevel() != null ? descriptor.getTroubleCustomSeverityLevel()
					: descriptor.getTroubleSeverityLevel();
		}
		if (severity == null) {
			TroubleDescriptorEnum known = TroubleDescriptorEnum.getByCode(troubleCode.intValue());
			severity = known == null ? null : known.getSeverity();
		}
		return toAlertSeverity(severity);
	}

	static IAlert.SeverityLevelEnum toAlertSeverity(TroubleDescriptorSeverity severity) {
		if (severity == null) {
			return null;
		}
		switch (severity) {
		case Critical:
			return IAlert.SeverityLevelEnum.Critical;
		case Warning:
			return IAlert.SeverityLevelEnum.Warning;
		// Every severity other than Critical and Warning maps to Other.
		default:
			return IAlert.SeverityLevelEnum.Other;
		}
	}

	/**
	 * @return whether the alert is a supply alert the device reports itself, which the supply level
	 *         troubles replace
	 */
	@Override
	public Boolean checkSuppressedDeviceAlert(IAlert alert) {
		// Never null: a null alert or a null code gives FALSE.
		return Boolean.valueOf(alert != null && alert.getAlertCode() != null
				&& SUPPRESSED_ALERT_CODES.contains(alert.getAlertCode()));
	}
}
