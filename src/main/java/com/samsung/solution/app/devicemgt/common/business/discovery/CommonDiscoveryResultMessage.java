/*
 * Reports the discovery outcome for one device under a task track id, as SUCCESS or FAILED with an
 * optional description. The two full constructors differ only in whether the description is set.
 * The no-argument constructor plus setters builds the same message field by field.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery;

public class CommonDiscoveryResultMessage
{
   /**
    * Only two outcomes exist, so there is no value for a partial or in-progress result.
    */
   public static enum DiscoveryResult
   {
      SUCCESS, FAILED
   }

   private Long taskTrackId;

   private PreliminaryDataCollectionSendableDevice device;

   private DiscoveryResult result;

   /**
    * Stays null when the three-argument constructor is used.
    */
   private String description;
   
   public CommonDiscoveryResultMessage(DiscoveryResult result, Long taskTrackId,
         PreliminaryDataCollectionSendableDevice device)
   {
      this.result = result;
      this.taskTrackId = taskTrackId;
      this.device = device;
   }
   
   public CommonDiscoveryResultMessage(DiscoveryResult result, Long taskTrackId, PreliminaryDataCollectionSendableDevice device, String description)
   {
      this.result = result;
      this.taskTrackId = taskTrackId;
      this.device = device;
      this.description = description;
   }
   
   /**
    * Leaves every field null, including result, so getResult can return null.
    */
   public CommonDiscoveryResultMessage()
   {
      
   }

   /**
    * @return the description
    */
   public String getDescription()
   {
      return description;
   }

   /**
    * @param description the description to set
    */
   public void setDescription(String description)
   {
      this.description = description;
   }

   public Long getTaskTrackId()
   {
      return taskTrackId;
   }

   public PreliminaryDataCollectionSendableDevice getDevice()
   {
      return device;
   }

   public CommonDiscoveryResultMessage.DiscoveryResult getResult()
   {
      return result;
   }

   /**
    * @param taskTrackId the taskTrackId to set
    */
   public void setTaskTrackId(Long taskTrackId)
   {
      this.taskTrackId = taskTrackId;
   }

   /**
    * @param device the device to set
    */
   public void setDevice(PreliminaryDataCollectionSendableDevice device)
   {
      this.device = device;
   }

   /**
    * @param result the result to set
    */
   public void setResult(DiscoveryResult result)
   {
      this.result = result;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString()
   {
      // The description is not appended here, so logged output of this message never shows failure
      // text.
      StringBuilder builder = new StringBuilder();
      builder.append("CommonDiscoveryResultMessage [taskTrackId=");
      builder.append(taskTrackId);
      builder.append(", device=");
      builder.append(device);
      builder.append(", result=");
      builder.append(result);
      builder.append("]");
      return builder.toString();
   }

}
