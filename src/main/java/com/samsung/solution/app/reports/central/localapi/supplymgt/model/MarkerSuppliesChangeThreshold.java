/*
 * Holds a managed domain's lower and upper threshold pair along with its own resource id and
 * owning domain id, plus typed property constants whose ids match the field names. A new instance
 * starts with the default thresholds. update copies only the two thresholds from another instance,
 * and only when both instances belong to the same domain.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.log4j.Logger;

/**
 * Entity representing the marker supplies change thresholds of a managed domain.
 */
public class MarkerSuppliesChangeThreshold {

	private static final Logger logger = Logger.getLogger(MarkerSuppliesChangeThreshold.class);

    public final static IProperty<Long> ManagedDomainId  = new PropertyImpl<Long>("managedDomainResourceId");
    public final static IProperty<Integer> MinThreshold = new PropertyImpl<Integer>("minThreshold");
    public final static IProperty<Integer> MaxThreshold = new PropertyImpl<Integer>("maxThreshold");

    /**
     * These are the initial field values below, so an instance that never receives thresholds
     * reports 80 and 98.
     */
    public static final Integer DEFAULT_MIN_THRESHOLD = 80;
    public static final Integer DEFAULT_MAX_THRESHOLD = 98;
	
	private Long resourceId;
	private Long managedDomainResourceId;

	private Integer minThreshold = DEFAULT_MIN_THRESHOLD;
	private Integer maxThreshold = DEFAULT_MAX_THRESHOLD;
	
	
	public Long getResourceId() {
		return resourceId;
	}
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}
	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}
	
	public Integer getMinThreshold() {
		return minThreshold;
	}
	public void setMinThreshold(Integer minThreshold) {
		this.minThreshold = minThreshold;
	}
	
	public Integer getMaxThreshold() {
		return maxThreshold;
	}
	public void setMaxThreshold(Integer maxThreshold) {
		this.maxThreshold = maxThreshold;
	}

	/**
	 * Leaves resourceId and managedDomainResourceId untouched. A null argument, a null own domain
	 * id or a different domain id each only log a warning. For example, domains 5 and 5 copy both
	 * thresholds, while 5 and 6 copy neither. Null thresholds in t2 are copied as null.
	 */
	public void update(MarkerSuppliesChangeThreshold t2) {
		if ( t2 == null ) {
			logger.warn("Skipping update to null for threshold id="+resourceId);
			return;
		}
		if ( managedDomainResourceId != null && managedDomainResourceId.equals(t2.managedDomainResourceId) ) {
			setMaxThreshold(t2.maxThreshold);
			setMinThreshold(t2.minThreshold);
		} else {
			logger.warn("Skipping update to invalid domain for threshold id="+resourceId);
		}
	}
	@Override
	public String toString() {
		return String.format("MarkerSuppliesChangeThreshold [resourceId=%s, managedDomainResourceId=%s, minThreshold=%s, maxThreshold=%s]",
				resourceId, managedDomainResourceId, minThreshold, maxThreshold);
	}
	
	
}
