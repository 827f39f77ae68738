/*
 * Supplies an empty string for every export cell it is asked about, ignoring the object passed in.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

public class EmptyCellProvider implements ISpecialCellProvider {

	@Override
	public String getPropertyValue(Object obj) throws Exception {
		return "";
	}

}
