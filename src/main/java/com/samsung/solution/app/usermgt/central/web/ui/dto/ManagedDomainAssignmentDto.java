package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.manageddomain.IManagedDomain;

/**
 * DTO for single assignment of logged in user with managed domains.
 * Assignment policy describes selection done by user.
 */
public class ManagedDomainAssignmentDto {

   private AssignmentPolicy assignmentPolicy;

   private List<ManagedDomainDto> availableDomains;

   public AssignmentPolicy getAssignmentPolicy() {
      return assignmentPolicy;
   }

   public void setAssignmentPolicy(AssignmentPolicy assignmentPolicy) {
      this.assignmentPolicy = assignmentPolicy;
   }

   public List<ManagedDomainDto> getAvailableDomains() {
      return availableDomains;
   }

   public void setAvailableDomains(List<ManagedDomainDto> availableDomains) {
      this.availableDomains = availableDomains;
   }

   /**
    * Creates the list on first use, so a null list becomes one holding only this domain.
    */
   public void addAvailableDomain(ManagedDomainDto domain) {
      if (availableDomains == null) {
         availableDomains = new ArrayList<>();
      }
      availableDomains.add(domain);
   }

   /**
    * Wraps the domain in a ManagedDomainDto; the domain must not be null.
    */
   public void addAndConvertAvailableDomain(IManagedDomain domain) {
      addAvailableDomain(new ManagedDomainDto(domain));
   }

   /**
    * Null clears the list to null rather than to an empty list. Otherwise the old list is replaced
    * by a new one, with one converted item per domain, in the same order.
    */
   public void setAndConvertAvailableDomains(List<IManagedDomain> domains) {
      if (domains == null) {
         availableDomains = null;
         return;
      }
      List<ManagedDomainDto> availableDomains = new ArrayList<>();
      for (IManagedDomain domain : domains) {
         availableDomains.add(new ManagedDomainDto(domain));
      }
      this.availableDomains = availableDomains;
   }

   /**
    * Describes selection made by user.
    * Enum is used by assignment DTO executor who assign logged user with managed domains.
    */
   public enum AssignmentPolicy {
      SELECTED_DOMAINS,  // assign only selected managed domains
      NO_DOMAINS,        // no managed domains should be assigned
      ALL_DOMAINS        // assign all managed domains existing in system
   }
}
