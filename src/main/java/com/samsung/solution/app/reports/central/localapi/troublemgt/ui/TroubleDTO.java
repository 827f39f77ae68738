/*
 * Carries one trouble's editable settings, such as its code, category, severity, group and alert
 * mapping, in the form the service's updateTroubleList takes as a list.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.ui;

public class TroubleDTO
  {
    /**
     * All fields are object types, so any value left unset reads as null rather than 0.
     */
    private Long id;
    
    private Integer code;

    private Integer category;

    private String description;

    /**
     * There are two separate severity strings, severityLevel and customSeverityLevel; this class
     * neither chooses between them nor validates either one.
     */
    private String severityLevel;
    
    private String customSeverityLevel;

    private Integer markerSupplyLevel;


    private Long groupId;

    /**
     * Recovery time is held as text, with no parsing or unit conversion here.
     */
    private String recoveryTime;
    
    /**
     * Alert codes and detected error states are each a single String, and this class neither
     * splits them nor checks their format.
     */
    private String alertCodes;

    private String detectedErrorStates;
    
    /**
     * This is free text, not typed as TroubleSourceEnum, so no value check applies when it is set.
     */
    private String alertSource;

    public void setId(Long id)
      {
        this.id = id;
      }

    public Long getId()
      {
        return this.id;
      }

    public void setCode(Integer code)
      {
        this.code = code;
      }

    public Integer getCode()
      {
        return this.code;
      }

    public void setCategory(Integer category)
      {
        this.category = category;
      }

    public Integer getCategory()
      {
        return this.category;
      }

    public void setDescription(String description)
      {
        this.description = description;
      }

    public String getDescription()
      {
        return this.description;
      }

    public void setMarkerSupplyLevel(Integer markerSupplyLevel)
      {
        this.markerSupplyLevel = markerSupplyLevel;
      }

    public Integer getMarkerSupplyLevel()
      {
        return this.markerSupplyLevel;
      }

    public void setGroupId(Long groupId)
      {
        this.groupId = groupId;
      }

    public Long getGroupId()
      {
        return this.groupId;
      }

    public void setSeverityLevel(String severityLevel)
      {
        this.severityLevel = severityLevel;
      }

    public String getSeverityLevel()
      {
        return this.severityLevel;
      }

    public void setCustomSeverityLevel(String customSeverityLevel)
      {
        this.customSeverityLevel = customSeverityLevel;
      }

    public String getCustomSeverityLevel()
      {
        return this.customSeverityLevel;
      }

    public void setRecoveryTime(String recoveryTime)
      {
        this.recoveryTime = recoveryTime;
      }

    public String getRecoveryTime()
      {
        return this.recoveryTime;
      }
    
    public String getAlertCodes()
      {
        return alertCodes;
      }

    public void setAlertCodes(String alertCodes)
      {
        this.alertCodes = alertCodes;
      }
    
    public String getDetectedErrorStates()
      {
        return detectedErrorStates;
      }
    
    public void setDetectedErrorStates(String detectedErrorStates)
      {
        this.detectedErrorStates = detectedErrorStates;
      }
    
    public String getAlertSource()
      {
        return alertSource;
      }

    public void setAlertSource(String alertSource)
      {
        this.alertSource = alertSource;
      }
  }
