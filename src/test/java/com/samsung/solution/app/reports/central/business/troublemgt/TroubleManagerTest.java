package com.samsung.solution.app.reports.central.business.troublemgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorEnum;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.xoaframework.devicemanagement.properties.types.IAlert;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

import org.junit.Test;
import org.springframework.context.support.StaticMessageSource;

/**
 * Trouble configuration (R3): the descriptors of a domain, their texts and severities, and the
 * supply alerts the supply level troubles replace.
 */
public class TroubleManagerTest {

	private final List<TroubleDescriptor> saved = new ArrayList<TroubleDescriptor>();

	private final ITroubleRepository repository = (ITroubleRepository) Proxy.newProxyInstance(
			ITroubleRepository.class.getClassLoader(), new Class<?>[] { ITroubleRepository.class },
			new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getName().equals("getTroubleDescriptor") && args.length == 2) {
						for (TroubleDescriptor d : saved) {
							if (d.getTroubleCode().equals(args[0]) && d.getTroubleManagedDomainId().equals(args[1])) {
								return d;
							}
						}
						return null;
					}
					if (method.getName().equals("saveTroubleDescriptor")) {
						saved.add((TroubleDescriptor) args[0]);
						return null;
					}
					throw new AssertionError("Unexpected call " + method);
				}
			});

	private static IAlert alert(final IAlert.CodeEnum code) {
		return new IAlert() {
			@Override
			public CodeEnum getAlertCode() {
				return code;
			}
		};
	}

	@Test
	public void domainGetsOneDescriptorPerKnownCodeOnce() {
		TroubleManager manager = new TroubleManager(repository, null, null);
		manager.makePersistentDescriptors(5L);
		manager.makePersistentDescriptors(5L);
		assertEquals(TroubleDescriptorEnum.values().length, saved.size());

		TroubleDescriptor low = null;
		for (TroubleDescriptor d : saved) {
			if (d.getTroubleCode().intValue() == TroubleDescriptorEnum.TonerLow.getCode()) {
				low = d;
			}
		}
		assertEquals(TroubleDescriptorSeverity.Warning, low.getTroubleCustomSeverityLevel());
		assertEquals(Integer.valueOf(TroubleManager.DEFAULT_LOW_LEVEL), low.getTroubleSupplyLevel());
		assertEquals(Long.valueOf(0L), low.getTroubleGroupId());
	}

	@Test
	public void textsComeFromTheMessagesAndUnknownCodesAreOther() {
		StaticMessageSource messages = new StaticMessageSource();
		messages.addMessage(TroubleDescriptorEnum.PaperJam.getStringKey(), Locale.ENGLISH, "Paper jam");
		messages.addMessage(TroubleDescriptorEnum.Other.getStringKey(), Locale.ENGLISH, "Other trouble");
		messages.addMessage("devicemgt.alertmgt.colorant.black", Locale.ENGLISH, "Black");
		TroubleManager manager = new TroubleManager(repository, messages, null);

		assertEquals("Paper jam", manager.getTroubleDescription(TroubleDescriptorEnum.PaperJam.getCode(), Locale.ENGLISH));
		assertEquals("Other trouble", manager.getTroubleDescription(9999, Locale.ENGLISH));
		// without a text the key stands
		assertEquals("devicemgt.alertmgt.severity.critical",
				manager.getTroubleSeverityLevelResourceKey(TroubleDescriptorSeverity.Critical));
		assertEquals("devicemgt.alertmgt.colorant.black", manager.getMarkerColorantResourceKey("Black"));
	}

	@Test
	public void customSeverityOfTheDomainWins() {
		TroubleManager manager = new TroubleManager(repository, null, null);
		TroubleDescriptor jam = new TroubleDescriptor();
		jam.setTroubleCode(TroubleDescriptorEnum.PaperJam.getCode());
		jam.setTroubleManagedDomainId(5L);
		jam.setTroubleSeverityLevel(TroubleDescriptorSeverity.Critical);
		jam.setTroubleCustomSeverityLevel(TroubleDescriptorSeverity.Information);
		saved.add(jam);

		IDevice device = (IDevice) Proxy.newProxyInstance(IDevice.class.getClassLoader(), new Class<?>[] { IDevice.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getManagedDomainResourceId")) {
							return 5L;
						}
						throw new AssertionError("Unexpected call " + method);
					}
				});
		assertEquals(IAlert.SeverityLevelEnum.Other,
				manager.getDescriptorCustomSeverity(TroubleDescriptorEnum.PaperJam.getCode(), device));
		// without the device's domain, the default severity of the code
		assertEquals(IAlert.SeverityLevelEnum.Critical,
				manager.getDescriptorCustomSeverity(TroubleDescriptorEnum.PaperJam.getCode(), null));
	}

	@Test
	public void deviceSupplyAlertsAreSuppressed() {
		TroubleManager manager = new TroubleManager(repository, null, null);
		assertTrue(manager.checkSuppressedDeviceAlert(alert(IAlert.CodeEnum.MarkerTonerEmpty)));
		assertTrue(manager.checkSuppressedDeviceAlert(alert(IAlert.CodeEnum.SubUnitLifeOver)));
		assertFalse(manager.checkSuppressedDeviceAlert(alert(null)));
		assertFalse(manager.checkSuppressedDeviceAlert(null));
	}
}
