/*
 * Carries the outcome of a data-collection send: the properties that came back, a map of failures,
 * a message code id, failure details and an optional failure code. Each constructor fills a
 * different subset of fields and leaves the rest null, so readers must null-check.
 */
package com.samsung.solution.app.devicemgt.common.business.datacollection;

import java.util.Map;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;

public class DataCollectionSendableReply
{

   /**
    * Set only by the two-argument constructor that takes a set and a map; null otherwise.
    */
   private Set<IProperty<?>> ok;

   private Map<String, Set<String>> failed;

   private String messageCodeId;

   private String failedDetails;

   /**
    * No constructor assigns this field; it stays null until setFailureCode is called.
    */
   private Integer failureCode;

   public DataCollectionSendableReply()
   {
   }

   public DataCollectionSendableReply(Map<String, Set<String>> failed, String messageCodeId, String failedDetails)
   {
      this.failed = failed;
      this.messageCodeId = messageCodeId;
      this.failedDetails = failedDetails;
   }

   public DataCollectionSendableReply(Set<IProperty<?>> ok, Map<String, Set<String>> failed)
   {
      this.ok = ok;
      this.failed = failed;
   }

   public DataCollectionSendableReply(String messageCodeId, String failedDetails)
   {
      this.messageCodeId = messageCodeId;
      this.failedDetails = failedDetails;
   }

   public Set<IProperty<?>> getOk()
   {
      return ok;
   }

   public Map<String, Set<String>> getFailed()
   {
      return failed;
   }

   public String getMessageCodeId()
   {
      return messageCodeId;
   }

   public String getFailedDetails()
   {
      return failedDetails;
   }

   public Integer getFailureCode()
   {
      return failureCode;
   }

   public void setFailureCode(Integer failedCode)
   {
      this.failureCode = failedCode;
   }

}
