package com.samsung.solution.app.devicemgtext.central.localapi;

import com.samsung.dpd.sopapi.attributes.AutoContinueWaitingTime;
import com.samsung.dpd.sopapi.attributes.CoverageCountRange;
import com.samsung.dpd.sopapi.attributes.InputMediaName;
import com.samsung.dpd.sopapi.attributes.InputMediaType;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.SubUnitStatusEnum;
import net.xoaframework.ext.types.IForeignResource;

public class StorableDeviceExt implements IForeignResource {

	// -- Context Property --
	private EnabledEnum scmHrPrinterCoverageCountEnable;

	private CoverageCountRange scmHrPrinterCoverageCountRange;

	private EnabledEnum scmHrSystemEnablePaperSubstitution;
	
	private EnabledEnum SystemEnableTrayChaining;
	
	private EnabledEnum SystemEnableAutoContinue;
	
	private AutoContinueWaitingTime scmHrSystemAutoContinueWaitingTime;
	
	// -- InputTray_1 Property --
	private Boolean inputTrayInstaled1;

	private String prtInputName1;

	private SubUnitStatusEnum prtInputStatus1;

	private Integer prtInputCurrentLevel1;

	private Integer prtInputMaxCapacity1;

	private String prtInputMediaName1;

	private InputMediaName scmPrtInputMediaName1;

	private String prtInputMediaType1;

	private InputMediaType scmPrtInputMediaType1;

	private Integer scmPrtInputPriority1;

	private Integer scmPrtInputCustomMediaNameHeight1;

	private Integer scmPrtInputCustomMediaNameWidth1;

	// -- InputTray_2 Property --
	private Boolean inputTrayInstaled2;

	private String prtInputName2;

	private SubUnitStatusEnum prtInputStatus2;

	private Integer prtInputCurrentLevel2;

	private Integer prtInputMaxCapacity2;

	private String prtInputMediaName2;

	private InputMediaName scmPrtInputMediaName2;

	private String prtInputMediaType2;

	private InputMediaType scmPrtInputMediaType2;

	private Integer scmPrtInputPriority2;

	private Integer scmPrtInputCustomMediaNameHeight2;

	private Integer scmPrtInputCustomMediaNameWidth2;

	// -- InputTray_3 Property --
	private Boolean inputTrayInstaled3;

	private String prtInputName3;

	private SubUnitStatusEnum prtInputStatus3;

	private Integer prtInputCurrentLevel3;

	private Integer prtInputMaxCapacity3;

	private String prtInputMediaName3;

	private InputMediaName scmPrtInputMediaName3;

	private String prtInputMediaType3;

	private InputMediaType scmPrtInputMediaType3;

	private Integer scmPrtInputPriority3;

	private Integer scmPrtInputCustomMediaNameHeight3;

	private Integer scmPrtInputCustomMediaNameWidth3;

	// -- InputTray_4 Property --
	private Boolean inputTrayInstaled4;

	private String prtInputName4;

	private SubUnitStatusEnum prtInputStatus4;

	private Integer prtInputCurrentLevel4;

	private Integer prtInputMaxCapacity4;

	private String prtInputMediaName4;

	private InputMediaName scmPrtInputMediaName4;

	private String prtInputMediaType4;

	private InputMediaType scmPrtInputMediaType4;

	private Integer scmPrtInputPriority4;

	private Integer scmPrtInputCustomMediaNameHeight4;

	private Integer scmPrtInputCustomMediaNameWidth4;

	// -- InputTray_MP Property --
	private Boolean inputTrayInstaledMP;

	private String prtInputNameMP;

	private SubUnitStatusEnum prtInputStatusMP;

	private Integer prtInputCurrentLevelMP;

	private Integer prtInputMaxCapacityMP;

	private String prtInputMediaNameMP;

	private InputMediaName scmPrtInputMediaNameMP;

	private String prtInputMediaTypeMP;

	private InputMediaType scmPrtInputMediaTypeMP;

