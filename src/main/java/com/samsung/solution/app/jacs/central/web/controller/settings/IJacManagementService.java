/*
 * Declares a no-argument read of the settings transfer object that may throw.
 */
package com.samsung.solution.app.jacs.central.web.controller.settings;

import com.samsung.solution.app.jacs.central.web.dto.JacSettingsDTO;

public interface IJacManagementService {
	JacSettingsDTO getJacSettings() throws Exception;
}
