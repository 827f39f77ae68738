/*
 * Flattens a managed domain into a resource id, a name and a default-domain flag. The constructor
 * reads these from the domain, and the no-arg constructor with setters lets the object be filled
 * field by field.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.manageddomain.IManagedDomain;

public class ManagedDomainDto {

   private Long resourceId;

   private String name;

   /**
    * Primitive boolean, so a missing property is stored as false rather than null.
    */
   private boolean defaultDomain;

   public ManagedDomainDto() {
   }

   public ManagedDomainDto(IManagedDomain domain) {
      resourceId = domain.getResourceId();
      name = domain.getName();
      // Looks up the "defaultDomain" property through a raw-typed property and casts the result to
      // Boolean. A value of another type would throw ClassCastException. A missing value returns
      // null and is mapped to false below.
      Boolean defaultValue = (Boolean) domain.getPropertyValue((IProperty) new PropertyImpl("defaultDomain"));
      if (defaultValue == null) {
         defaultDomain = false;
      } else {
         defaultDomain = defaultValue;
      }
   }

   public Long getResourceId() {
      return resourceId;
   }

   public void setResourceId(Long resourceId) {
      this.resourceId = resourceId;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public boolean isDefaultDomain() {
      return defaultDomain;
   }

   public void setDefaultDomain(boolean defaultDomain) {
      this.defaultDomain = defaultDomain;
   }
}