	private Integer scmPrtInputPriorityMP;

	private Integer scmPrtInputCustomMediaNameHeightMP;

	private Integer scmPrtInputCustomMediaNameWidthMP;
	
	private EnabledEnum scmSvcPrintFromHTTPEnableDirect;

	public EnabledEnum getScmHrPrinterCoverageCountEnable() {
		return scmHrPrinterCoverageCountEnable;
	}

	public void setScmHrPrinterCoverageCountEnable(
			EnabledEnum scmHrPrinterCoverageCountEnable) {
		this.scmHrPrinterCoverageCountEnable = scmHrPrinterCoverageCountEnable;
	}

	public CoverageCountRange getScmHrPrinterCoverageCountRange() {
		return scmHrPrinterCoverageCountRange;
	}

	public void setScmHrPrinterCoverageCountRange(
			CoverageCountRange scmHrPrinterCoverageCountRange) {
		this.scmHrPrinterCoverageCountRange = scmHrPrinterCoverageCountRange;
	}

	public EnabledEnum getScmHrSystemEnablePaperSubstitution() {
		return scmHrSystemEnablePaperSubstitution;
	}

	public void setScmHrSystemEnablePaperSubstitution(
			EnabledEnum scmHrSystemEnablePaperSubstitution) {
		this.scmHrSystemEnablePaperSubstitution = scmHrSystemEnablePaperSubstitution;
	}

	public EnabledEnum getSystemEnableTrayChaining() {
		return SystemEnableTrayChaining;
	}

	public void setSystemEnableTrayChaining(EnabledEnum systemEnableTrayChaining) {
		SystemEnableTrayChaining = systemEnableTrayChaining;
	}

	public EnabledEnum getSystemEnableAutoContinue() {
		return SystemEnableAutoContinue;
	}

	public void setSystemEnableAutoContinue(EnabledEnum systemEnableAutoContinue) {
		SystemEnableAutoContinue = systemEnableAutoContinue;
	}

	public AutoContinueWaitingTime getScmHrSystemAutoContinueWaitingTime() {
		return scmHrSystemAutoContinueWaitingTime;
	}

	public void setScmHrSystemAutoContinueWaitingTime(
			AutoContinueWaitingTime scmHrSystemAutoContinueWaitingTime) {
		this.scmHrSystemAutoContinueWaitingTime = scmHrSystemAutoContinueWaitingTime;
	}

	public Boolean getInputTrayInstaled1() {
		return inputTrayInstaled1;
	}

	public void setInputTrayInstaled1(Boolean inputTrayInstaled1) {
		this.inputTrayInstaled1 = inputTrayInstaled1;
	}

	public String getPrtInputName1() {
		return prtInputName1;
	}

	public void setPrtInputName1(String prtInputName1) {
		this.prtInputName1 = prtInputName1;
	}

	public SubUnitStatusEnum getPrtInputStatus1() {
		return prtInputStatus1;
	}

	public void setPrtInputStatus1(SubUnitStatusEnum prtInputStatus1) {
		this.prtInputStatus1 = prtInputStatus1;
	}

	public Integer getPrtInputCurrentLevel1() {
		return prtInputCurrentLevel1;
	}

	public void setPrtInputCurrentLevel1(Integer prtInputCurrentLevel1) {
		this.prtInputCurrentLevel1 = prtInputCurrentLevel1;
	}

	public Integer getPrtInputMaxCapacity1() {
		return prtInputMaxCapacity1;
	}

	public void setPrtInputMaxCapacity1(Integer prtInputMaxCapacity1) {
		this.prtInputMaxCapacity1 = prtInputMaxCapacity1;
	}

	public String getPrtInputMediaName1() {
		return prtInputMediaName1;
	}

	public void setPrtInputMediaName1(String prtInputMediaName1) {
		this.prtInputMediaName1 = prtInputMediaName1;
	}

