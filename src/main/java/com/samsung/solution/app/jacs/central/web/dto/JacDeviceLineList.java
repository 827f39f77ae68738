package com.samsung.solution.app.jacs.central.web.dto;

import java.util.Iterator;
import java.util.LinkedHashMap;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;

/**
 * Report line list for devices; as written both methods return null, so callers get no columns and
 * no iterator.
 */
public class JacDeviceLineList implements ILineList<JacDeviceListSettings, IResource> {

	@Override
	public LinkedHashMap<String, String> getColumns(JacDeviceListSettings command) throws Exception {
		return null;
	}

	@Override
	public Iterator<IResource> getIterator(JacDeviceListSettings command) throws Exception {
		return null;
	}

}
