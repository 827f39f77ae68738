/*
 * Holds two console settings as nullable values with accessors; equals and hashCode cover exactly
 * these two fields, so objects that compare equal produce the same hash.
 */
package com.samsung.dpd.sopapi.attributes;

public class PrtGeneral {
	private Integer prtConsoleLocalization;
	private Enabled prtConsoleDisable;
	public Enabled getPrtConsoleDisable() {
		return prtConsoleDisable;
	}

	public void setPrtConsoleDisable(Enabled prtConsoleDisable) {
		this.prtConsoleDisable = prtConsoleDisable;
	}

	public void setPrtConsoleLocalization(Integer prtConsoleLocalization) {
		this.prtConsoleLocalization = prtConsoleLocalization;
	}

	public Integer getPrtConsoleLocalization() {
		return prtConsoleLocalization;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PrtGeneral that = (PrtGeneral) o;

		// A null field matches only a null field on the other side; both fields go through equals,
		// not through reference checks.
		if (prtConsoleDisable != null ? !prtConsoleDisable.equals(that.prtConsoleDisable) : that.prtConsoleDisable != null)
			return false;
		if (prtConsoleLocalization != null ? !prtConsoleLocalization.equals(that.prtConsoleLocalization) : that.prtConsoleLocalization != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Seeded with the first field's hash rather than 1, so two nulls give 0, and localization
		// 5 with no disable flag gives 5*31+0=155.
		int result = prtConsoleLocalization != null ? prtConsoleLocalization.hashCode() : 0;
		result = 31 * result + (prtConsoleDisable != null ? prtConsoleDisable.hashCode() : 0);
		return result;
	}
}
