/*
 * Carries one trouble's error code, error category and severity level as strings, plus a Long id,
 * each paired with a typed property key.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * The TroubleSpecData Class provide some trouble data.
 */
public class TroubleSpecData
  {
    /**
     * These key ids use underscore names such as error_code, which differ from the camelCase names
     * of the bean accessors.
     */
    public static final IProperty<Long> ID = new PropertyImpl<Long>("id");
    public static final IProperty<String> ErrorCode = new PropertyImpl<String>("error_code");
    public static final IProperty<String> ErrorCategory = new PropertyImpl<String>("error_category");
    public static final IProperty<String> SeverityLevel = new PropertyImpl<String>("severity_level");

    private String errorCode;
    private String errorCategory;
    private String severityLevel;
    private Long id;

    public void setErrorCode(String errorCode)
      {
        this.errorCode = errorCode;
      }

    public String getErrorCode()
      {
        return errorCode;
      }

    public void setErrorCategory(String errorCategory)
      {
        this.errorCategory = errorCategory;
      }

    public String getErrorCategory()
      {
        return errorCategory;
      }

    public void setSeverityLevel(String severityLevel)
      {
        this.severityLevel = severityLevel;
      }

    public String getSeverityLevel()
      {
        return this.severityLevel;
      }

    /**
     * The accessors are named setID and getID, so under JavaBeans naming the bean property is ID,
     * not id, while the ID key uses the string id.
     */
    public void setID(Long id)
      {
        this.id = id;
      }

    public Long getID()
      {
        return this.id;
      }
  }
