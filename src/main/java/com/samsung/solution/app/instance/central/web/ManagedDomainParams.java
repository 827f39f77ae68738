/*
 * Paging, search and sort options, plus the instance whose managed domains are listed.
 */
package com.samsung.solution.app.instance.central.web;

public class ManagedDomainParams {
  public int start;
  public int limit;
  public String search;
  public String sort;
  public String sortmode;
  public String dir;
  public String instanceId;

}
