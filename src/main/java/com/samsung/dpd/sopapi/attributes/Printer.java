/*
 * Holds a printer's settings as nullable fields: six Integer layout margins and bindings, six
 * enum-typed choices, and two String speeds. Every field starts null and is read and written
 * through plain getters and setters that do no range checks. equals and hashCode both cover all
 * fourteen fields, so two instances match only when every field matches, with null matching only
 * null. Because setters change those fields, changing an instance already used as a key in a
 * hash-based collection makes it unreachable by lookup.
 */
package com.samsung.dpd.sopapi.attributes;

public class Printer {

	/**
	 * Layout values are boxed Integers, so an unset value stays null and is distinct from zero; no
	 * unit or range is enforced here.
	 */
	private Integer layoutDuplexTopMargin;
	private Integer layoutDuplexLeftMargin;
	private Integer layoutShortEdgeBinding;
	private Integer layoutLongEdgeBinding;
	private Integer layoutSimplexLeftMargin;
	private Integer layoutSimplexTopMargin;

	/**
	 * BEST_1200_DPI and FAST_1200_DPI carry the same DPI in their names, so a numeric DPI alone
	 * cannot select a single constant.
	 */
	public enum Resolution {
		DRAFT_300_DPI,
		NORMAL_600_DPI,
		BEST_1200_DPI,
		FAST_1200_DPI
	}

	private Resolution resolution;

	/**
	 * Constants are not declared from lightest to darkest, because LIGHTEST and DARKEST come after
	 * DARK, so ordinal() and compareTo give no darkness order.
	 */
	public enum Darkness {
		LIGHT,
		NORMAL,
		DARK,
		LIGHTEST,
		DARKEST
	}

	private Darkness darkness;

	public enum ColorMode {
		COLOR,
		MONO,
		GRAY
	}

	private ColorMode colorMode;

	/**
	 * A defaultDuplex value is exactly one of an on/off state, NOT_SUPPORTED, or a binding edge;
	 * these are alternatives, not flags that combine.
	 */
	public enum Duplex {
		DISABLE,
		ENABLE,
		NOT_SUPPORTED,

		/**
		 * Bind left
		 */
		LONG_EDGE,

		/**
		 * Bind top
		 */
		SHORT_EDGE
	}

	private Duplex defaultDuplex;

	public enum Orientation {
		PORTRAIT,
		LANDSCAPE
	}

	private Orientation defaultOrientation;

	/**
	 * Ordinal values shift if a constant is inserted before others, so store name() rather than
	 * ordinal() when persisting a choice.
	 */
	public enum Emulation {
		AUTO,
		PCL5E,
		PCL4,
		WPS3,
		WPS6,
		KSC5843,
		KSSM,
		KSC5895,
		HWP,
		PCLXL,
		PSII,
		HEXDUMP,
		EPSON,
		PS3SWRENDER,
		POSTSCRIPT,
		COLORGDI,
		SPL,
		IBMPROPRINT,
		PCL,
		PDF,
		TIFF,
		XPS,
		XPI
	}

	private Emulation defaultEmulation;

	/**
	 * Speeds are free-form Strings compared by exact content in equals, so "30" and "30 " count as
	 * different values.
	 */
	private String monoSpeed;

	private String colorSpeed;

	public Integer getLayoutDuplexTopMargin() {
		return this.layoutDuplexTopMargin;
	}

	public void setLayoutDuplexTopMargin(Integer layoutDuplexTopMargin) {
		this.layoutDuplexTopMargin = layoutDuplexTopMargin;
	}

	public Integer getLayoutDuplexLeftMargin() {
		return this.layoutDuplexLeftMargin;
	}

	public void setLayoutDuplexLeftMargin(Integer layoutDuplexLeftMargin) {
		this.layoutDuplexLeftMargin = layoutDuplexLeftMargin;
	}

	public Integer getLayoutShortEdgeBinding() {
		return this.layoutShortEdgeBinding;
	}

	public void setLayoutShortEdgeBinding(Integer layoutShortEdgeBinding) {
		this.layoutShortEdgeBinding = layoutShortEdgeBinding;
	}

	public Integer getLayoutLongEdgeBinding() {
		return this.layoutLongEdgeBinding;
	}

	public void setLayoutLongEdgeBinding(Integer layoutLongEdgeBinding) {
		this.layoutLongEdgeBinding = layoutLongEdgeBinding;
	}

	public Integer getLayoutSimplexLeftMargin() {
		return this.layoutSimplexLeftMargin;
	}

	public void setLayoutSimplexLeftMargin(Integer layoutSimplexLeftMargin) {
		this.layoutSimplexLeftMargin = layoutSimplexLeftMargin;
	}

	public Integer getLayoutSimplexTopMargin() {
		return this.layoutSimplexTopMargin;
	}

	public void setLayoutSimplexTopMargin(Integer layoutSimplexTopMargin) {
		this.layoutSimplexTopMargin = layoutSimplexTopMargin;
	}

	public Resolution getResolution() {
		return this.resolution;
	}

	public void setResolution(Resolution resolution) {
		this.resolution = resolution;
	}
	
	public Darkness getDarkness() {
		return this.darkness;
	}

	public void setDarkness(Darkness darkness) {
		this.darkness = darkness;
	}

