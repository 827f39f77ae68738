/*
 * Lists the two trouble sources, ALERT_TABLE and PRT_DETECTED_ERR_STATE.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

public enum TroubleSourceEnum
  {
    ALERT_TABLE,
    PRT_DETECTED_ERR_STATE;
  }
