/*
 * Names the factory that builds the synchronization task through provider id and factory class
 * name, reports version "1", and produces unique task names; it declares no instance fields.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.downloadcenter;

import java.util.UUID;

import net.xoaframework.spi.types.AbstractSerializableSpi;

/**
 * The parameter object of the Download Center synchronization task.
 */
public class DownloadCenterSynchronizationTaskParams extends AbstractSerializableSpi

{

   private static final long serialVersionUID = -4957712688068993023L;
   public static final String TASK_NAME_PREFIX = "Download Center Synchronization ";
   public static final String TASK_TYPE = "DownloadCenterSynchronizationTask";
   
   @Override
   public String getFactoryProviderId()
   {
      return "Samsung.UniThru";
   }

   @Override
   public String getFactoryServiceId()
   {
      return DownloadCenterSynchronizationTaskFactory.class.getName();
   }

   @Override
   public String getVersion()
   {
      return "1";
   }
   
   public static String computeTaskName(){
      // A random UUID is appended to the prefix, so each call gives a different name.
      return TASK_NAME_PREFIX+UUID.randomUUID().toString();
   }
   

}
