/*
 * Plain mutable holder for one alert record: ten nullable fields, each read and written through
 * its own getter and setter, plus nested enums that type the severity, training level, group and
 * code fields. Nothing is validated or defaulted, so every field starts null until a caller sets
 * it. equals and hashCode both cover all ten fields, so two alerts are equal only when every field
 * matches. The pair stays consistent for hash keys only while no field changes during the object's
 * stay in a hash-based collection.
 */
package com.samsung.dpd.sopapi.attributes;

import java.util.Calendar;

public class Alert {
   
	public Integer getIndex() {
		return index;
	}
	public void setIndex(Integer index) {
		this.index = index;
	}
	public SeverityLevel getSeverityLevel() {
		return severityLevel;
	}
	public void setSeverityLevel(SeverityLevel severityLevel) {
		this.severityLevel = severityLevel;
	}
	public TrainingLevel getTrainingLevel() {
		return trainingLevel;
	}
	public void setTrainingLevel(TrainingLevel trainingLevel) {
		this.trainingLevel = trainingLevel;
	}
	public Group getGroup() {
		return group;
	}
	public void setGroup(Group group) {
		this.group = group;
	}
	public Integer getGroupIndex() {
		return groupIndex;
	}
	public void setGroupIndex(Integer groupIndex) {
		this.groupIndex = groupIndex;
	}
	public Integer getLocation() {
		return location;
	}
	public void setLocation(Integer location) {
		this.location = location;
	}
	public Code getCode() {
		return code;
	}
	public void setCode(Code code) {
		this.code = code;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Long getTime() {
		return time;
	}
	public void setTime(Long time) {
		this.time = time;
	}
	/**
	 * Returns the stored Calendar itself, so changing it through the returned reference silently
	 * changes this alert's equality and hash code.
	 */
	public Calendar getDate() {
		return date;
	}
	/**
	 * Keeps the caller's Calendar reference as is, so later changes the caller makes to that
	 * object show up in this alert.
	 */
	public void setDate(Calendar date) {
		this.date = date;
	}
	private Integer            index;
    private SeverityLevel      severityLevel;
    private TrainingLevel      trainingLevel;
    private Group              group;
    private Integer            groupIndex;
    private Integer            location;
    private Code               code;
    private String             description;
    private Long                 time;
    private Calendar           date;
    
    
    public enum SeverityLevel{
        OTHER,
        CRITICAL,
        WARNING,
        WARNING_BINARY_CHANGE_EVENT;
    }
    
    public enum TrainingLevel{
        OTHER,
        UNKNOWN,
        UNTRAINED,
        TRAINED,
        FIELD_SERVICE,
        MANAGEMENT,
        NO_INTERVENTION_REQUIRED;
    }
    
    public enum Group{
        OTHER,
        HOST_RESOURCES_MIB_STORAGE_TABLE,
        HOST_RESOURCES_MIB_DEVICE_TABLE,
        GENERAL_PRINTER,
        COVER,
        LOCALIZATION,
        INPUT,
        OUTPUT,
        MARKER,
        MARKER_SUPPLIES,
        MARKER_COLORANT,
        MEDIA_PATH,
        CHANNEL,
        INTERPRETER,
        CONSOLE_DISPLAY_BUFFER,
        CONSOLE_LIGHTS,
        ALERT,
        FIN_DEVICE,
        FIN_SUPPLY,
        FIN_SUPPLY_MEDIA_INPUT,
        FIN_ATTRIBUTE;
    }
    
    /**
     * Enum fields like this one are compared with != in equals, which is exact because each
     * constant exists as a single instance.
     */
    public enum Code{
        OTHER,
        UNKNOWN,
        COVEROPEN,
        COVER_CLOSED,
        INTERLOCK_OPEN,
        INTERLOCK_CLOSED,
        CONFIGURATION_CHANGE,
        JAM,
        SUBUNIT_MISSING,
        SUBUNIT_LIFE_ALMOST_OVER,
        SUBUNIT_LIFE_OVER,
        SUBUNIT_ALMOST_EMPTY,
        SUBUNIT_EMPTY,
        SUBUNIT_ALMOST_FULL,
        SUBUNIT_FULL,
        SUBUNIT_NEAR_LIMIT,
        SUBUNIT_AT_LIMIT,
        SUBUNIT_OPENED,
        SUBUNIT_CLOSED,
        SUBUNIT_TURNED_ON,
        SUBUNIT_TURNED_OFF,
        SUBUNIT_OFFLINE,
        SUBUNIT_POWER_SAVER,
        SUBUNIT_WARMING_UP,
        SUBUNIT_ADDED,
        SUBUNIT_REMOVED,
        SUBUNIT_RESOURCE_ADDED,
        SUBUNIT_RESOURCE_REMOVED,
        SUBUNIT_RECOVERABLE_FAILURE,
        SUBUNIT_UNRECOVERABLE_FAILURE,
        SUBUNIT_RECOVERABLE_STORAGE_ERROR,
        SUBUNIT_UNRECOVERABLE_STORAGE_ERROR,
        SUBUNIT_MOTOR_FAILURE,
        SUBUNIT_MEMORY_EXHAUSTED,
        SUBUNIT_UNDER_TEMPERATURE,
        SUBUNIT_OVER_TEMPERATURE,
        SUBUNIT_TIMING_FAILURE,
        SUBUNIT_THERMISTOR_FAILURE,
        DOOROPEN,
        DOORCLOSED,
        POWER_UP,
        POWER_DOWN,
        PRINTER_NMS_RESET,
        PRINTER_MANUAL_RESET,
        PRINTER_READY_TO_PRINT,
        INPUT_MEDIA_TRAY_MISSING,
        INPUT_MEDIA_SIZE_CHANGE,
        INPUT_MEDIA_WEIGHT_CHANGE,
        INPUT_MEDIA_TYPE_CHANGE,
        INPUT_MEDIA_COLOR_CHANGE,
        INPUT_MEDIA_FORM_PARTS_CHANGE,
        INPUT_MEDIA_SUPPLY_LOW,
        INPUT_MEDIA_SUPPLY_EMPTY,
        INPUT_MEDIA_CHANGE_REQUEST,
        INPUT_MANUAL_INPUT_REQUEST,
        INPUT_TRAY_POSITION_FAILURE,
        INPUT_TRAY_ELEVATION_FAILURE,
        INPUT_CANNOT_FEED_SIZE_SELECTED,
        OUTPUT_MEDIA_TRAY_MISSING,
        OUTPUT_MEDIA_TRAY_ALMOST_FULL,
        OUTPUT_MEDIA_TRAY_FULL,
        OUTPUT_MAILBOX_SELECT_FAILURE,
        MARKER_FUSER_UNDER_TEMPERATURE,
        MARKER_FUSER_OVER_TEMPERATURE,
        MARKER_FUSER_TIMING_FAILURE,
        MARKER_FUSER_THERMISTOR_FAILURE,
        MARKER_ADJUSTING_PRINT_QUALITY,
        MARKER_TONER_EMPTY,
        MARKER_INK_EMPTY,
        MARKER_PRINT_RIBBON_EMPTY,
        MARKER_TONER_ALMOST_EMPTY,
        MARKER_INK_ALMOST_EMPTY,
        MARKER_PRINT_RIBBON_ALMOST_EMPTY,
        MARKER_WASTE_TONER_RECEPTACLE_ALMOST_FULL,
        MARKER_WASTE_INK_RECEPTACLE_ALMOST_FULL,
        MARKER_WASTE_TONER_RECEPTACLE_FULL,
        MARKER_WASTE_INK_RECEPTACLE_FULL,
        MARKER_OPC_LIFE_ALMOST_OVER,
        MARKER_OPC_LIFE_OVER,
        MARKER_DEVELOPER_ALMOST_EMPTY,
        MARKER_DEVELOPER_EMPTY,
        MARKER_TONER_CARTRIDGE_MISSING,
        MEDIA_PATH_MEDIA_TRAY_MISSING,
        MEDIA_PATH_MEDIA_TRAY_ALMOST_FULL,
        MEDIA_PATH_MEDIA_TRAY_FULL,
        MEDIA_PATH_CANNOT_DUPLEX_MEDIA_SELECTED,
        INTERPRETER_MEMORY_INCREASE,
        INTERPRETER_MEMORY_DECREASE,
        INTERPRETER_CARTRIDGE_ADDED,
        INTERPRETER_CARTRIDGE_DELETED,
        INTERPRETER_RESOURCE_ADDED,
        INTERPRETER_RESOURCE_DELETED,
        INTERPRETER_RESOURCE_UNAVAILABLE,
        INTERPRETER_COMPLEX_PAGE_ENCOUNTERED,
        ALERT_REMOVAL_OF_BINARY_CHANGE_ENTRY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means an Alert never equals an instance of a subclass,
        // in either direction, which keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Alert alert = (Alert) o;

        // Reference comparison also treats two null enum fields as equal, and a null against a set
        // value as unequal.
        if (code != alert.code) return false;
        // Calendar.equals also compares settings such as time zone and leniency, so two dates for
        // the same instant in different zones make the alerts unequal.
        if (date != null ? !date.equals(alert.date) : alert.date != null) return false;
        if (description != null ? !description.equals(alert.description) : alert.description != null) return false;
        if (group != alert.group) return false;
        // Boxed Integers go through equals because == would compare object identity, which can
        // differ for equal values outside the small cached range, for example two separate Integer
        // objects holding 1000.
        if (groupIndex != null ? !groupIndex.equals(alert.groupIndex) : alert.groupIndex != null) return false;
        if (index != null ? !index.equals(alert.index) : alert.index != null) return false;
        if (location != null ? !location.equals(alert.location) : alert.location != null) return false;
        if (severityLevel != alert.severityLevel) return false;
        if (time != null ? !time.equals(alert.time) : alert.time != null) return false;
        if (trainingLevel != alert.trainingLevel) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from index and folds in each later field with the multiply-by-31 step, null
        // counting as 0; for example, with only time set to 7, result stays 0 until the time step
        // gives 7, then the date step gives 31*7 = 217.
        int result = index != null ? index.hashCode() : 0;
        // Enum hashCode is identity-based, so these values can differ between JVM runs and should
        // not be persisted or compared across processes.
        result = 31 * result + (severityLevel != null ? severityLevel.hashCode() : 0);
        result = 31 * result + (trainingLevel != null ? trainingLevel.hashCode() : 0);
        result = 31 * result + (group != null ? group.hashCode() : 0);
        result = 31 * result + (groupIndex != null ? groupIndex.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }

}
