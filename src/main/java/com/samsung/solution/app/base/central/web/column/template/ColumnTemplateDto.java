package com.samsung.solution.app.base.central.web.column.template;

import com.samsung.solution.app.base.central.localapi.column.template.ColumnTemplate;

import java.util.Map;

/**
 * Column template as the web console reads it: id, name, grid type and the decoded column settings.
 * A template built from an imported file has no id and is new unless a template of that name
 * already exists for its grid type.
 */
public class ColumnTemplateDto {

  private Long id;

  private String name;

  private String gridType;

  /**
   * Defaults to true, so a DTO from the default or imported-file constructor counts as new; only
   * the repository constructor clears it.
   */
  private boolean isNew = true;

  private Map<String, Object> columnTemplateParameters;

  public ColumnTemplateDto() {
  }

  /**
   * Template read from an imported file.
   */
  public ColumnTemplateDto(String name) {
    this.name = name;
  }

  /**
   * Template read from the repository; the settings are set separately once decoded.
   */
  public ColumnTemplateDto(ColumnTemplate template) {
    this.id = template.getId();
    this.name = template.getName();
    this.gridType = template.getGridType();
    this.isNew = false;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getGridType() {
    return gridType;
  }

  public void setGridType(String gridType) {
    this.gridType = gridType;
  }

  /**
   * Named getIsNew, so the bean property is "isNew".
   */
  public boolean getIsNew() {
    return isNew;
  }

  public void setIsNew(boolean isNew) {
    this.isNew = isNew;
  }

  public Map<String, Object> getColumnTemplateParameters() {
    return columnTemplateParameters;
  }

  /**
   * Also takes the grid type from the settings when it is not known yet.
   */
  public void setColumnTemplateParameters(Map<String, Object> columnTemplateParameters) {
    this.columnTemplateParameters = columnTemplateParameters;
    // A grid type that is already set wins over the one in the settings. A non-string value is
    // taken as its toString text.
    if (this.gridType == null && columnTemplateParameters != null && columnTemplateParameters.get("gridType") != null) {
      this.gridType = columnTemplateParameters.get("gridType").toString();
    }
  }
}