	public InputMediaName getScmPrtInputMediaName1() {
		return scmPrtInputMediaName1;
	}

	public void setScmPrtInputMediaName1(InputMediaName scmPrtInputMediaName1) {
		this.scmPrtInputMediaName1 = scmPrtInputMediaName1;
	}

	public String getPrtInputMediaType1() {
		return prtInputMediaType1;
	}

	public void setPrtInputMediaType1(String prtInputMediaType1) {
		this.prtInputMediaType1 = prtInputMediaType1;
	}
	
	public InputMediaType getScmPrtInputMediaType1() {
		return scmPrtInputMediaType1;
	}
	
	public void setScmPrtInputMediaType1(InputMediaType scmPrtInputMediaType1) {
		this.scmPrtInputMediaType1 = scmPrtInputMediaType1;
	}

	public Integer getScmPrtInputPriority1() {
		return scmPrtInputPriority1;
	}

	public void setScmPrtInputPriority1(Integer scmPrtInputPriority1) {
		this.scmPrtInputPriority1 = scmPrtInputPriority1;
	}

	public Integer getScmPrtInputCustomMediaNameHeight1() {
		return scmPrtInputCustomMediaNameHeight1;
	}

	public void setScmPrtInputCustomMediaNameHeight1(
			Integer scmPrtInputCustomMediaNameHeight1) {
		this.scmPrtInputCustomMediaNameHeight1 = scmPrtInputCustomMediaNameHeight1;
	}

	public Integer getScmPrtInputCustomMediaNameWidth1() {
		return scmPrtInputCustomMediaNameWidth1;
	}

	public void setScmPrtInputCustomMediaNameWidth1(
			Integer scmPrtInputCustomMediaNameWidth1) {
		this.scmPrtInputCustomMediaNameWidth1 = scmPrtInputCustomMediaNameWidth1;
	}

	public Boolean getInputTrayInstaled2() {
		return inputTrayInstaled2;
	}

	public void setInputTrayInstaled2(Boolean inputTrayInstaled2) {
		this.inputTrayInstaled2 = inputTrayInstaled2;
	}

	public String getPrtInputName2() {
		return prtInputName2;
	}

	public void setPrtInputName2(String prtInputName2) {
		this.prtInputName2 = prtInputName2;
	}

	public SubUnitStatusEnum getPrtInputStatus2() {
		return prtInputStatus2;
	}

	public void setPrtInputStatus2(SubUnitStatusEnum prtInputStatus2) {
		this.prtInputStatus2 = prtInputStatus2;
	}

	public Integer getPrtInputCurrentLevel2() {
		return prtInputCurrentLevel2;
	}

	public void setPrtInputCurrentLevel2(Integer prtInputCurrentLevel2) {
		this.prtInputCurrentLevel2 = prtInputCurrentLevel2;
	}

	public Integer getPrtInputMaxCapacity2() {
		return prtInputMaxCapacity2;
	}

	public void setPrtInputMaxCapacity2(Integer prtInputMaxCapacity2) {
		this.prtInputMaxCapacity2 = prtInputMaxCapacity2;
	}

	public String getPrtInputMediaName2() {
		return prtInputMediaName2;
	}

	public void setPrtInputMediaName2(String prtInputMediaName2) {
		this.prtInputMediaName2 = prtInputMediaName2;
	}

	public InputMediaName getScmPrtInputMediaName2() {
		return scmPrtInputMediaName2;
	}

	public void setScmPrtInputMediaName2(InputMediaName scmPrtInputMediaName2) {
		this.scmPrtInputMediaName2 = scmPrtInputMediaName2;
	}

	public String getPrtInputMediaType2() {
		return prtInputMediaType2;
	}

	public void setPrtInputMediaType2(String prtInputMediaType2) {
		this.prtInputMediaType2 = prtInputMediaType2;
	}

	public InputMediaType getScmPrtInputMediaType2() {
		return scmPrtInputMediaType2;
	}

