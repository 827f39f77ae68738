/*
 * Drives the template manager over an in-memory repository fake that logs every method name
 * called. The fake keeps templates in a list, with ids handed out from 1 on first save, and keeps
 * device assignments in a map keyed by device id. The default lookup finds the flagged template of
 * the domain, and a single lookup needs both id and domain to match. Every delete method is
 * accepted without changing the lists, so deletions are checked through the call log. The manager
 * gets null as its second dependency, so the tested paths are expected not to use it.
 */
package com.samsung.solution.app.reports.central.business.supplymgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.ISupplyManagementExceptionID;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.junit.Test;

/**
 * Supplies threshold templates (R2): the default template of a domain, template names unique in
 * a domain, and templates assigned to devices.
 */
public class SupplyThresholdTemplateManagerTest {

	/**
	 * DOMAIN is a boxed Long, so equals matches the domain ids stored on templates.
	 */
	private static final Long DOMAIN = 3L;

	private final List<SuppliesThresholdTemplate> templates = new ArrayList<SuppliesThresholdTemplate>();

	private final Map<Long, IDeviceAssociatedWithTemplate> deviceMappings = new HashMap<Long, IDeviceAssociatedWithTemplate>();

	/**
	 * Repository method names in call order, duplicates kept; the delete test compares positions
	 * in this list.
	 */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * The id for the next template saved without one; the first template gets 1.
	 */
	private long nextId = 1;

	/**
	 * Searches the list in order by resource id. Only saved templates are in the list, and each
	 * has an id.
	 */
	private SuppliesThresholdTemplate find(Object id) {
		for (SuppliesThresholdTemplate t : templates) {
			if (t.getResourceId().equals(id)) {
				return t;
			}
		}
		return null;
	}

	private final ISuppliesThresholdTemplateRepository repository = Fakes.of(ISuppliesThresholdTemplateRepository.class,
			new Fakes.Answer() {
				@SuppressWarnings("unchecked")
				@Override
				public Object answer(String method, Object[] args) {
					calls.add(method);
					if (method.equals("getDefaultThresholdTemplate")) {
						for (SuppliesThresholdTemplate t : templates) {
							if (Boolean.TRUE.equals(t.getDefaultTemplate()) && t.getDomainId().equals(args[0])) {
								return t;
							}
						}
						return null;
					}
					if (method.equals("saveThresholdTemplate")) {
						SuppliesThresholdTemplate t = (SuppliesThresholdTemplate) args[0];
						// A template that already has an id is an update and is already listed, so
						// nothing is added.
						if (t.getResourceId() == null) {
							t.setResourceId(nextId++);
							templates.add(t);
						}
						return null;
					}
					if (method.equals("getThresholdTemplateList")) {
						// Returns all templates whatever the settings, with the total equal to
						// their count.
						return new ListWithTotal<SuppliesThresholdTemplate>(new ArrayList<SuppliesThresholdTemplate>(templates),
								templates.size());
					}
					if (method.equals("getThresholdTemplate")) {
						SuppliesThresholdTemplate t = find(args[0]);
						// A template from another domain is not found.
						return t != null && t.getDomainId().equals(args[1]) ? t : null;
					}
					if (method.equals("getDeviceMappingInfo")) {
						// The mapping is looked up by the second argument, the device id.
						return deviceMappings.get(args[1]);
					}
					if (method.equals("saveDeviceAssociatedWithTemplate")) {
						for (IDeviceAssociatedWithTemplate m : (List<IDeviceAssociatedWithTemplate>) args[0]) {
							// Mappings are keyed by device id, so a device listed twice keeps only
							// its last mapping.
							deviceMappings.put(m.getDeviceId(), m);
						}
						return null;
					}
					// Every delete method succeeds without changing the lists.
					if (method.startsWith("delete")) {
						return null;
					}
					return Fakes.UNANSWERED;
				}
			});

	private final SupplyThresholdTemplateManager manager = new SupplyThresholdTemplateManager(repository, null);

	private SupplyListSettings settings() {
		SupplyListSettings settings = new SupplyListSettings();
		settings.setManagedDomainId(DOMAIN);
		return settings;
	}

