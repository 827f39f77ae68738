/*
 * Holds one supplies threshold template: toner and drum levels for the letters C, M, Y and K, plus
 * fuser, transfer and other levels, each with empty, low and warning thresholds, along with
 * domain, name, dates and associations. Each bean property that other code reads generically has a
 * static IProperty whose id is the bean property name, and supportedProperties lists those
 * descriptors. getPropertyValue and initializedToDefaultValue both walk that list and reach the
 * fields through commons-beanutils reflection, so each id must keep matching a getter and setter
 * pair. createTemplateFromDto builds an instance from a web DTO by mapping its flagged threshold
 * rows onto the level fields. initializedToDefaultValue builds one with fixed default levels
 * instead.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import com.samsung.solution.app.reports.central.localapi.supplymgt.web.dto.SuppliesThresholdTemplateDTO;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SuppliesThresholdTemplate implements IResource{
	/**
	 * Kind of template. It is only stored and returned through getTemplateType and
	 * setTemplateType; it is not in supportedProperties, and createTemplateFromDto does not set
	 * it.
	 */
	public static enum TemplateType {
		Device,ModelDefault,DomainDefault;
	}
	/**
	 * Used only by initializedToDefaultValue, to log reflection failures.
	 */
	private final static Logger logger = Logger.getLogger(SuppliesThresholdTemplate.class);
	
	/**
	 * Each descriptor id is a bean property name that PropertyUtils resolves to an accessor, here
	 * getResourceId and setResourceId. Renaming an accessor without changing the id makes
	 * reflective reads and writes fail for that property.
	 */
	public final static IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
	public final static IProperty<Long> DomainId = new PropertyImpl<Long>("domainId");
	public final static IProperty<String> TemplateName = new PropertyImpl<String>("templateName");
	public final static IProperty<String> TemplateDesc = new PropertyImpl<String>("templateDesc");
	
	/**
	 * Twelve toner levels, three for each of the letters C, M, Y and K. The id part Empty, Low or
	 * Warning is what initializedToDefaultValue matches to pick a default.
	 */
	public final static IProperty<Integer> TonerCEmptyLevel = new PropertyImpl<Integer>("tonerCEmptyLevel");
	public final static IProperty<Integer> TonerCLowLevel = new PropertyImpl<Integer>("tonerCLowLevel");
	public final static IProperty<Integer> TonerCWarningLevel = new PropertyImpl<Integer>("tonerCWarningLevel");
	public final static IProperty<Integer> TonerMEmptyLevel = new PropertyImpl<Integer>("tonerMEmptyLevel");
	public final static IProperty<Integer> TonerMLowLevel = new PropertyImpl<Integer>("tonerMLowLevel");
	public final static IProperty<Integer> TonerMWarningLevel = new PropertyImpl<Integer>("tonerMWarningLevel");
	public final static IProperty<Integer> TonerYEmptyLevel = new PropertyImpl<Integer>("tonerYEmptyLevel");
	public final static IProperty<Integer> TonerYLowLevel = new PropertyImpl<Integer>("tonerYLowLevel");
	public final static IProperty<Integer> TonerYWarningLevel = new PropertyImpl<Integer>("tonerYWarningLevel");
	public final static IProperty<Integer> TonerKEmptyLevel = new PropertyImpl<Integer>("tonerKEmptyLevel");
	public final static IProperty<Integer> TonerKLowLevel = new PropertyImpl<Integer>("tonerKLowLevel");
	public final static IProperty<Integer> TonerKWarningLevel = new PropertyImpl<Integer>("tonerKWarningLevel");
	
	public final static IProperty<Integer> FuserEmptyLevel = new PropertyImpl<Integer>("fuserEmptyLevel");
	public final static IProperty<Integer> FuserLowLevel = new PropertyImpl<Integer>("fuserLowLevel");
	public final static IProperty<Integer> FuserWarningLevel = new PropertyImpl<Integer>("fuserWarningLevel");
	
	/**
	 * Drum levels follow the same three-threshold scheme as the toner levels.
	 */
	public final static IProperty<Integer> DrumCEmptyLevel = new PropertyImpl<Integer>("drumCEmptyLevel");
	public final static IProperty<Integer> DrumCLowLevel = new PropertyImpl<Integer>("drumCLowLevel");
	public final static IProperty<Integer> DrumCWarningLevel = new PropertyImpl<Integer>("drumCWarningLevel");
	public final static IProperty<Integer> DrumMEmptyLevel = new PropertyImpl<Integer>("drumMEmptyLevel");
	public final static IProperty<Integer> DrumMLowLevel = new PropertyImpl<Integer>("drumMLowLevel");
	public final static IProperty<Integer> DrumMWarningLevel = new PropertyImpl<Integer>("drumMWarningLevel");
	public final static IProperty<Integer> DrumYEmptyLevel = new PropertyImpl<Integer>("drumYEmptyLevel");
	public final static IProperty<Integer> DrumYLowLevel = new PropertyImpl<Integer>("drumYLowLevel");
	public final static IProperty<Integer> DrumYWarningLevel = new PropertyImpl<Integer>("drumYWarningLevel");
	public final static IProperty<Integer> DrumKEmptyLevel = new PropertyImpl<Integer>("drumKEmptyLevel");
	public final static IProperty<Integer> DrumKLowLevel = new PropertyImpl<Integer>("drumKLowLevel");
	public final static IProperty<Integer> DrumKWarningLevel = new PropertyImpl<Integer>("drumKWarningLevel");
	
	public final static IProperty<Integer> TransferEmptyLevel = new PropertyImpl<Integer>("transferEmptyLevel");
	public final static IProperty<Integer> TransferLowLevel = new PropertyImpl<Integer>("transferLowLevel");
	public final static IProperty<Integer> TransferWarningLevel = new PropertyImpl<Integer>("transferWarningLevel");
	
	public final static IProperty<Integer> OtherEmptyLevel = new PropertyImpl<Integer>("otherEmptyLevel");
	public final static IProperty<Integer> OtherLowLevel = new PropertyImpl<Integer>("otherLowLevel");
	public final static IProperty<Integer> OtherWarningLevel = new PropertyImpl<Integer>("otherWarningLevel");
	
	/**
	 * These ids are in supportedProperties but get no default from initializedToDefaultValue,
	 * because they contain none of Empty, Low or Warning.
	 */
	public final static IProperty<Calendar> CreateDate = new PropertyImpl<Calendar>("createDate");
	public final static IProperty<Calendar> ModifyDate = new PropertyImpl<Calendar>("modifyDate");
	public final static IProperty<Boolean> DefaultTemplate = new PropertyImpl<Boolean>("defaultTemplate");
	
	/**
	 * Neither descriptor is in supportedProperties, so getPropertyValue returns null for them and
	 * getPropertyIds does not report them.
	 */
	public final static IProperty<Set<IDeviceAssociatedWithTemplate>> AssociatedDevices = new PropertyImpl<Set<IDeviceAssociatedWithTemplate>>("associatedDevices");
	public final static IProperty<Set<ModelAssociatedWithTemplate>> AssociatedModels = new PropertyImpl<Set<ModelAssociatedWithTemplate>>("associatedModels");
	
	/**
	 * Read-only list shared by all instances; add or remove calls on it throw
	 * UnsupportedOperationException. It holds 40 descriptors, 36 of them threshold levels, and
	 * membership decides which ids getPropertyValue can resolve.
	 */
	public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] {
		ResourceId,DomainId,TemplateName,TemplateDesc,TonerCEmptyLevel,TonerCLowLevel,TonerCWarningLevel,TonerMEmptyLevel,TonerMLowLevel,TonerMWarningLevel,
		TonerYEmptyLevel,TonerYLowLevel,TonerYWarningLevel,TonerKEmptyLevel,TonerKLowLevel,TonerKWarningLevel,FuserEmptyLevel,
		FuserLowLevel,FuserWarningLevel,DrumCEmptyLevel,DrumCLowLevel,DrumCWarningLevel,DrumKEmptyLevel,DrumKLowLevel,DrumKWarningLevel,
		DrumMEmptyLevel,DrumMLowLevel,DrumMWarningLevel,DrumYEmptyLevel,DrumYLowLevel,DrumYWarningLevel,TransferEmptyLevel,
		TransferLowLevel,TransferWarningLevel,OtherEmptyLevel,OtherLowLevel,OtherWarningLevel,CreateDate,ModifyDate,DefaultTemplate
	}));
	
	private Long resourceId;
	private Long domainId;
	private String templateName;
	private String templateDesc;
	
	/**
	 * Level fields are boxed, so null means not set. Only the transfer getters turn null into 0.
	 */
	private Integer tonerCEmptyLevel;
	private Integer tonerCLowLevel;
	private Integer tonerCWarningLevel;
	private Integer tonerMEmptyLevel;
	private Integer tonerMLowLevel;
	private Integer tonerMWarningLevel;
	private Integer tonerYEmptyLevel;
	private Integer tonerYLowLevel;
	private Integer tonerYWarningLevel;
	private Integer tonerKEmptyLevel;
	private Integer tonerKLowLevel;
	private Integer tonerKWarningLevel;
	
	private Integer fuserEmptyLevel;
	private Integer fuserLowLevel;
	private Integer fuserWarningLevel;
	
	private Integer drumCEmptyLevel;
	private Integer drumCLowLevel;
	private Integer drumCWarningLevel;
	private Integer drumMEmptyLevel;
	private Integer drumMLowLevel;
	private Integer drumMWarningLevel;
	private Integer drumYEmptyLevel;
	private Integer drumYLowLevel;
	private Integer drumYWarningLevel;
	private Integer drumKEmptyLevel;
	private Integer drumKLowLevel;
	private Integer drumKWarningLevel;
	
	private Integer transferEmptyLevel;
	private Integer transferLowLevel;
	private Integer transferWarningLevel;
	
	private Integer otherEmptyLevel;
	private Integer otherLowLevel;
	private Integer otherWarningLevel;
	
	private Calendar createDate;
	private Calendar modifyDate;
	/**
	 * Starts false rather than null, but setDefaultTemplate, including the call in
	 * createTemplateFromDto, replaces it with whatever the DTO holds.
	 */
	private Boolean defaultTemplate = false;

	/**
	 * The setters store the given sets as they are. createTemplateFromDto leaves both null, so
	 * they are filled only by callers of the setters.
	 */
	private Set<IDeviceAssociatedWithTemplate> associatedDevices;
	private Set<ModelAssociatedWithTemplate> associatedModels;
	private TemplateType templateType;
		
	
	public Long getResourceId() {
		return resourceId;
	}
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public String getTemplateName() {
		return this.templateName;
	}
	public void setTemplateName(String templateName){
		this.templateName=templateName;
	}

	public String getTemplateDesc() {
		return this.templateDesc;
	}
	public void setTemplateDesc(String templateDesc){
		this.templateDesc=templateDesc;
	}

	public Integer getTonerCEmptyLevel() {
		return tonerCEmptyLevel;
	}


	public void setTonerCEmptyLevel(Integer tonerCEmptyLevel) {
		this.tonerCEmptyLevel = tonerCEmptyLevel;
	}


	public Integer getTonerCLowLevel() {
		return tonerCLowLevel;
	}


	public void setTonerCLowLevel(Integer tonerCLowLevel) {
		this.tonerCLowLevel = tonerCLowLevel;
	}


	public Integer getTonerCWarningLevel() {
		return tonerCWarningLevel;
	}


	public void setTonerCWarningLevel(Integer tonerCWarningLevel) {
		this.tonerCWarningLevel = tonerCWarningLevel;
	}


	public Integer getTonerMEmptyLevel() {
		return tonerMEmptyLevel;
	}


	public void setTonerMEmptyLevel(Integer tonerMEmptyLevel) {
		this.tonerMEmptyLevel = tonerMEmptyLevel;
	}


	public Integer getTonerMLowLevel() {
		return tonerMLowLevel;
	}


	public void setTonerMLowLevel(Integer tonerMLowLevel) {
		this.tonerMLowLevel = tonerMLowLevel;
	}


	public Integer getTonerMWarningLevel() {
		return tonerMWarningLevel;
	}


	public void setTonerMWarningLevel(Integer tonerMWarningLevel) {
		this.tonerMWarningLevel = tonerMWarningLevel;
	}


	public Integer getTonerYEmptyLevel() {
		return tonerYEmptyLevel;
	}


	public void setTonerYEmptyLevel(Integer tonerYEmptyLevel) {
		this.tonerYEmptyLevel = tonerYEmptyLevel;
	}


	public Integer getTonerYLowLevel() {
		return tonerYLowLevel;
	}


	public void setTonerYLowLevel(Integer tonerYLowLevel) {
		this.tonerYLowLevel = tonerYLowLevel;
	}


	public Integer getTonerYWarningLevel() {
		return tonerYWarningLevel;
	}


	public void setTonerYWarningLevel(Integer tonerYWarningLevel) {
		this.tonerYWarningLevel = tonerYWarningLevel;
	}


	public Integer getTonerKEmptyLevel() {
		return tonerKEmptyLevel;
	}


	public void setTonerKEmptyLevel(Integer tonerKEmptyLevel) {
		this.tonerKEmptyLevel = tonerKEmptyLevel;
	}


	public Integer getTonerKLowLevel() {
		return tonerKLowLevel;
	}


	public void setTonerKLowLevel(Integer tonerKLowLevel) {
		this.tonerKLowLevel = tonerKLowLevel;
	}


	public Integer getTonerKWarningLevel() {
		return tonerKWarningLevel;
	}


	public void setTonerKWarningLevel(Integer tonerKWarningLevel) {
		this.tonerKWarningLevel = tonerKWarningLevel;
	}


	public Integer getFuserEmptyLevel() {
		return fuserEmptyLevel;
	}


	public void setFuserEmptyLevel(Integer fuserEmptyLevel) {
		this.fuserEmptyLevel = fuserEmptyLevel;
	}


	public Integer getFuserLowLevel() {
		return fuserLowLevel;
	}


	public void setFuserLowLevel(Integer fuserLowLevel) {
		this.fuserLowLevel = fuserLowLevel;
	}


	public Integer getFuserWarningLevel() {
		return fuserWarningLevel;
	}


	public void setFuserWarningLevel(Integer fuserWarningLevel) {
		this.fuserWarningLevel = fuserWarningLevel;
	}


	public Integer getDrumCEmptyLevel() {
		return drumCEmptyLevel;
	}


	public void setDrumCEmptyLevel(Integer drumCEmptyLevel) {
		this.drumCEmptyLevel = drumCEmptyLevel;
	}


	public Integer getDrumCLowLevel() {
		return drumCLowLevel;
	}


	public void setDrumCLowLevel(Integer drumCLowLevel) {
		this.drumCLowLevel = drumCLowLevel;
	}


	public Integer getDrumCWarningLevel() {
		return drumCWarningLevel;
	}


	public void setDrumCWarningLevel(Integer drumCWarningLevel) {
		this.drumCWarningLevel = drumCWarningLevel;
	}


	public Integer getDrumMEmptyLevel() {
		return drumMEmptyLevel;
	}


	public void setDrumMEmptyLevel(Integer drumMEmptyLevel) {
		this.drumMEmptyLevel = drumMEmptyLevel;
	}


	public Integer getDrumMLowLevel() {
		return drumMLowLevel;
	}


	public void setDrumMLowLevel(Integer drumMLowLevel) {
		this.drumMLowLevel = drumMLowLevel;
	}


	public Integer getDrumMWarningLevel() {
		return drumMWarningLevel;
	}


	public void setDrumMWarningLevel(Integer drumMWarningLevel) {
		this.drumMWarningLevel = drumMWarningLevel;
	}


	public Integer getDrumYEmptyLevel() {
		return drumYEmptyLevel;
	}


	public void setDrumYEmptyLevel(Integer drumYEmptyLevel) {
		this.drumYEmptyLevel = drumYEmptyLevel;
	}


	public Integer getDrumYLowLevel() {
		return drumYLowLevel;
	}


	public void setDrumYLowLevel(Integer drumYLowLevel) {
		this.drumYLowLevel = drumYLowLevel;
	}


	public Integer getDrumYWarningLevel() {
		return drumYWarningLevel;
	}


	public void setDrumYWarningLevel(Integer drumYWarningLevel) {
		this.drumYWarningLevel = drumYWarningLevel;
	}


	public Integer getDrumKEmptyLevel() {
		return drumKEmptyLevel;
	}


	public void setDrumKEmptyLevel(Integer drumKEmptyLevel) {
		this.drumKEmptyLevel = drumKEmptyLevel;
	}


	public Integer getDrumKLowLevel() {
		return drumKLowLevel;
	}


	public void setDrumKLowLevel(Integer drumKLowLevel) {
		this.drumKLowLevel = drumKLowLevel;
	}


	public Integer getDrumKWarningLevel() {
		return drumKWarningLevel;
	}


	public void setDrumKWarningLevel(Integer drumKWarningLevel) {
		this.drumKWarningLevel = drumKWarningLevel;
	}


	public Integer getOtherEmptyLevel() {
		return otherEmptyLevel;
	}


	public void setOtherEmptyLevel(Integer otherEmptyLevel) {
		this.otherEmptyLevel = otherEmptyLevel;
	}


	public Integer getOtherLowLevel() {
		return otherLowLevel;
	}


	public void setOtherLowLevel(Integer otherLowLevel) {
		this.otherLowLevel = otherLowLevel;
	}


	public Integer getOtherWarningLevel() {
		return otherWarningLevel;
	}


	public void setOtherWarningLevel(Integer otherWarningLevel) {
		this.otherWarningLevel = otherWarningLevel;
	}


	/**
	 * This same field is what getManagedDomainResourceId returns.
	 */
	public Long getDomainId() {
		return domainId;
	}


	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}


	/**
	 * Boxed overloads that accept null. Int overloads follow further down. A call with an int
	 * argument, such as the ones in createTemplateFromDto, binds to the int overload, because Java
	 * picks the exact primitive match before trying boxing.
	 */
	public void setTransferEmptyLevel(Integer transferEmptyLevel) {
		this.transferEmptyLevel = transferEmptyLevel;
	}


	public void setTransferLowLevel(Integer transferLowLevel) {
		this.transferLowLevel = transferLowLevel;
	}


	public void setTransferWarningLevel(Integer transferWarningLevel) {
		this.transferWarningLevel = transferWarningLevel;
	}

	public Calendar getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Calendar createDate){
		this.createDate=createDate;
	}
	
	public Calendar getModifyDate() {
		return this.modifyDate;
	}

	public void setModifyDate(Calendar modifyData) {
		this.modifyDate=modifyData;
	}

	/**
	 * Unlike the other level getters, this one returns a primitive and maps a null field to 0, so
	 * callers cannot tell an unset transfer level from a zero one.
	 */
	public int getTransferEmptyLevel() {
		return transferEmptyLevel == null ? 0 : transferEmptyLevel;
	}


	public void setTransferEmptyLevel(int transferEmptyLevel) {
		this.transferEmptyLevel = transferEmptyLevel;
	}


	public int getTransferLowLevel() {
		return transferLowLevel == null ? 0 : transferLowLevel;
	}


	public void setTransferLowLevel(int transferLowLevel) {
		this.transferLowLevel = transferLowLevel;
	}


	public int getTransferWarningLevel() {
		return transferWarningLevel == null ? 0 : transferWarningLevel;
	}


	public void setTransferWarningLevel(int transferWarningLevel) {
		this.transferWarningLevel = transferWarningLevel;
	}


	/**
	 * Returns the stored set itself rather than a copy, so changes made through it change this
	 * template's associations.
	 */
	public Set<IDeviceAssociatedWithTemplate> getAssociatedDevices() {
		return associatedDevices;
	}


	public void setAssociatedDevices(Set<IDeviceAssociatedWithTemplate> associatedDevices) {
		this.associatedDevices = associatedDevices;
	}


	public Set<ModelAssociatedWithTemplate> getAssociatedModels() {
		return associatedModels;
	}


	public void setAssociatedModels(Set<ModelAssociatedWithTemplate> associatedModels) {
		this.associatedModels = associatedModels;
	}

	public Boolean getDefaultTemplate() {
		return defaultTemplate;
	}


	public void setDefaultTemplate(Boolean defaultTemplate) {
		this.defaultTemplate = defaultTemplate;
	}
	
	/**
	 * Returns null when either argument is null; otherwise it returns a new instance in the given
	 * domain. Threshold rows are then applied according to their flag, and rows with a blank or
	 * unknown flag are skipped. In a row with a recognised flag, a missing value key throws
	 * NullPointerException and a non-numeric value throws NumberFormatException; both propagate to
	 * the caller.
	 */
	public static SuppliesThresholdTemplate createTemplateFromDto(SuppliesThresholdTemplateDTO templateDto,Long managedDomainId) {
		SuppliesThresholdTemplate retVal = null;
		if(templateDto != null && managedDomainId != null) {
			retVal = new SuppliesThresholdTemplate();
			// a missing or zero resource id means a new template, otherwise an update
			if (templateDto.getResourceId() == null || templateDto.getResourceId() == 0) {
				// Only a create date is set, and the resource id stays null even when the DTO sent
				// 0. The update branch sets only a modify date, so exactly one of the two dates is
				// filled.
				retVal.setCreateDate(Calendar.getInstance());
			} else {
				retVal.setResourceId(templateDto.getResourceId());
				retVal.setModifyDate(Calendar.getInstance());
			}
			retVal.setDomainId(managedDomainId);
			retVal.setTemplateName(templateDto.getTemplateName());
			retVal.setTemplateDesc(templateDto.getTemplateDesc());
			retVal.setDefaultTemplate(templateDto.getDefaultTemplate());
			
			// A null element list throws NullPointerException here. Each row carries its "flag"
			// plus one value per supply key, and a later row with the same flag overwrites the
			// earlier row's levels. Example: a row with flag "Low" and tonerC "10" sets
			// tonerCLowLevel to 10.
			for (Map<String, Object> element : templateDto.getThresholdElement()) {
				// The cast throws ClassCastException if the flag value is not a String.
				String flag = (String)element.get("flag");
				if(StringUtils.isNotBlank(flag)) {
					// Matching ignores case, so "EMPTY" and "Empty" both select this branch.
					if(flag.equalsIgnoreCase("empty")) {
						// toString followed by parseInt accepts both a number object and its text
						// form. Integer 5 and "5" both give 5, while a Double 5.0 becomes "5.0"
						// and throws NumberFormatException.
						retVal.setTonerCEmptyLevel(Integer.parseInt(element.get("tonerC").toString()));
						retVal.setTonerMEmptyLevel(Integer.parseInt(element.get("tonerM").toString()));
						retVal.setTonerYEmptyLevel(Integer.parseInt(element.get("tonerY").toString()));
						retVal.setTonerKEmptyLevel(Integer.parseInt(element.get("tonerK").toString()));
						retVal.setFuserEmptyLevel(Integer.parseInt(element.get("fuser").toString()));
						retVal.setDrumCEmptyLevel(Integer.parseInt(element.get("drumC").toString()));
						retVal.setDrumMEmptyLevel(Integer.parseInt(element.get("drumM").toString()));
						retVal.setDrumYEmptyLevel(Integer.parseInt(element.get("drumY").toString()));
						retVal.setDrumKEmptyLevel(Integer.parseInt(element.get("drumK").toString()));
						// parseInt returns int, so this binds to the int overload of
						// setTransferEmptyLevel.
						retVal.setTransferEmptyLevel(Integer.parseInt(element.get("transfer").toString()));
						retVal.setOtherEmptyLevel(Integer.parseInt(element.get("other").toString()));
					} else if (flag.equalsIgnoreCase("low")) {
						retVal.setTonerCLowLevel(Integer.parseInt(element.get("tonerC").toString()));
						retVal.setTonerMLowLevel(Integer.parseInt(element.get("tonerM").toString()));
						retVal.setTonerYLowLevel(Integer.parseInt(element.get("tonerY").toString()));
						retVal.setTonerKLowLevel(Integer.parseInt(element.get("tonerK").toString()));
						retVal.setFuserLowLevel(Integer.parseInt(element.get("fuser").toString()));
						retVal.setDrumCLowLevel(Integer.parseInt(element.get("drumC").toString()));
						retVal.setDrumMLowLevel(Integer.parseInt(element.get("drumM").toString()));
						retVal.setDrumYLowLevel(Integer.parseInt(element.get("drumY").toString()));
						retVal.setDrumKLowLevel(Integer.parseInt(element.get("drumK").toString()));
						retVal.setTransferLowLevel(Integer.parseInt(element.get("transfer").toString()));
						retVal.setOtherLowLevel(Integer.parseInt(element.get("other").toString()));
					} else if (flag.equalsIgnoreCase("warning")) {
						retVal.setTonerCWarningLevel(Integer.parseInt(element.get("tonerC").toString()));
						retVal.setTonerMWarningLevel(Integer.parseInt(element.get("tonerM").toString()));
						retVal.setTonerYWarningLevel(Integer.parseInt(element.get("tonerY").toString()));
						retVal.setTonerKWarningLevel(Integer.parseInt(element.get("tonerK").toString()));
						retVal.setFuserWarningLevel(Integer.parseInt(element.get("fuser").toString()));
						retVal.setDrumCWarningLevel(Integer.parseInt(element.get("drumC").toString()));
						retVal.setDrumMWarningLevel(Integer.parseInt(element.get("drumM").toString()));
						retVal.setDrumYWarningLevel(Integer.parseInt(element.get("drumY").toString()));
						retVal.setDrumKWarningLevel(Integer.parseInt(element.get("drumK").toString()));
						retVal.setTransferWarningLevel(Integer.parseInt(element.get("transfer").toString()));
						retVal.setOtherWarningLevel(Integer.parseInt(element.get("other").toString()));
					}
				}
			}
		} 
		// Null only for a null DTO or domain id; parse failures throw rather than return null.
		return retVal;
	}
	/**
	 * Tries to set each of the 36 level properties by reflection: Empty ids get 0, Low ids get 10,
	 * Warning ids get 25. Every other property keeps its field initializer. Example:
	 * "fuserLowLevel" contains "Low" and gets 10. The match is case-sensitive, and none of the
	 * listed ids contains two of the words, so the branch order does not change any result.
	 */
	public static SuppliesThresholdTemplate initializedToDefaultValue() {
		SuppliesThresholdTemplate defaultThresholdTemplate = new SuppliesThresholdTemplate();
        Integer defaultValue = null;
        for (IProperty<?> property : supportedProperties) {
            defaultValue = null;
            // only the threshold level properties get a default value
            if (property.getId().contains("Empty")) {
                defaultValue = 0;
            } else if (property.getId().contains("Low")) {
                defaultValue = 10;
            } else if (property.getId().contains("Warning")) {
                defaultValue = 25;
            } else {
                // Ids such as resourceId or createDate are skipped, so their fields stay null, or
                // false for defaultTemplate.
                continue;
            }
            try {
                // The setter is looked up from the id string alone, so the id must match an
                // accessor name exactly.
                PropertyUtils.setProperty(defaultThresholdTemplate, property.getId(), defaultValue);
            } catch (IllegalAccessException e) {
                logger.error(e.getMessage(), e);
            } catch (InvocationTargetException e) {
                logger.error(e.getMessage(), e);
            } catch (NoSuchMethodException e) {
                logger.error(e.getMessage(), e);
            }
        }
        return defaultThresholdTemplate;
	}
	
	/**
	 * Returns the fully qualified name of this class even for a subclass instance, because it uses
	 * the class literal rather than getClass().
	 */
	@Override
	public String getResourceClassName() {
		return SuppliesThresholdTemplate.class.getName();
	}


	/**
	 * The managed domain is the domainId field, which createTemplateFromDto fills from its
	 * managedDomainId argument.
	 */
	@Override
	public Long getManagedDomainResourceId() {
		return this.domainId;
	}


	/**
	 * Finds the descriptor by comparing id strings rather than object identity, so a separately
	 * built PropertyImpl with the same id also matches. It reads the value by reflection and casts
	 * it to T without a check. Transfer levels come back as boxed values from their primitive
	 * getters, 0 when unset. Any failure, checked or not, is wrapped in a RuntimeException that
	 * names the id. Ids outside supportedProperties, such as associatedDevices, return null.
	 */
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		// Linear scan over the 40 descriptors on every call.
		for (IProperty<?> entry : supportedProperties) {
            if (entry.getId().equals(property.getId())) {
                try {
                    return (T) PropertyUtils.getProperty(this, entry.getId());
                } catch (Throwable e) {
                    throw new RuntimeException("getProperty failed, property id: " + entry.getId(), e);
                }
            }
        }
		return null;
	}

	/**
	 * Returns the shared unmodifiable list itself, so callers see the same descriptors and cannot
	 * change them.
	 */
	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}


	/**
	 * Always null; a template keeps no user resource id.
	 */
	@Override
	public Long getUserResourceId() {
		return null;
	}
	/**
	 * Accessor pair for the template kind. No other method here reads or sets it.
	 */
	public TemplateType getTemplateType() {
		return templateType;
	}
	public void setTemplateType(TemplateType templateType) {
		this.templateType = templateType;
	}	
}
