package com.samsung.solution.app.reports.central.web.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

/**
 * Renders the name of a listed device's threshold template (the device listing holds the template itself); a device
 * without a template gives an empty cell.
 */
public class TemplateNameCellProvider implements ISpecialCellProvider {

	public String getPropertyValue(Object obj) throws Exception {
		SuppliesThresholdTemplate template = ((IResource) obj).getPropertyValue(IDeviceAssociatedWithTemplate.ThresholdTemplate);
		return template == null ? "" : template.getTemplateName();
	}
}