	private SuppliesThresholdTemplate template(String name) {
		// Starts from default values, so templates differ only in domain and name.
		SuppliesThresholdTemplate t = SuppliesThresholdTemplate.initializedToDefaultValue();
		t.setDomainId(DOMAIN);
		t.setTemplateName(name);
		return t;
	}

	@Test
	public void listingADomainCreatesItsDefaultTemplate() throws Exception {
		// An empty domain is expected to get its default template created and returned as a row
		// map.
		ListWithTotal<Map<String, Object>> list = manager.getThresholdTemplateList(settings());
		assertEquals(1, list.getList().size());
		Map<String, Object> row = list.getList().get(0);
		assertEquals(SupplyThresholdTemplateManager.DEFAULT_TEMPLATE_NAME, row.get("templateName"));
		assertEquals(Boolean.TRUE, row.get("defaultTemplate"));
		assertEquals(Integer.valueOf(10), row.get("tonerKLowLevel"));
		// a second listing does not create another default
		manager.getThresholdTemplateList(settings());
		assertEquals(1, templates.size());
	}

	@Test
	public void templateNamesAreUniqueInADomain() throws Exception {
		manager.saveThresholdTempalte(template("Office"));
		try {
			// This name differs only in case and surrounding spaces, and is expected to count as
			// the same name.
			manager.saveThresholdTempalte(template(" office "));
			fail("duplicate name accepted");
		} catch (SupplyManagementException e) {
			assertEquals(ISupplyManagementExceptionID.THRESHOLD_TEMPLATE_ALREADY_EXIST, e.getMessage());
		}
		assertEquals(1, templates.size());
		// Saving is also expected to set the creation date.
		assertNotNull(templates.get(0).getCreateDate());
	}

	@Test
	public void defaultTemplateCannotBeDeletedOthersLoseTheirAssignments() throws Exception {
		SuppliesThresholdTemplate defaultTemplate = manager.ensureDefaultTemplate(DOMAIN);
		manager.saveThresholdTempalte(template("Office"));
		Long office = templates.get(1).getResourceId();
		try {
			// The deletable id comes first, yet nothing is expected to be deleted: the default in
			// the list fails the whole call.
			manager.deleteThresholdTemplate(Arrays.asList(office, defaultTemplate.getResourceId()), DOMAIN);
			fail("default template deleted");
		} catch (SupplyManagementException e) {
			assertEquals(ISupplyManagementExceptionID.DEFAULT_THRESHOLD_TEMPLATE_TO_DELETE, e.getMessage());
		}
		assertFalse(calls.contains("deleteThresholdTemplate"));

		manager.deleteThresholdTemplate(Arrays.asList(office), DOMAIN);
		// indexOf gives first occurrences and -1 when a name is absent, so a missing template
		// delete also fails the check.
		int unassign = calls.indexOf("deleteDeviceAssociatedWithTemplateByTemplateId");
		assertTrue(unassign >= 0 && unassign < calls.indexOf("deleteThresholdTemplate"));
	}

	@Test
	public void devicesGetTheTemplateAndCanBeUnassigned() throws Exception {
		manager.saveThresholdTempalte(template("Office"));
		SuppliesThresholdTemplate office = templates.get(0);
		// Device 11 appears twice, yet two mappings result.
		manager.assignTemplateToDevice(Arrays.asList(11L, 12L, 11L), office.getResourceId(), DOMAIN);

		assertEquals(2, deviceMappings.size());
		// The mapping holds the stored template object itself.
		assertSame(office, deviceMappings.get(11L).getThresholdTemplate());
		assertEquals(DOMAIN, deviceMappings.get(12L).getDomainId());
		assertNotNull(deviceMappings.get(12L).getAssignedDate());

		manager.unassignTemplateToDevice(Arrays.asList(11L), DOMAIN);
		assertTrue(calls.contains("deleteDeviceAssociatedWithTemplate"));
		try {
			// Device 99 has no mapping.
			manager.unassignTemplateToDevice(Arrays.asList(99L), DOMAIN);
			fail("unassigned a device without template");
		} catch (SupplyManagementException e) {
			assertEquals(ISupplyManagementExceptionID.NOT_EXISTS_THRESHOLD_TEMPLATE_TO_UNASSIGN, e.getMessage());
		}
	}
}
