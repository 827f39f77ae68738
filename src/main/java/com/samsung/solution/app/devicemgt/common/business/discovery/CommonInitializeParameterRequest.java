/*
 * Holds an algorithm name and a flag for whether default parameters are wanted.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery;

public class CommonInitializeParameterRequest
{

   /**
    * Package-private, unlike algorithm, so classes in this package can change it without
    * setDefault.
    */
   boolean isDefault;

   private String algorithm;

   /**
    * Leaves isDefault false and algorithm null.
    */
   public CommonInitializeParameterRequest()
   {

   }

   public CommonInitializeParameterRequest(String algorithm, boolean isDefaultParams)
   {
      this.algorithm = algorithm;
      isDefault = isDefaultParams;
   }

   /**
    * @return boolean
    */
   public boolean isDefault()
   {
      return isDefault;
   }

   public void setDefault(boolean isDefault)
   {
      this.isDefault = isDefault;
   }

   /**
    * @return the algorithm
    */
   public String getAlgorithm()
   {
      return algorithm;
   }

   /**
    * @param algorithm the algorithm to set
    */
   public void setAlgorithm(String algorithm)
   {
      this.algorithm = algorithm;
   }
}