	public void setScmPrtInputMediaType2(InputMediaType scmPrtInputMediaType2) {
		this.scmPrtInputMediaType2 = scmPrtInputMediaType2;
	}

	public Integer getScmPrtInputPriority2() {
		return scmPrtInputPriority2;
	}

	public void setScmPrtInputPriority2(Integer scmPrtInputPriority2) {
		this.scmPrtInputPriority2 = scmPrtInputPriority2;
	}

	public Integer getScmPrtInputCustomMediaNameHeight2() {
		return scmPrtInputCustomMediaNameHeight2;
	}

	public void setScmPrtInputCustomMediaNameHeight2(
			Integer scmPrtInputCustomMediaNameHeight2) {
		this.scmPrtInputCustomMediaNameHeight2 = scmPrtInputCustomMediaNameHeight2;
	}

	public Integer getScmPrtInputCustomMediaNameWidth2() {
		return scmPrtInputCustomMediaNameWidth2;
	}

	public void setScmPrtInputCustomMediaNameWidth2(
			Integer scmPrtInputCustomMediaNameWidth2) {
		this.scmPrtInputCustomMediaNameWidth2 = scmPrtInputCustomMediaNameWidth2;
	}

	public Boolean getInputTrayInstaled3() {
		return inputTrayInstaled3;
	}

	public void setInputTrayInstaled3(Boolean inputTrayInstaled3) {
		this.inputTrayInstaled3 = inputTrayInstaled3;
	}

	public String getPrtInputName3() {
		return prtInputName3;
	}

	public void setPrtInputName3(String prtInputName3) {
		this.prtInputName3 = prtInputName3;
	}

	public SubUnitStatusEnum getPrtInputStatus3() {
		return prtInputStatus3;
	}

	public void setPrtInputStatus3(SubUnitStatusEnum prtInputStatus3) {
		this.prtInputStatus3 = prtInputStatus3;
	}

	public Integer getPrtInputCurrentLevel3() {
		return prtInputCurrentLevel3;
	}

	public void setPrtInputCurrentLevel3(Integer prtInputCurrentLevel3) {
		this.prtInputCurrentLevel3 = prtInputCurrentLevel3;
	}

	public Integer getPrtInputMaxCapacity3() {
		return prtInputMaxCapacity3;
	}

	public void setPrtInputMaxCapacity3(Integer prtInputMaxCapacity3) {
		this.prtInputMaxCapacity3 = prtInputMaxCapacity3;
	}

	public String getPrtInputMediaName3() {
		return prtInputMediaName3;
	}

	public void setPrtInputMediaName3(String prtInputMediaName3) {
		this.prtInputMediaName3 = prtInputMediaName3;
	}

	public InputMediaName getScmPrtInputMediaName3() {
		return scmPrtInputMediaName3;
	}

	public void setScmPrtInputMediaName3(InputMediaName scmPrtInputMediaName3) {
		this.scmPrtInputMediaName3 = scmPrtInputMediaName3;
	}

	public String getPrtInputMediaType3() {
		return prtInputMediaType3;
	}

	public void setPrtInputMediaType3(String prtInputMediaType3) {
		this.prtInputMediaType3 = prtInputMediaType3;
	}

	public InputMediaType getScmPrtInputMediaType3() {
		return scmPrtInputMediaType3;
	}

	public void setScmPrtInputMediaType3(InputMediaType scmPrtInputMediaType3) {
		this.scmPrtInputMediaType3 = scmPrtInputMediaType3;
	}

	public Integer getScmPrtInputPriority3() {
		return scmPrtInputPriority3;
	}

	public void setScmPrtInputPriority3(Integer scmPrtInputPriority3) {
		this.scmPrtInputPriority3 = scmPrtInputPriority3;
	}

	public Integer getScmPrtInputCustomMediaNameHeight3() {
		return scmPrtInputCustomMediaNameHeight3;
	}

