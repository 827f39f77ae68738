package com.samsung.solution.app.jacs.central.business.jacstate;

import com.samsung.solution.app.jacs.central.business.task.JACBaseTaskProperties;
import com.samsung.solution.app.jacs.central.localapi.business.JACPropertiesEnum;

import java.util.List;
import java.util.Map;

/**
 * Task properties for a JAC state change task. They carry one parameter map per device and a
 * progress map keyed by id.
 */
public class JACStateTaskProperties extends JACBaseTaskProperties {

	private static final long serialVersionUID = 4956189635511842602L;

	private static final String VERSION = "1.0";

	private List<Map<JACPropertiesEnum, Object>> parameters;

	/**
	 * Stored and returned as the same reference, so callers that change the map change the task's
	 * state.
	 */
	private Map<Long, Boolean> progressMap;

	public JACStateTaskProperties(String taskFactoryProviderId,
			String taskFactoryServiceId) {
		super(VERSION, taskFactoryProviderId, taskFactoryServiceId);
	}

	public List<Map<JACPropertiesEnum, Object>> getParameters() {
		return parameters;
	}

	public void setParameters(
			List<Map<JACPropertiesEnum, Object>> parameters) {
		this.parameters = parameters;
	}

	public void setProgressMap(Map<Long, Boolean> progressMap) {
		this.progressMap = progressMap;
	}

	public Map<Long, Boolean> getProgressMap() {
		return progressMap;
	}

	/**
	 * Creates an instance of {@link JACStateTaskProperties}
	 * 
	 * @param taskFactoryProviderId The ID of the OSGi component responsible for
	 *            providing the task factory.
	 * @param taskFactoryServiceId The ID of the OSGi service responsible for
	 *            providing the task factory.
	 * @param managedDomainId The ID of the managed domain target of the task
	 * @return An instance of {@link JACStateTaskProperties}
	 */
	public static JACStateTaskProperties create(String taskFactoryProviderId,
			String taskFactoryServiceId, Long managedDomainId) {
		JACStateTaskProperties instance = new JACStateTaskProperties(
				taskFactoryProviderId, taskFactoryServiceId);
		// The managed domain is the only thing set here. Parameters and the progress map stay null
		// until they are set.
		instance.setManagedDomainId(managedDomainId);
		return instance;
	}
}
