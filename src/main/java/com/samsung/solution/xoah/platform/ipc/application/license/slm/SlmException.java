/*
 * Exception for SLM failures whose message code id is a fixed prefix plus a group number derived
 * from the numeric SLM error code, while the original code is kept both as a message parameter and
 * in a field. Groups come from a static table of inclusive code ranges searched in order. The
 * no-argument and Throwable constructors use the unknown code -1 and leave the stored error code
 * at 0.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.slm;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;

import java.io.Serializable;

public class SlmException extends MessageCodeIdException {
  private static final long serialVersionUID = -751923887081836006L;
  
  public static final int CODE_UNKNOWN = -1;
  public static final int CODE_LICENSE_NUM_NOT_MATCH_ACT_KEY = 1000;
  public static final int CODE_HW_ID_NOT_MATCH_ACT_KEY = 1001;
  public static final int CODE_APP_ID_VND_ID_MISSING_IN_ACT_KEY = 1002;
  public static final int CODE_ACTCNT_MISSING_IN_ACT_KEY = 1003;
  public static final int CODE_INVALID_PARAM_IN_ACT_KEY = 1004;
  public static final int CODE_LICTYPE_MISSING_IN_ACT_KEY = 1005;
  
  /**
   * Inclusive range of SLM codes and the group number that replaces any code inside it.
   */
  private static class CodeRange {
    private final int minCode;
    private final int maxCode;
    private final int replacedCode;

    public CodeRange(int minCode, int maxCode, int replacedCode) {
      this.minCode = minCode;
      this.maxCode = maxCode;
      this.replacedCode = replacedCode;
    }

    public boolean isInRange(int code) {
      return code >= minCode && code <= maxCode;
    }

    public int getReplacedCode() {
      return this.replacedCode;
    }
  }

  // Maps ranges of SLM error codes to the code used in the message code id
  private static CodeRange[] codeRanges = {
      new CodeRange(0, 0, 0),
      new CodeRange(1000, 1000, 1000), // CODE_LICENSE_NUM_NOT_MATCH_ACT_KEY
      new CodeRange(1001, 1001, 1001), // CODE_HW_ID_NOT_MATCH_ACT_KEY
      new CodeRange(1002, 1002, 1004), // CODE_APP_ID_VND_ID_MISSING_IN_ACT_KEY
      new CodeRange(1003, 1003, 1004), // CODE_ACTCNT_MISSING_IN_ACT_KEY
      new CodeRange(4001, 4012, 1),
      new CodeRange(4020, 4028, 2),
      new CodeRange(4029, 4033, 3),
      new CodeRange(4050, 4051, 4),
      new CodeRange(4052, 4080, 5),
      new CodeRange(4100, 4102, 6),
      new CodeRange(4201, 4210, 7),
      new CodeRange(4301, 4387, 8),
      new CodeRange(4401, 4404, 9),
      new CodeRange(4501, 4502, 10),
      new CodeRange(11000, 11006, 11),
      new CodeRange(11008, 11010, 12),
      new CodeRange(12000, 12000, 13),
      new CodeRange(13000, 13000, 14),
      new CodeRange(14000, 14000, 10),
      new CodeRange(15000, 15000, 16),
      new CodeRange(19000, 19000, 11),
      new CodeRange(19001, 19001, 17),
      new CodeRange(19002, 19002, 18),
      new CodeRange(19004, 19004, 19),
      new CodeRange(19006, 19006, 10)
  };

  private int slmErrCode = 0;

  private static final String MESSAGE_CODE_PREFIX = "xoah.ipc.application.license.slm.exception.";
  /**
   * Example: 4025 lies in 4020 to 4028, so the message code id ends in 2 and 4025 is passed as the
   * message parameter.
   */
  public SlmException(int slmErrCode) {
    super(MESSAGE_CODE_PREFIX + String.valueOf(getReplacedCode(slmErrCode)));
    messageCodeParams = new Serializable[] { slmErrCode };
    this.slmErrCode = slmErrCode;
  }

  /**
   * Returns the replacement of the first matching range in table order; a code outside every
   * range, such as 5000, gives -1, the same suffix as CODE_UNKNOWN.
   */
  private static int getReplacedCode(int errCode) {
    for (int i = 0; i < codeRanges.length; i++) {
      if (codeRanges[i].isInRange(errCode)) {
        return codeRanges[i].getReplacedCode();
      }
    }
    return -1;
  }

  public SlmException() {
    super(MESSAGE_CODE_PREFIX + String.valueOf(CODE_UNKNOWN));
  }

  public SlmException(Throwable e) {
    super(MESSAGE_CODE_PREFIX + String.valueOf(CODE_UNKNOWN), e);
  }
  
  /**
   * Returns the code given to the constructor, not the replaced group number.
   */
  public int getSlmErrCode() {
    return slmErrCode;
  }
}
