/*
 * Paging, search text, and sort column with direction for instance listings.
 */
package com.samsung.solution.app.instance.central.web;

public class InstanceListParams {
  public int start;
  public int limit;
  public String search;
  public String sort;
  public String sortmode;
  public String dir;
}