	public void setScmPrtInputCustomMediaNameHeight3(
			Integer scmPrtInputCustomMediaNameHeight3) {
		this.scmPrtInputCustomMediaNameHeight3 = scmPrtInputCustomMediaNameHeight3;
	}

	public Integer getScmPrtInputCustomMediaNameWidth3() {
		return scmPrtInputCustomMediaNameWidth3;
	}

	public void setScmPrtInputCustomMediaNameWidth3(
			Integer scmPrtInputCustomMediaNameWidth3) {
		this.scmPrtInputCustomMediaNameWidth3 = scmPrtInputCustomMediaNameWidth3;
	}

	public Boolean getInputTrayInstaled4() {
		return inputTrayInstaled4;
	}

	public void setInputTrayInstaled4(Boolean inputTrayInstaled4) {
		this.inputTrayInstaled4 = inputTrayInstaled4;
	}

	public String getPrtInputName4() {
		return prtInputName4;
	}

	public void setPrtInputName4(String prtInputName4) {
		this.prtInputName4 = prtInputName4;
	}

	public SubUnitStatusEnum getPrtInputStatus4() {
		return prtInputStatus4;
	}

	public void setPrtInputStatus4(SubUnitStatusEnum prtInputStatus4) {
		this.prtInputStatus4 = prtInputStatus4;
	}

	public Integer getPrtInputCurrentLevel4() {
		return prtInputCurrentLevel4;
	}

	public void setPrtInputCurrentLevel4(Integer prtInputCurrentLevel4) {
		this.prtInputCurrentLevel4 = prtInputCurrentLevel4;
	}

	public Integer getPrtInputMaxCapacity4() {
		return prtInputMaxCapacity4;
	}

	public void setPrtInputMaxCapacity4(Integer prtInputMaxCapacity4) {
		this.prtInputMaxCapacity4 = prtInputMaxCapacity4;
	}

	public String getPrtInputMediaName4() {
		return prtInputMediaName4;
	}

	public void setPrtInputMediaName4(String prtInputMediaName4) {
		this.prtInputMediaName4 = prtInputMediaName4;
	}

	public InputMediaName getScmPrtInputMediaName4() {
		return scmPrtInputMediaName4;
	}

	public void setScmPrtInputMediaName4(InputMediaName scmPrtInputMediaName4) {
		this.scmPrtInputMediaName4 = scmPrtInputMediaName4;
	}

	public String getPrtInputMediaType4() {
		return prtInputMediaType4;
	}

	public void setPrtInputMediaType4(String prtInputMediaType4) {
		this.prtInputMediaType4 = prtInputMediaType4;
	}

	public InputMediaType getScmPrtInputMediaType4() {
		return scmPrtInputMediaType4;
	}

	public void setScmPrtInputMediaType4(InputMediaType scmPrtInputMediaType4) {
		this.scmPrtInputMediaType4 = scmPrtInputMediaType4;
	}

	public Integer getScmPrtInputPriority4() {
		return scmPrtInputPriority4;
	}

	public void setScmPrtInputPriority4(Integer scmPrtInputPriority4) {
		this.scmPrtInputPriority4 = scmPrtInputPriority4;
	}

	public Integer getScmPrtInputCustomMediaNameHeight4() {
		return scmPrtInputCustomMediaNameHeight4;
	}

	public void setScmPrtInputCustomMediaNameHeight4(
			Integer scmPrtInputCustomMediaNameHeight4) {
		this.scmPrtInputCustomMediaNameHeight4 = scmPrtInputCustomMediaNameHeight4;
	}

	public Integer getScmPrtInputCustomMediaNameWidth4() {
		return scmPrtInputCustomMediaNameWidth4;
	}

	public void setScmPrtInputCustomMediaNameWidth4(
			Integer scmPrtInputCustomMediaNameWidth4) {
		this.scmPrtInputCustomMediaNameWidth4 = scmPrtInputCustomMediaNameWidth4;
	}

	public Boolean getInputTrayInstaledMP() {
		return inputTrayInstaledMP;
	}