	public ColorMode getColorMode() {
		return this.colorMode;
	}

	public void setColorMode(ColorMode colorMode) {
		this.colorMode = colorMode;
	}

	public Duplex getDefaultDuplex() {
		return this.defaultDuplex;
	}

	public void setDefaultDuplex(Duplex defaultDuplex) {
		this.defaultDuplex = defaultDuplex;
	}

	public Orientation getDefaultOrientation() {
		return this.defaultOrientation;
	}

	public void setDefaultOrientation(Orientation defaultOrientation) {
		this.defaultOrientation = defaultOrientation;
	}

	public Emulation getDefaultEmulation() {
		return this.defaultEmulation;
	}

	public void setDefaultEmulation(Emulation defaultEmulation) {
		this.defaultEmulation = defaultEmulation;
	}

	public String getMonoSpeed() {
		return this.monoSpeed;
	}

	public void setMonoSpeed(String monoSpeed) {
		this.monoSpeed = monoSpeed;
	}

	public String getColorSpeed() {
		return this.colorSpeed;
	}

	public void setColorSpeed(String colorSpeed) {
		this.colorSpeed = colorSpeed;
	}

	/**
	 * Accepts any Printer, subclasses included, via instanceof. Enum fields compare with ==
	 * because each constant is a single instance. Integer and String fields use a null-safe
	 * equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Printer)) return false;

		Printer printer = (Printer) o;

		if (colorMode != printer.colorMode) return false;
		// Null-safe pattern: if our value is null the other must also be null, otherwise delegate
		// to equals; null against null passes, null against "20" fails.
		if (colorSpeed != null ? !colorSpeed.equals(printer.colorSpeed) : printer.colorSpeed != null) return false;
		if (darkness != printer.darkness) return false;
		if (defaultDuplex != printer.defaultDuplex) return false;
		if (defaultEmulation != printer.defaultEmulation) return false;
		if (defaultOrientation != printer.defaultOrientation) return false;
		// Boxed Integers are compared with equals rather than ==, because == compares references
		// and only small cached values would match reliably.
		if (layoutDuplexLeftMargin != null ? !layoutDuplexLeftMargin.equals(printer.layoutDuplexLeftMargin) : printer.layoutDuplexLeftMargin != null)
			return false;
		if (layoutDuplexTopMargin != null ? !layoutDuplexTopMargin.equals(printer.layoutDuplexTopMargin) : printer.layoutDuplexTopMargin != null)
			return false;
		if (layoutLongEdgeBinding != null ? !layoutLongEdgeBinding.equals(printer.layoutLongEdgeBinding) : printer.layoutLongEdgeBinding != null)
			return false;
		if (layoutShortEdgeBinding != null ? !layoutShortEdgeBinding.equals(printer.layoutShortEdgeBinding) : printer.layoutShortEdgeBinding != null)
			return false;
		if (layoutSimplexLeftMargin != null ? !layoutSimplexLeftMargin.equals(printer.layoutSimplexLeftMargin) : printer.layoutSimplexLeftMargin != null)
			return false;
		if (layoutSimplexTopMargin != null ? !layoutSimplexTopMargin.equals(printer.layoutSimplexTopMargin) : printer.layoutSimplexTopMargin != null)
			return false;
		if (monoSpeed != null ? !monoSpeed.equals(printer.monoSpeed) : printer.monoSpeed != null) return false;
		if (resolution != printer.resolution) return false;

		return true;
	}

	/**
	 * Folds the same fourteen fields as equals with the multiply-by-31 pattern, null contributing
	 * 0, so an all-null Printer hashes to 0. The first field ends up multiplied by 31 thirteen
	 * times, wrapping on int overflow. Enum hashCode is identity-based, so the result can differ
	 * between JVM runs and must not be stored.
	 */
	@Override
	public int hashCode() {
		int result = layoutDuplexTopMargin != null ? layoutDuplexTopMargin.hashCode() : 0;
		result = 31 * result + (layoutDuplexLeftMargin != null ? layoutDuplexLeftMargin.hashCode() : 0);
		result = 31 * result + (layoutShortEdgeBinding != null ? layoutShortEdgeBinding.hashCode() : 0);
		result = 31 * result + (layoutLongEdgeBinding != null ? layoutLongEdgeBinding.hashCode() : 0);
		result = 31 * result + (layoutSimplexLeftMargin != null ? layoutSimplexLeftMargin.hashCode() : 0);
		result = 31 * result + (layoutSimplexTopMargin != null ? layoutSimplexTopMargin.hashCode() : 0);
		result = 31 * result + (resolution != null ? resolution.hashCode() : 0);
		result = 31 * result + (darkness != null ? darkness.hashCode() : 0);
		result = 31 * result + (colorMode != null ? colorMode.hashCode() : 0);
		result = 31 * result + (defaultDuplex != null ? defaultDuplex.hashCode() : 0);
		result = 31 * result + (defaultOrientation != null ? defaultOrientation.hashCode() : 0);
		result = 31 * result + (defaultEmulation != null ? defaultEmulation.hashCode() : 0);
		result = 31 * result + (monoSpeed != null ? monoSpeed.hashCode() : 0);
		result = 31 * result + (colorSpeed != null ? colorSpeed.hashCode() : 0);
		return result;
	}
}
