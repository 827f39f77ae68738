/*
 * Builds the text of a report cell from a resource's tag-name property by joining the name of each
 * tag DTO in it with a comma and a space.
 */
package com.samsung.solution.app.devicemgtext.central.web.tags;

import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.DeviceTagAssociation;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.DeviceTagDto;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

public class TagNameSpecialCellProvider implements ISpecialCellProvider{
	private static final String DELIMITER = ", ";

	public String getPropertyValue(Object obj) throws Exception{
		StringBuilder result = new StringBuilder();
		Object propertyValue = ((IResource) obj).getPropertyValue((IProperty) DeviceTagAssociation.TAG_NAME_PROP);
		// If the property is not a DeviceTagDto array, null included, the loop is skipped and the
		// cell is an empty string.
		if (propertyValue instanceof DeviceTagDto[]) {
			DeviceTagDto[] dtos = (DeviceTagDto[]) propertyValue;
			for (int i = 0; i < dtos.length; i++) {
				// The delimiter goes before every name except the first, so tags A, B and C give
				// "A, B, C" with no trailing separator.
				if (i > 0) {
					result.append(DELIMITER);
				}

				result.append(dtos[i].getTagName());
			}
		}
		return result.toString();
	}
}
