/*
 * Stand-in for the host platform's alert values (net.xoaframework.devicemanagement.properties.types.IAlert; the host
 * program is not available here): one row of a device's printer MIB alert table (prtAlertTable, RFC 3805) as the
 * device session reads it ("alerts"), with its code, group, severity and text.
 */
package net.xoaframework.host;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.samsung.dpd.sopapi.attributes.Alert;

import net.xoaframework.devicemanagement.properties.types.IAlert;

public class HostDeviceAlert implements IAlert, Serializable {

	private static final long serialVersionUID = 1L;

	/** The printer MIB alert code (PrtAlertCodeTC) of each Alert.Code, in the order of its constants. */
	private static final int[] PRT_ALERT_CODES = new int[Alert.Code.values().length];

	static {
		int i = 0;
		int[][] ranges = { {1, 38}, {501, 507}, {801, 813}, {901, 904}, {1001, 1005}, {1101, 1115}, {1301, 1304},
				{1501, 1507}, {1509, 1509}, {1801, 1801} };
		for (int[] range : ranges) {
			for (int code = range[0]; code <= range[1] && i < PRT_ALERT_CODES.length; code++) {
				PRT_ALERT_CODES[i++] = code;
			}
		}
	}

	private final Integer prtAlertCode;
	private final CodeEnum code;
	private final GroupEnum group;
	private final SeverityLevelEnum severityLevel;
	private final String description;

	public HostDeviceAlert(Alert alert) {
		this.prtAlertCode = alert.getCode() == null ? null : Integer.valueOf(PRT_ALERT_CODES[alert.getCode().ordinal()]);
		this.code = alert.getCode() == null ? null : match(CodeEnum.class, alert.getCode().name());
		this.group = alert.getGroup() == null ? null : match(GroupEnum.class, alert.getGroup().name());
		this.severityLevel = alert.getSeverityLevel() == null ? null
				: match(SeverityLevelEnum.class, alert.getSeverityLevel().name());
		this.description = alert.getDescription();
	}

	/** @return the alerts of an alert table read from a device (rows that are not alerts are left out) */
	public static List<IAlert> of(Object table) {
		List<IAlert> alerts = new ArrayList<IAlert>();
		if (table instanceof Collection) {
			for (Object row : (Collection<?>) table) {
				if (row instanceof Alert) {
					alerts.add(new HostDeviceAlert((Alert) row));
				}
			}
		}
		return alerts;
	}

	/** The constant of the API enum with the same name as the device's one (COVER_OPEN = CoverOpen); null for none. */
	static <E extends Enum<E>> E match(Class<E> type, String deviceName) {
		String wanted = deviceName.replace("_", "");
		for (E constant : type.getEnumConstants()) {
			if (constant.name().equalsIgnoreCase(wanted)) {
				return constant;
			}
		}
		return null;
	}

	public CodeEnum getAlertCode() {
		return code;
	}

	@Override
	public Integer getPrtAlertCode() {
		return prtAlertCode;
	}

	@Override
	public GroupEnum getAlertGroup() {
		return group;
	}

	@Override
	public SeverityLevelEnum getAlertSeverityLevel() {
		return severityLevel;
	}

	@Override
	public String getAlertDescription() {
		return description;
	}

	@Override
	public String toString() {
		return "Alert " + prtAlertCode + " (" + code + ", " + group + ", " + severityLevel + "): " + description;
	}
}
