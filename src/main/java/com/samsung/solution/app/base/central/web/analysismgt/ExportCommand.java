package com.samsung.solution.app.base.central.web.analysismgt;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters of the grid export: the report type of the data provider, the output format,
 * page size, orientation and the provider's options (bound from "options[name]" parameters).
 */
public class ExportCommand {

  private String type;

  private String format;

  private String pageSize;

  private String orientation;

  /**
   * Starts as an empty map so bound "options[name]" parameters have a map to fill.
   */
  private Map<String, Object> options = new HashMap<String, Object>();

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getFormat() {
    return format;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public String getPageSize() {
    return pageSize;
  }

  public void setPageSize(String pageSize) {
    this.pageSize = pageSize;
  }

  public String getOrientation() {
    return orientation;
  }

  public void setOrientation(String orientation) {
    this.orientation = orientation;
  }

  public Map<String, Object> getOptions() {
    return options;
  }

  public void setOptions(Map<String, Object> options) {
    this.options = options;
  }
}
