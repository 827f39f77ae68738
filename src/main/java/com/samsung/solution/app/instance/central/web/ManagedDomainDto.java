/*
 * Flat copy of a managed domain's resource id, name and description, filled once from the domain
 * or left empty by the no-argument constructor.
 */
package com.samsung.solution.app.instance.central.web;

import net.xoaframework.manageddomain.IManagedDomain;

public class ManagedDomainDto {
    public Long id;
    public String name;
    public String description;

    public ManagedDomainDto() {
    }

    public ManagedDomainDto(IManagedDomain md) {
        this.id = md.getResourceId();
        this.name = md.getName();
        this.description = md.getDescription();
    }
}
