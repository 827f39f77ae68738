/*
 * Describes one service's accounting switches as a mutable bean. equals and hashCode cover all
 * four fields, so instances compare by value and can serve as set or map keys.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Identifies services accounting may be enabled for.
 */
public class SvcService {
	private Integer index;
	private Type type;
	private Enabled enableServiceAccounting;
	private Enabled enableJobAccounting;

	public enum Type {
		OTHER,
		UNKNOWN,
		SYSTEM_TOTALS,
		COPY,
		EMAIL_IN,
		EMAIL_OUT,
		FAX_IN,
		FAX_OUT,
		NETWORK_FAX_IN,
		NETWORK_FAX_OUT,
		PRINT,
		SCAN,
		TRANSFORM,
		FAX_TO_EMAIL,
		FAX_TO_FTP,
		SCAN_TO_NETWORK,
		SCAN_TO_EMAIL,
		SCAN_TO_FILE,
		SCAN_TO_FTP,
		SCAN_TO_SMB,
		SCAN_TO_USB
	}

	/**
	 * Leaves all four fields null.
	 */
	public SvcService() {
	}

	public Integer getIndex() { return index; }
	public void setIndex(Integer index) { this.index = index; }

	public Type getType() { return type; }
	public void setType(Type type) { this.type = type; }

	public Enabled getEnableServiceAccounting() { return enableServiceAccounting; }
	public void setEnableServiceAccounting(Enabled enableServiceAccounting) { this.enableServiceAccounting = enableServiceAccounting; }

	public Enabled getEnableJobAccounting() { return enableJobAccounting; }
	public void setEnableJobAccounting(Enabled enableJobAccounting) { this.enableJobAccounting = enableJobAccounting; }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SvcService)) return false;

		SvcService that = (SvcService) o;

		return enableJobAccounting == that.enableJobAccounting &&
			   enableServiceAccounting == that.enableServiceAccounting &&
			   !(index != null ? !index.equals(that.index) : that.index != null) &&
			   type == that.type;

	}

	@Override
	public int hashCode() {
		int result = index != null ? index.hashCode() : 0;
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (enableServiceAccounting != null ? enableServiceAccounting.hashCode() : 0);
		result = 31 * result + (enableJobAccounting != null ? enableJobAccounting.hashCode() : 0);
		return result;
	}
}
