/*
 * Holds three integer supply-level values for one device, plus the device id, its managed-domain
 * id and this record's own resource id, and exposes them through the IForeignResource contract.
 * Callers read values either through the plain getters or generically through getPropertyValue,
 * which turns a property's id string into a JavaBean getter call. The static IProperty constants
 * supply those id strings, and propertyIds lists the subset that getPropertyIds advertises. The
 * resource id can only be written through setSupplyLevelResourceId, because setResourceId discards
 * its argument.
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

public class DeviceTroubleSupplyLevel implements IForeignResource {
    /**
     * Each id string must match a getter's bean name (troubleSupplyLevel1 resolves to
     * getTroubleSupplyLevel1), or getPropertyValue returns null for it.
     */
    public static final IProperty<Integer> supplyLevel1 = new PropertyImpl<Integer>("troubleSupplyLevel1");
    public static final IProperty<Integer> supplyLevel2 = new PropertyImpl<Integer>("troubleSupplyLevel2");
    public static final IProperty<Integer> supplyLevel3 = new PropertyImpl<Integer>("troubleSupplyLevel3");
    /**
     * Its id string resolves to getSupplyLevelResourceId, so getPropertyValue(resourceId) yields
     * the same value as getResourceId().
     */
    public static final IProperty<Long> resourceId = new PropertyImpl<Long>("supplyLevelResourceId");
    /**
     * This and the next constant are left out of propertyIds, but getPropertyValue still resolves
     * them because matching getters exist.
     */
    public static final IProperty<Long> DeviceResourceId = new PropertyImpl<Long>("deviceResourceId");
    public static final IProperty<Long> DeviceMgtDomainResourceId = new PropertyImpl<Long>("deviceMgtDomainResourceId");

    /**
     * Holds exactly four entries in this order; wrapping it as unmodifiable makes any caller's add
     * or remove throw UnsupportedOperationException.
     */
    public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList( //
            Arrays.asList(supplyLevel1, supplyLevel2, supplyLevel3, resourceId));

    /**
     * This field is shared by the device accessors and the foreign-resource accessors, so a write
     * through either pair shows up in both.
     */
    private Long deviceResourceId;
    private Long deviceMgtDomainResourceId;
    private Integer troubleSupplyLevel1;
    private Integer troubleSupplyLevel2;
    private Integer troubleSupplyLevel3;
    private Long supplyLevelResourceId;

    /**
     * @param deviceResourceId the deviceResourceId to set
     */
    public void setDeviceResourceId(Long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    /**
     * @return the deviceResourceId
     */
    public Long getDeviceResourceId() {
        return deviceResourceId;
    }

    /**
     * @param deviceMgtDomainResourceId the deviceMgtDomainResourceId to set
     */
    public void setDeviceMgtDomainResourceId(Long deviceMgtDomainResourceId) {
        this.deviceMgtDomainResourceId = deviceMgtDomainResourceId;
    }

    /**
     * @return the deviceMgtDomainResourceId
     */
    public Long getDeviceMgtDomainResourceId() {
        return deviceMgtDomainResourceId;
    }

    /**
     * @param troubleSupplyLevel1 the troubleSupplyLevel1 to set
     */
    public void setTroubleSupplyLevel1(Integer troubleSupplyLevel1) {
        this.troubleSupplyLevel1 = troubleSupplyLevel1;
    }

    /**
     * @return the troubleSupplyLevel1
     */
    public Integer getTroubleSupplyLevel1() {
        return troubleSupplyLevel1;
    }

    /**
     * @param troubleSupplyLevel2 the troubleSupplyLevel2 to set
     */
    public void setTroubleSupplyLevel2(Integer troubleSupplyLevel2) {
        this.troubleSupplyLevel2 = troubleSupplyLevel2;
    }

    /**
     * @return the troubleSupplyLevel2
     */
    public Integer getTroubleSupplyLevel2() {
        return troubleSupplyLevel2;
    }

    /**
     * @param troubleSupplyLevel3 the troubleSupplyLevel3 to set
     */
    public void setTroubleSupplyLevel3(Integer troubleSupplyLevel3) {
        this.troubleSupplyLevel3 = troubleSupplyLevel3;
    }

    /**
     * @return the troubleSupplyLevel3
     */
    public Integer getTroubleSupplyLevel3() {
        return troubleSupplyLevel3;
    }

    @Override
    public String getResourceClassName() {
        return DeviceTroubleSupplyLevel.class.getName();
    }

    @Override
    public Long getResourceId() {
        // Stays null until setSupplyLevelResourceId is called.
        return this.supplyLevelResourceId;
    }

    /**
     * The only way to change the value returned by getResourceId is setSupplyLevelResourceId.
     */
    @Override
    public void setResourceId(Long resourceId) {
        // intentionally ignored
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    public Long getForeignResourceId() {
        return this.deviceResourceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        this.deviceResourceId = foreignResourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return this.deviceMgtDomainResourceId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(final IProperty<T> id) {
        // A null id returns null rather than throwing.
        if (id == null) {
            return null;
        }
        try {
            // The cast is unchecked, so an IProperty whose type does not match the getter's return
            // type fails only where the caller uses the result.
            return (T) PropertyUtils.getProperty(this, id.getId());
        } catch (IllegalAccessException e) {
            // Reflection failures are rethrown unchecked, with the original exception kept as the
            // cause.
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            // An id with no matching getter also yields null, so callers cannot tell an unknown
            // property from an unset value.
            return null;
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Every instance returns the same static list.
        return propertyIds;
    }

    /**
     * @param supplyLevelResourceId the supplyLevelResourceId to set
     */
    public void setSupplyLevelResourceId(Long supplyLevelResourceId) {
        this.supplyLevelResourceId = supplyLevelResourceId;
    }

    /**
     * @return the supplyLevelResourceId
     */
    public Long getSupplyLevelResourceId() {
        return supplyLevelResourceId;
    }

}
