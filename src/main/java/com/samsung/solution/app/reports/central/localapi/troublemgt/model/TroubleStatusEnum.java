package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

public enum TroubleStatusEnum
  {
    New,
    Assigned,
    Resolved,
    Self_Resolved,
    ;

    /**
     * Find the enum of string.
     * @param obj must be one of <code>Trouble Status Enum</code>.
     * @return the instance of Enum
     */
    public static TroubleStatusEnum find(String obj)
      {
        TroubleStatusEnum retVal = null;
        if (obj == null)
          {
            return retVal;
          }

        for (TroubleStatusEnum e : values())
          {
            if (obj.equalsIgnoreCase(e.toString()))
              {
                retVal = e;
                break;
              }
          }

        return retVal;
      }

  }
