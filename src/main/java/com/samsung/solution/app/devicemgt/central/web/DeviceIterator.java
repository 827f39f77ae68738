package com.samsung.solution.app.devicemgt.central.web;

import java.util.Iterator;

import net.xoaframework.ext.types.IResource;

/**
 * Iterator converting XOA device resources into DeviceDTO objects
 */
public class DeviceIterator implements Iterator<DeviceDTO> {

    /**
     * Wrapped source iterator. Each element is converted only when next() is called, so no DTO is
     * built ahead of use.
     */
    Iterator<IResource> deviceIterator;

    /**
     * Create resource iterator
     *
     * @param deviceIterator iterator of resources as data source
     */
    public DeviceIterator(Iterator<IResource> deviceIterator){
        this.deviceIterator = deviceIterator;
    }

    /**
     * Checks if the iteration has more elements.
     */
    @Override
    public boolean hasNext() {
        return deviceIterator.hasNext();
    }

    /**
     * Returns the next element in the iteration.
     *
     * @return the next element in the iteration.
     */
    @Override
    public DeviceDTO next() {
        IResource device = deviceIterator.next();
        // The conversion expects resources that carry the properties listed in
        // DeviceDTO.getRequiredDeviceProperties().
        return DeviceDTO.createFrom(device);
    }

    /**
     * Removal is not supported.
     *
     * Throws UnsupportedOperationException when called
     */
    @Override
    public void remove() {
        // Removal is refused even when the source iterator supports it, because the DTOs are
        // read-only views.
        throw new UnsupportedOperationException();
    }
}
