package com.samsung.solution.app.devicemgt.central.web.deviceusageinfo;

/**
 * This class is part of application DeviceMgt
 *
 */
public class DeviceCounterDTO
{
   
   /**
    * Job Type counter type.
    *
    */
   private String jobType;
   
   /**
    * Color Count Type.
    *
    */
   private String jobColor;
   
   /**
    * Capacity Unit Type.
    *
    */
   private String jobUnit;
   
   /**
    * Media Size.
    *
    */
   private String jobMediaSize;
   
   /**
    * Counter Value.
    *
    */
   private String jobValue;
   
   /**
    * This method is used to set jobType
    * @param jobType jobType
    */
   public void setJobType(String jobType) 
   {
      // Every field is a plain String with no check, so null or empty values pass straight through
      // to callers.
      this.jobType = jobType;
   }
   
   /**
    * This method is used to get jobType
    * @return String jobType
    */
   public String getJobType() 
   {
      return this.jobType;
   }
   
   /**
    * This method is used to set jobColor
    * @param jobColor jobColor
    */
   public void setJobColor(String jobColor)
   {
      this.jobColor = jobColor;
   }
   
   /**
    * This method is used to get jobColor
    * @return jobColor
    */
   public String getJobColor()
   {
      return this.jobColor;
   }

   /**
    * This method is used to set jobUnit
    * @param jobUnit jobUnit
    */
   public void setJobUnit(String jobUnit)
   {
      this.jobUnit = jobUnit;
   }
   
   /**
    * This method is used to get jobUnit
    * @return jobUnit
    */
   public String getJobUnit()
   {
      return this.jobUnit;
   } 
   
   /**
    * This method is used to set jobMediaSize
    * @param jobMediaSize jobMediaSize
    */
   public void setJobMediaSize(String jobMediaSize)
   {
      this.jobMediaSize = jobMediaSize;
   }
   
   /**
    * This method is used to get jobMediaSize
    * @return jobMediaSize
    */
   public String getJobMediaSize()
   {
      return this.jobMediaSize;
   } 
   
   /**
    * This method is used to set jobValue
    * @param jobValue jobValue
    */
   public void setJobValue(String jobValue)
   {
      this.jobValue = jobValue;
   }
   
   /**
    * This method is used to get jobValue
    * @return jobValue
    */
   public String getJobValue()
   {
      // The counter value is kept as text, so any numeric sorting or summing must parse it first
      // and handle a null value.
      return this.jobValue;
   }    
}
