/*
 * Stores three trouble supply level values for one device group. The group is linked through
 * deviceGroupResourceId, which serves as the foreign key, and its managed domain through
 * deviceGroupMgtDomainResourceId. Framework code reads values through getPropertyValue, which maps
 * an IProperty id onto the matching getter via Commons BeanUtils. getPropertyIds advertises five
 * of the keys, but lookup is not limited to that list.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class DeviceGroupTroubleSupplyLevel implements IForeignResource{

	private Long    id;
	/**
	 * The levels are Integer wrappers, so an unset level reads as null rather than 0.
	 */
	private Integer troubleSupplyLevel1;
	private Integer troubleSupplyLevel2;
	private Integer troubleSupplyLevel3;
	private Long    deviceGroupResourceId;
	private Long    deviceGroupMgtDomainResourceId;

	public static final IProperty<Integer> supplyLevel1 = new PropertyImpl<>("troubleSupplyLevel1");
	public static final IProperty<Integer> supplyLevel2 = new PropertyImpl<>("troubleSupplyLevel2");
	public static final IProperty<Integer> supplyLevel3 = new PropertyImpl<>("troubleSupplyLevel3");
	public static final IProperty<Long>    managedDomainResourceId 	= new PropertyImpl<>("deviceGroupMgtDomainResourceId");
	public static final IProperty<Long>    resourceId              	= new PropertyImpl<>("id");
	public static final IProperty<Long>    DeviceGroupResourceId    = new PropertyImpl<>("deviceGroupResourceId");
	/**
	 * managedDomainResourceId and DeviceGroupMgtDomainResourceId carry the same id string, so
	 * either key reads the same field.
	 */
	public static final IProperty<Long>    DeviceGroupMgtDomainResourceId    = new PropertyImpl<>("deviceGroupMgtDomainResourceId");
	/**
	 * Only these keys are advertised. DeviceGroupResourceId and DeviceGroupMgtDomainResourceId are
	 * left out, but getPropertyValue still resolves them because it does not check this list.
	 */
	public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList(
            Arrays.asList(
            		supplyLevel1,
            		supplyLevel2,
            		supplyLevel3,
            		managedDomainResourceId,
            		resourceId));

	/**
	 * Empty constructor for bean-style creation; every field starts null.
	 */
	public DeviceGroupTroubleSupplyLevel() {
	}

	@Override
	public String getResourceClassName() {
		return DeviceGroupTroubleSupplyLevel.class.getName();
	}

	@Override
	public Long getResourceId() {
		return id;
	}

	@Override
	public Long getManagedDomainResourceId() {
		return  deviceGroupMgtDomainResourceId;
	}

	@Override
    public <T> T getPropertyValue(IProperty<T> property) {
		// A null key returns null before any reflection is attempted.
		if (property == null) {
			return null;
		}
        // For example, supplyLevel2 has id troubleSupplyLevel2 and is read through
        // getTroubleSupplyLevel2(). An id with no getter ends in NoSuchMethodException and returns
        // null, while access or invocation failures are rethrown unchecked.
        try {
            @SuppressWarnings("unchecked")
			T p = (T) PropertyUtils.getProperty(this, property.getId());
            return p;
        } catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			// no such property
		}
        return null;
    }

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return  propertyIds;
	}

	@Override
	public Long getUserResourceId() {
		// Any call fails with NotImplementedException.
		throw new NotImplementedException();
	}

	@Override
	public Long getForeignResourceId() {
		return  deviceGroupResourceId;
	}

	/**
	 * Writes the same field as setDeviceGroupResourceId, so the two setters are interchangeable.
	 */
	@Override
	public void setForeignResourceId(Long value) {
		deviceGroupResourceId = value;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setTroubleSupplyLevel1(Integer troubleSupplyLevel1) {
		this.troubleSupplyLevel1 = troubleSupplyLevel1;
	}

	public Integer getTroubleSupplyLevel1() {
		return troubleSupplyLevel1;
	}

	public void setTroubleSupplyLevel2(Integer troubleSupplyLevel2) {
		this.troubleSupplyLevel2 = troubleSupplyLevel2;
	}

	public Integer getTroubleSupplyLevel2() {
		return troubleSupplyLevel2;
	}

	public void setDeviceGroupResourceId(Long deviceGroupResourceId) {
		this.deviceGroupResourceId = deviceGroupResourceId;
	}

	public Long getDeviceGroupResourceId() {
		return deviceGroupResourceId;
	}

	public void setDeviceGroupMgtDomainResourceId(Long deviceGroupMgtDomainResourceId) {
		this.deviceGroupMgtDomainResourceId = deviceGroupMgtDomainResourceId;
	}

	public Long getDeviceGroupMgtDomainResourceId() {
		return deviceGroupMgtDomainResourceId;
	}

	public void setTroubleSupplyLevel3(Integer troubleSupplyLevel3) {
		this.troubleSupplyLevel3 = troubleSupplyLevel3;
	}

	public Integer getTroubleSupplyLevel3() {
		return troubleSupplyLevel3;
	}
}
