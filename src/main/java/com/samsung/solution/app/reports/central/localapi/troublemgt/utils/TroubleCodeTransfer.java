/*
 * Converts trouble codes between string form and integer value by scanning TroubleCodeEnum in
 * declaration order; the first match wins, and no match gives -1 or an empty string.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.utils;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleCodeEnum;

public class TroubleCodeTransfer {

  /******************************************************************************************************************************************************
   * Description: Translates Trouble Code from its string presentation to integer, -1 if no code matches
   *
   *******************************************************************************************************************************************************/
  public static Integer transferToInt(String troubleCodeStr) {
    int retVal = -1;

    for (TroubleCodeEnum troubleCode : TroubleCodeEnum.values()) {
      // Input is trimmed and compared case-insensitively, so " x " matches a constant whose string
      // form is "X"; a null argument throws NullPointerException from trim().
      if (troubleCode.toString().equalsIgnoreCase(troubleCodeStr.trim())) {
        retVal = troubleCode.getCodeAsInt();
        break;
      }
    }

    return retVal;

  }

  /******************************************************************************************************************************************************
   * Description: Translates Trouble Code from integer to its string presentation, empty if no code matches
   *
   *******************************************************************************************************************************************************/
  public static String transferToStr(Integer troubleCodeInt) {
    String retVal = "";

    for (TroubleCodeEnum troubleCode : TroubleCodeEnum.values()) {
      // Integer.equals compares values, so a null argument never matches and yields the empty
      // string.
      if (troubleCode.getCodeAsInt().equals(troubleCodeInt)) {
        retVal = troubleCode.toString();
        break;
      }
    }

    return retVal;
  }

}
