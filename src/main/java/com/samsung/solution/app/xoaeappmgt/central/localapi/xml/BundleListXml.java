/*
 * Wraps an application's bundles as repeated bundle elements, filled either by JAXB or from the
 * framework's BundleInfo list.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlElement;

import net.xoaframework.app.bundle.BundleInfo;

public class BundleListXml {

	/*
	 * 	Members
	 */
	private Collection<BundleXml> bundleList = new Vector<BundleXml>();	// thread-safe
	
	public BundleListXml() {
		super();
	}
	
	BundleListXml(List<BundleInfo> bundleInfoList) {
		this();
		
		for (BundleInfo bundleInfo: bundleInfoList) {
			bundleList.add(new BundleXml(bundleInfo));
		}
	}
	
	public Collection<BundleXml> getBundleList() {
		return bundleList;
	}

	/**
	 * JAXB reads and fills the collection through this getter because the setter takes one item;
	 * getBundleList returns the same live collection.
	 */
	@XmlElement (name = "bundle")
	public Collection<BundleXml> getBundle() {
		return bundleList;
	}

	/**
	 * Appends rather than replaces, so two calls give two entries.
	 */
	public void setBundle(BundleXml bundleXml) {
		this.bundleList.add(bundleXml);
	}

	/*
	 *	Overriden Methods
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		for (BundleXml bundleXml: bundleList) {
			sb.append(bundleXml);
		}
		
		return sb.toString();
	}
}