	public void setInputTrayInstaledMP(Boolean inputTrayInstaledMP) {
		this.inputTrayInstaledMP = inputTrayInstaledMP;
	}

	public String getPrtInputNameMP() {
		return prtInputNameMP;
	}

	public void setPrtInputNameMP(String prtInputNameMP) {
		this.prtInputNameMP = prtInputNameMP;
	}

	public SubUnitStatusEnum getPrtInputStatusMP() {
		return prtInputStatusMP;
	}

	public void setPrtInputStatusMP(SubUnitStatusEnum prtInputStatusMP) {
		this.prtInputStatusMP = prtInputStatusMP;
	}

	public Integer getPrtInputCurrentLevelMP() {
		return prtInputCurrentLevelMP;
	}

	public void setPrtInputCurrentLevelMP(Integer prtInputCurrentLevelMP) {
		this.prtInputCurrentLevelMP = prtInputCurrentLevelMP;
	}

	public Integer getPrtInputMaxCapacityMP() {
		return prtInputMaxCapacityMP;
	}

	public void setPrtInputMaxCapacityMP(Integer prtInputMaxCapacityMP) {
		this.prtInputMaxCapacityMP = prtInputMaxCapacityMP;
	}

	public String getPrtInputMediaNameMP() {
		return prtInputMediaNameMP;
	}

	public void setPrtInputMediaNameMP(String prtInputMediaNameMP) {
		this.prtInputMediaNameMP = prtInputMediaNameMP;
	}

	public InputMediaName getScmPrtInputMediaNameMP() {
		return scmPrtInputMediaNameMP;
	}

	public void setScmPrtInputMediaNameMP(InputMediaName scmPrtInputMediaNameMP) {
		this.scmPrtInputMediaNameMP = scmPrtInputMediaNameMP;
	}

	public String getPrtInputMediaTypeMP() {
		return prtInputMediaTypeMP;
	}

	public void setPrtInputMediaTypeMP(String prtInputMediaTypeMP) {
		this.prtInputMediaTypeMP = prtInputMediaTypeMP;
	}

	public InputMediaType getScmPrtInputMediaTypeMP() {
		return scmPrtInputMediaTypeMP;
	}

	public void setScmPrtInputMediaTypeMP(InputMediaType scmPrtInputMediaTypeMP) {
		this.scmPrtInputMediaTypeMP = scmPrtInputMediaTypeMP;
	}

	public Integer getScmPrtInputPriorityMP() {
		return scmPrtInputPriorityMP;
	}

	public void setScmPrtInputPriorityMP(Integer scmPrtInputPriorityMP) {
		this.scmPrtInputPriorityMP = scmPrtInputPriorityMP;
	}

	public Integer getScmPrtInputCustomMediaNameHeightMP() {
		return scmPrtInputCustomMediaNameHeightMP;
	}

	public void setScmPrtInputCustomMediaNameHeightMP(
			Integer scmPrtInputCustomMediaNameHeightMP) {
		this.scmPrtInputCustomMediaNameHeightMP = scmPrtInputCustomMediaNameHeightMP;
	}

	public Integer getScmPrtInputCustomMediaNameWidthMP() {
		return scmPrtInputCustomMediaNameWidthMP;
	}

	public void setScmPrtInputCustomMediaNameWidthMP(
			Integer scmPrtInputCustomMediaNameWidthMP) {
		this.scmPrtInputCustomMediaNameWidthMP = scmPrtInputCustomMediaNameWidthMP;
	}

	public EnabledEnum getScmSvcPrintFromHTTPEnableDirect() {
		return scmSvcPrintFromHTTPEnableDirect;
	}

	public void setScmSvcPrintFromHTTPEnableDirect(
			EnabledEnum scmSvcPrintFromHTTPEnableDirect) {
		this.scmSvcPrintFromHTTPEnableDirect = scmSvcPrintFromHTTPEnableDirect;
	}


}
