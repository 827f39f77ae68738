/*
 * Catalog of device trouble kinds. Each constant fixes a numeric code, a message key string and a
 * TroubleDescriptorSeverity, all final and exposed through getters. getByCode maps a numeric code
 * back to its constant by scanning every value. Every code in the list is distinct, which lets the
 * lookup return the one match it finds. Codes are grouped by hundreds with gaps between them, so
 * not every integer in a range has a constant. Constants are declared in ascending code order,
 * though the lookup does not depend on that order.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

public enum TroubleDescriptorEnum
{
	/**
	 * Code 0 is a real constant with Information severity. It is not returned as a fallback:
	 * getByCode gives null for unknown codes.
	 */
	Other(0, "devicemgt.alertmgt.alertname.other", TroubleDescriptorSeverity.Information),
	DoorOpened(1, "devicemgt.alertmgt.alertname.door_open", TroubleDescriptorSeverity.Warning),
	PaperJam(5, "devicemgt.alertmgt.alertname.paper_jam", TroubleDescriptorSeverity.Critical),
	TrayOpened(10, "devicemgt.alertmgt.alertname.tray_is_opened", TroubleDescriptorSeverity.Warning),
	OutputTrayFull(15, "devicemgt.alertmgt.alertname.output_tray_is_full", TroubleDescriptorSeverity.Information),
	FinisherStackerTrayFull(20, "devicemgt.alertmgt.alertname.finisher_stacker_tray_full", TroubleDescriptorSeverity.Information),
	BypassTrayReplaced(25, "devicemgt.alertmgt.alertname.bypass_tray_replaced", TroubleDescriptorSeverity.Information),
	PaperSizeMismatched(30, "devicemgt.alertmgt.alertname.paper_size_mismatched", TroubleDescriptorSeverity.Warning),
	TrayObstraction(35, "devicemgt.alertmgt.alertname.obstraction_in_tray", TroubleDescriptorSeverity.Information),
	NoPaper(100, "devicemgt.alertmgt.alertname.no_paper", TroubleDescriptorSeverity.Warning),
	LowPaper(105, "devicemgt.alertmgt.alertname.low_paper", TroubleDescriptorSeverity.Warning),
	/**
	 * Toner states share the 120 to 145 range, where having no toner, a missing cartridge and an
	 * expired cartridge are Critical, and low or sensing states are lower.
	 */
	TonerNo(120, "devicemgt.alertmgt.alertname.no_toner", TroubleDescriptorSeverity.Critical),
	TonerLow(121, "devicemgt.alertmgt.alertname.low_toner", TroubleDescriptorSeverity.Warning),
	TonerLowEarlyWarning(122, "devicemgt.alertmgt.alertname.low_toner_warning", TroubleDescriptorSeverity.Information),
	TonerNotInstalled(130, "devicemgt.alertmgt.alertname.toner_not_installed", TroubleDescriptorSeverity.Critical),
	TonerSensingProblem(135, "devicemgt.alertmgt.alertname.toner_sensing_problem", TroubleDescriptorSeverity.Warning),
	TonerCartridgeLifeOver(145, "devicemgt.alertmgt.alertname.toner_cartridge_life_over", TroubleDescriptorSeverity.Critical),
	WasteTonerError(151, "devicemgt.alertmgt.alertname.waste_toner_error", TroubleDescriptorSeverity.Warning),
	WasteTankFullOrOpen(152, "devicemgt.alertmgt.alertname.waste_tank_full_or_open", TroubleDescriptorSeverity.Warning),
	WasteTankNearFull(153, "devicemgt.alertmgt.alertname.waste_tank_near_full", TroubleDescriptorSeverity.Information),
	PunchWasteHopperLifeOver(154, "devicemgt.alertmgt.alertname.punch_waste_hopper_life_over", TroubleDescriptorSeverity.Warning),
	DrumCartridgeLow(155, "devicemgt.alertmgt.alertname.drum_cartridge_low", TroubleDescriptorSeverity.Information),
	DrumCartridgeLowEarlyWarning(157, "devicemgt.alertmgt.alertname.drum_cartridge_low_earlywarning", TroubleDescriptorSeverity.Information),
	DrumCartridgeOver(160, "devicemgt.alertmgt.alertname.drum_cartridge_life_over", TroubleDescriptorSeverity.Critical),
	DrumCartridgeFailure(165, "devicemgt.alertmgt.alertname.drum_cartridge_problem", TroubleDescriptorSeverity.Critical),
	CommunicationError(170, "devicemgt.alertmgt.alertname.communication_error", TroubleDescriptorSeverity.Critical),
	FinisherPaddleFailed(180, "devicemgt.alertmgt.alertname.finisher_paddle_failed", TroubleDescriptorSeverity.Warning),
	DuplexFanLocked(190, "devicemgt.alertmgt.alertname.duplex_fan_locked", TroubleDescriptorSeverity.Warning),
	TemperaturMaintainingFailed(200, "devicemgt.alertmgt.alertname.normal_temperatur_maintain_error", TroubleDescriptorSeverity.Warning),
	FuserUnitDetectionFailed(202, "devicemgt.alertmgt.alertname.fuser_unit_detect_failed", TroubleDescriptorSeverity.Warning),
	InvalidMachineSerialNumber(300, "devicemgt.alertmgt.alertname.invalid_serial_number", TroubleDescriptorSeverity.Critical),
	TemperatureSensorFailure(302, "devicemgt.alertmgt.alertname.temperature_sensor_problem", TroubleDescriptorSeverity.Critical),
	EmbeddedFaxFailure(303, "devicemgt.alertmgt.alertname.fax_installed_wrong", TroubleDescriptorSeverity.Critical),
	HDDDetectionFailure(304, "devicemgt.alertmgt.alertname.fail_detect_hdd", TroubleDescriptorSeverity.Critical),
	MasterControlerBoardSoftLocked(305, "devicemgt.alertmgt.alertname.master_controller_locked", TroubleDescriptorSeverity.Critical),
	MainMotorFailure(306, "devicemgt.alertmgt.alertname.main_motor_problem", TroubleDescriptorSeverity.Critical),
	ITBError(307, "devicemgt.alertmgt.alertname.itb_error", TroubleDescriptorSeverity.Critical),
	ScannerError(309, "devicemgt.alertmgt.alertname.scanner_error", TroubleDescriptorSeverity.Critical),
	FDIFailur(400, "devicemgt.alertmgt.alertname.fdi_problem", TroubleDescriptorSeverity.Critical),
	MemoryAccessFailure(401, "devicemgt.alertmgt.alertname.memory_access_failed", TroubleDescriptorSeverity.Critical),
	/**
	 * Life states follow a pattern by last digit. For fuser, transfer and other parts, x00, x10
	 * and x20 (life over) are Critical, while x01/x02, x11/x12 and x21/x22 (almost over and early
	 * warning) are Information. Stapler life over at 530 and 540 is only Warning.
	 */
	FuserLifeOver(500, "devicemgt.alertmgt.alertname.fuser_life_over", TroubleDescriptorSeverity.Critical),
	FuserLifeAlmostOver(501, "devicemgt.alertmgt.alertname.fuser_low", TroubleDescriptorSeverity.Information),
	FuserLifeAlmostOverEarlyWarning(502, "devicemgt.alertmgt.alertname.fuser_low_earlywarning", TroubleDescriptorSeverity.Information),
	TransferLifeOver(510, "devicemgt.alertmgt.alertname.transfer_life_over", TroubleDescriptorSeverity.Critical),
	TransferLifeAlmostOver(511, "devicemgt.alertmgt.alertname.transfer_life_almost_over", TroubleDescriptorSeverity.Information),
	TransferLifeAlmostOverEarlyWarning(512, "devicemgt.alertmgt.alertname.transfer_life_almost_over_earlywarning", TroubleDescriptorSeverity.Information),
	OtherLifeOver(520, "devicemgt.alertmgt.alertname.other_life_over", TroubleDescriptorSeverity.Critical),
	OtherLifeAlmostOver(521, "devicemgt.alertmgt.alertname.other_life_almost_over", TroubleDescriptorSeverity.Information),
	OtherLifeAlmostOverEarlyWarning(522, "devicemgt.alertmgt.alertname.other_life_almost_over_earlywarning", TroubleDescriptorSeverity.Information),
	FinisherStaplerLifeOver(530, "devicemgt.alertmgt.alertname.finisher_stapler_life_over", TroubleDescriptorSeverity.Warning),
	FinisherStaplerLifeAlmostOver(531, "devicemgt.alertmgt.alertname.finisher_stapler_life_almost_over", TroubleDescriptorSeverity.Information),
	BookletStaplerLifeOver(540, "devicemgt.alertmgt.alertname.booklet_stapler_life_over", TroubleDescriptorSeverity.Warning),
	BookletStaplerLifeAlmostOver(541, "devicemgt.alertmgt.alertname.booklet_stapler_life_almost_over", TroubleDescriptorSeverity.Information),
	SubUnitPowerSaver(551, "devicemgt.alertmgt.alertname.sub_unit_power_saver", TroubleDescriptorSeverity.Information);
	
	
	/**
	 * Stored as a primitive int, so getByCode compares with == and has no null case.
	 */
	private final int code;
	/**
	 * Returned unchanged by getStringKey; this enum does no lookup of the text itself.
	 */
	private final String stringKey;
	private final TroubleDescriptorSeverity severity;
	
	/**
	 * Takes a boxed Integer that is unboxed into the int field, so a null code would throw
	 * NullPointerException; every constant passes a literal.
	 */
	private TroubleDescriptorEnum(Integer code, String stringKey, TroubleDescriptorSeverity severity)
	{
		this.code = code;
		this.stringKey = stringKey;
		this.severity = severity;
	}
	
	
	public int getCode()
	{
		return code;
	}

	public String getStringKey()
	{
		return stringKey;
	}

	public TroubleDescriptorSeverity getSeverity()
	{
		return severity;
	}

	/**
	 * Linear scan over values(), which copies the constant array on each call. For example, 121
	 * returns TonerLow, while 2 or 999 match nothing and return null. Adding a constant with a
	 * duplicate code would let the earlier declaration shadow it.
	 */
	public static TroubleDescriptorEnum getByCode(int code)
	{
		for (TroubleDescriptorEnum tde : values())
		{
			if (tde.code == code)
			{
				return tde;
			}
		}
		return null;
	}
	
}
