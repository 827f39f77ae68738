/*
 * Holds one record of numeric counts for a device as a mutable bean: a device resource id, a range
 * value, and thirty-six Long counters. The counters are laid out as three numbered classes, each
 * with Color, Mono, Yellow, Magenta, Cyan and Black totals, plus a matching Large set for each
 * class. Callers fill the record through the setters in any order and read it back through the
 * getters, and no method derives one counter from another. The counters start at zero while the id
 * and range start null. toString, hashCode and equals each walk every field, so all three must be
 * kept in step whenever a field is added, removed or renamed.
 */
package com.samsung.solution.app.reports.central.localapi.coverage.model;

import com.samsung.dpd.sopapi.attributes.CoverageCountRange;

/**
 * Only the implicit no-argument constructor exists, so every instance starts from the field
 * initializers below. No setter validates its input, so negative counts and nulls are stored
 * exactly as given.
 */
public class DeviceCoverageCountFact {
	
    /**
     * Starts null and has no default. hashCode and equals treat null as an ordinary value that
     * matches only another null.
     */
    private Long deviceResourceId;
    /**
     * Starts null. Unlike every other field, equals compares it with != (reference identity),
     * while hashCode calls its own hashCode. Two facts therefore match on this field only when
     * they hold the same instance or both hold null.
     */
    private CoverageCountRange coverageCountRange;
    
	/**
	 * Class 1 counters for the six names. Each starts at 0L rather than null, so a fresh fact
	 * prints zeros, and its getters can be unboxed to long without a NullPointerException until a
	 * setter stores null.
	 */
	private Long coverageClass1Color = 0L;
	private Long coverageClass1Mono = 0L;
	private Long coverageClass1Yellow = 0L;
	private Long coverageClass1Magenta = 0L;
	private Long coverageClass1Cyan = 0L;
	private Long coverageClass1Black = 0L;

	/**
	 * Second group with the same six names and the same zero default. Its values are stored
	 * independently of class 1, and no method here sums or cross-checks the groups.
	 */
	private Long coverageClass2Color = 0L;
	private Long coverageClass2Mono = 0L;
	private Long coverageClass2Yellow = 0L;
	private Long coverageClass2Magenta = 0L;
	private Long coverageClass2Cyan = 0L;
	private Long coverageClass2Black = 0L;

	/**
	 * Third group, laid out like the first two. Keeping the six names in the same order in every
	 * group lets toString print the groups in parallel.
	 */
	private Long coverageClass3Color = 0L;
	private Long coverageClass3Mono = 0L;
	private Long coverageClass3Yellow = 0L;
	private Long coverageClass3Magenta = 0L;
	private Long coverageClass3Cyan = 0L;
	private Long coverageClass3Black = 0L;

	/**
	 * Large counterparts of the class 1 counters. They are separate fields with their own zero
	 * defaults, and nothing in this class ties their values to the plain class 1 fields.
	 */
	private Long coverageClass1ColorLarge = 0L;
	private Long coverageClass1MonoLarge = 0L;
	private Long coverageClass1YellowLarge = 0L;
	private Long coverageClass1MagentaLarge = 0L;
	private Long coverageClass1CyanLarge = 0L;
	private Long coverageClass1BlackLarge = 0L;

	/**
	 * Large counterparts of class 2, again independent, starting at zero.
	 */
	private Long coverageClass2ColorLarge = 0L;
	private Long coverageClass2MonoLarge = 0L;
	private Long coverageClass2YellowLarge = 0L;
	private Long coverageClass2MagentaLarge = 0L;
	private Long coverageClass2CyanLarge = 0L;
	private Long coverageClass2BlackLarge = 0L;

	/**
	 * Large counterparts of class 3, the last counter group. All thirty-six counters appear in
	 * toString, hashCode and equals, so removing one means editing all three methods.
	 */
	private Long coverageClass3ColorLarge = 0L;
	private Long coverageClass3MonoLarge = 0L;
	private Long coverageClass3YellowLarge = 0L;
	private Long coverageClass3MagentaLarge = 0L;
	private Long coverageClass3CyanLarge = 0L;
	private Long coverageClass3BlackLarge = 0L;

	/**
	 * Returns the stored reference as is, which is null until setCoverageCountRange has run.
	 */
	public CoverageCountRange getCoverageCountRange() {
		return coverageCountRange;
	}

	/**
	 * Overwrites the range reference; null is accepted. Because equals compares this field by
	 * identity, setting an equal but distinct instance still makes the fact unequal to one holding
	 * the original instance.
	 */
	public void setCoverageCountRange(CoverageCountRange coverageCountRange) {
		this.coverageCountRange = coverageCountRange;
	}

	/**
	 * Returns the boxed value as stored: 0L until a setter runs, or null if null was set. In the
	 * null case, unboxing to long throws a NullPointerException.
	 */
	public Long getCoverageClass1Color() {
		return coverageClass1Color;
	}

	/**
	 * Stores the value with no range or null check. Every counter feeds hashCode, so calling any
	 * setter while the instance is in a HashSet or is a HashMap key leaves it filed under its old
	 * hash, where lookups can no longer find it.
	 */
	public void setCoverageClass1Color(Long coverageClass1Color) {
		this.coverageClass1Color = coverageClass1Color;
	}

	public Long getCoverageClass1Mono() {
		return coverageClass1Mono;
	}

	public void setCoverageClass1Mono(Long coverageClass1Mono) {
		this.coverageClass1Mono = coverageClass1Mono;
	}

	public Long getCoverageClass1Yellow() {
		return coverageClass1Yellow;
	}

	public void setCoverageClass1Yellow(Long coverageClass1Yellow) {
		this.coverageClass1Yellow = coverageClass1Yellow;
	}

	public Long getCoverageClass1Magenta() {
		return coverageClass1Magenta;
	}

	public void setCoverageClass1Magenta(Long coverageClass1Magenta) {
		this.coverageClass1Magenta = coverageClass1Magenta;
	}

	public Long getCoverageClass1Cyan() {
		return coverageClass1Cyan;
	}

	public void setCoverageClass1Cyan(Long coverageClass1Cyan) {
		this.coverageClass1Cyan = coverageClass1Cyan;
	}

	/**
	 * Last class 1 getter. Like the others, it hands back the shared boxed value rather than a
	 * copy, which is harmless because Long is immutable.
	 */
	public Long getCoverageClass1Black() {
		return coverageClass1Black;
	}

	public void setCoverageClass1Black(Long coverageClass1Black) {
		this.coverageClass1Black = coverageClass1Black;
	}

	/**
	 * First getter of the class 2 group; it behaves exactly like the class 1 getters, with a 0L
	 * default.
	 */
	public Long getCoverageClass2Color() {
		return coverageClass2Color;
	}

	/**
	 * Plain assignment. Storing null here makes the fact unequal to one left at 0L, even though
	 * both hash identically.
	 */
	public void setCoverageClass2Color(Long coverageClass2Color) {
		this.coverageClass2Color = coverageClass2Color;
	}

	public Long getCoverageClass2Mono() {
		return coverageClass2Mono;
	}

	public void setCoverageClass2Mono(Long coverageClass2Mono) {
		this.coverageClass2Mono = coverageClass2Mono;
	}

	public Long getCoverageClass2Yellow() {
		return coverageClass2Yellow;
	}

	public void setCoverageClass2Yellow(Long coverageClass2Yellow) {
		this.coverageClass2Yellow = coverageClass2Yellow;
	}

	public Long getCoverageClass2Magenta() {
		return coverageClass2Magenta;
	}

	public void setCoverageClass2Magenta(Long coverageClass2Magenta) {
		this.coverageClass2Magenta = coverageClass2Magenta;
	}

	public Long getCoverageClass2Cyan() {
		return coverageClass2Cyan;
	}

	public void setCoverageClass2Cyan(Long coverageClass2Cyan) {
		this.coverageClass2Cyan = coverageClass2Cyan;
	}

	public Long getCoverageClass2Black() {
		return coverageClass2Black;
	}

	public void setCoverageClass2Black(Long coverageClass2Black) {
		this.coverageClass2Black = coverageClass2Black;
	}

	/**
	 * First getter of the class 3 group, returning 0L until set.
	 */
	public Long getCoverageClass3Color() {
		return coverageClass3Color;
	}

	/**
	 * Same contract as the other counter setters: any Long, including null or a negative number,
	 * is kept unchanged.
	 */
	public void setCoverageClass3Color(Long coverageClass3Color) {
		this.coverageClass3Color = coverageClass3Color;
	}

	public Long getCoverageClass3Mono() {
		return coverageClass3Mono;
	}

	public void setCoverageClass3Mono(Long coverageClass3Mono) {
		this.coverageClass3Mono = coverageClass3Mono;
	}

	public Long getCoverageClass3Yellow() {
		return coverageClass3Yellow;
	}

	public void setCoverageClass3Yellow(Long coverageClass3Yellow) {
		this.coverageClass3Yellow = coverageClass3Yellow;
	}

	public Long getCoverageClass3Magenta() {
		return coverageClass3Magenta;
	}

	public void setCoverageClass3Magenta(Long coverageClass3Magenta) {
		this.coverageClass3Magenta = coverageClass3Magenta;
	}

	public Long getCoverageClass3Cyan() {
		return coverageClass3Cyan;
	}

	public void setCoverageClass3Cyan(Long coverageClass3Cyan) {
		this.coverageClass3Cyan = coverageClass3Cyan;
	}

	public Long getCoverageClass3Black() {
		return coverageClass3Black;
	}

	public void setCoverageClass3Black(Long coverageClass3Black) {
		this.coverageClass3Black = coverageClass3Black;
	}

	/**
	 * First getter of the Large set. It reads only coverageClass1ColorLarge and never falls back
	 * to the plain class 1 value.
	 */
	public Long getCoverageClass1ColorLarge() {
		return coverageClass1ColorLarge;
	}

	/**
	 * Writes only the Large field. The plain coverageClass1Color is untouched, so the two can hold
	 * unrelated numbers.
	 */
	public void setCoverageClass1ColorLarge(Long coverageClass1ColorLarge) {
		this.coverageClass1ColorLarge = coverageClass1ColorLarge;
	}

	public Long getCoverageClass1MonoLarge() {
		return coverageClass1MonoLarge;
	}

	public void setCoverageClass1MonoLarge(Long coverageClass1MonoLarge) {
		this.coverageClass1MonoLarge = coverageClass1MonoLarge;
	}

	public Long getCoverageClass1YellowLarge() {
		return coverageClass1YellowLarge;
	}

	public void setCoverageClass1YellowLarge(Long coverageClass1YellowLarge) {
		this.coverageClass1YellowLarge = coverageClass1YellowLarge;
	}

	public Long getCoverageClass1MagentaLarge() {
		return coverageClass1MagentaLarge;
	}

	public void setCoverageClass1MagentaLarge(Long coverageClass1MagentaLarge) {
		this.coverageClass1MagentaLarge = coverageClass1MagentaLarge;
	}

	public Long getCoverageClass1CyanLarge() {
		return coverageClass1CyanLarge;
	}

	public void setCoverageClass1CyanLarge(Long coverageClass1CyanLarge) {
		this.coverageClass1CyanLarge = coverageClass1CyanLarge;
	}

	public Long getCoverageClass1BlackLarge() {
		return coverageClass1BlackLarge;
	}

	public void setCoverageClass1BlackLarge(Long coverageClass1BlackLarge) {
		this.coverageClass1BlackLarge = coverageClass1BlackLarge;
	}

	/**
	 * Class 2 Large getter, 0L by default.
	 */
	public Long getCoverageClass2ColorLarge() {
		return coverageClass2ColorLarge;
	}

	public void setCoverageClass2ColorLarge(Long coverageClass2ColorLarge) {
		this.coverageClass2ColorLarge = coverageClass2ColorLarge;
	}

	public Long getCoverageClass2MonoLarge() {
		return coverageClass2MonoLarge;
	}

	public void setCoverageClass2MonoLarge(Long coverageClass2MonoLarge) {
		this.coverageClass2MonoLarge = coverageClass2MonoLarge;
	}

	public Long getCoverageClass2YellowLarge() {
		return coverageClass2YellowLarge;
	}

	public void setCoverageClass2YellowLarge(Long coverageClass2YellowLarge) {
		this.coverageClass2YellowLarge = coverageClass2YellowLarge;
	}

	public Long getCoverageClass2MagentaLarge() {
		return coverageClass2MagentaLarge;
	}

	public void setCoverageClass2MagentaLarge(Long coverageClass2MagentaLarge) {
		this.coverageClass2MagentaLarge = coverageClass2MagentaLarge;
	}

	public Long getCoverageClass2CyanLarge() {
		return coverageClass2CyanLarge;
	}

	public void setCoverageClass2CyanLarge(Long coverageClass2CyanLarge) {
		this.coverageClass2CyanLarge = coverageClass2CyanLarge;
	}

	public Long getCoverageClass2BlackLarge() {
		return coverageClass2BlackLarge;
	}

	public void setCoverageClass2BlackLarge(Long coverageClass2BlackLarge) {
		this.coverageClass2BlackLarge = coverageClass2BlackLarge;
	}

	/**
	 * Class 3 Large getter, 0L by default.
	 */
	public Long getCoverageClass3ColorLarge() {
		return coverageClass3ColorLarge;
	}

	public void setCoverageClass3ColorLarge(Long coverageClass3ColorLarge) {
		this.coverageClass3ColorLarge = coverageClass3ColorLarge;
	}

	public Long getCoverageClass3MonoLarge() {
		return coverageClass3MonoLarge;
	}

	public void setCoverageClass3MonoLarge(Long coverageClass3MonoLarge) {
		this.coverageClass3MonoLarge = coverageClass3MonoLarge;
	}

	public Long getCoverageClass3YellowLarge() {
		return coverageClass3YellowLarge;
	}

	public void setCoverageClass3YellowLarge(Long coverageClass3YellowLarge) {
		this.coverageClass3YellowLarge = coverageClass3YellowLarge;
	}

	public Long getCoverageClass3MagentaLarge() {
		return coverageClass3MagentaLarge;
	}

	public void setCoverageClass3MagentaLarge(Long coverageClass3MagentaLarge) {
		this.coverageClass3MagentaLarge = coverageClass3MagentaLarge;
	}

	public Long getCoverageClass3CyanLarge() {
		return coverageClass3CyanLarge;
	}

	public void setCoverageClass3CyanLarge(Long coverageClass3CyanLarge) {
		this.coverageClass3CyanLarge = coverageClass3CyanLarge;
	}

	public Long getCoverageClass3BlackLarge() {
		return coverageClass3BlackLarge;
	}

	/**
	 * Last counter setter. After it, the class holds no further counter fields, so a new counter
	 * would need its own getter and setter pair here as well as entries in toString, hashCode and
	 * equals.
	 */
	public void setCoverageClass3BlackLarge(Long coverageClass3BlackLarge) {
		this.coverageClass3BlackLarge = coverageClass3BlackLarge;
	}


	/**
	 * Returns null until setDeviceResourceId has been called, since this field has no zero
	 * default.
	 */
	public Long getDeviceResourceId() {
        return deviceResourceId;
    }

    /**
     * Changes a field used by hashCode and equals, so it should be set before the fact is placed
     * in a hash-based collection.
     */
    public void setDeviceResourceId(Long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    /**
     * Lists every field in declaration order: the id, then the range, then the plain counters
     * class by class, then the Large counters class by class.
     */
    @Override
    public String toString() {
        // String concatenation renders null as the text null. A fresh fact therefore reads
        // "deviceResourceId=null, coverageCountRange=null", with 0 for each counter. The range is
        // printed through its own toString.
        return "DeviceCoverageCountFact [deviceResourceId=" + deviceResourceId + ", coverageCountRange="
                + coverageCountRange + ", coverageClass1Color=" + coverageClass1Color + ", coverageClass1Mono="
                + coverageClass1Mono + ", coverageClass1Yellow=" + coverageClass1Yellow + ", coverageClass1Magenta="
                + coverageClass1Magenta + ", coverageClass1Cyan=" + coverageClass1Cyan + ", coverageClass1Black="
                + coverageClass1Black + ", coverageClass2Color=" + coverageClass2Color + ", coverageClass2Mono="
                + coverageClass2Mono + ", coverageClass2Yellow=" + coverageClass2Yellow + ", coverageClass2Magenta="
                + coverageClass2Magenta + ", coverageClass2Cyan=" + coverageClass2Cyan + ", coverageClass2Black="
                + coverageClass2Black + ", coverageClass3Color=" + coverageClass3Color + ", coverageClass3Mono="
                + coverageClass3Mono + ", coverageClass3Yellow=" + coverageClass3Yellow + ", coverageClass3Magenta="
                + coverageClass3Magenta + ", coverageClass3Cyan=" + coverageClass3Cyan + ", coverageClass3Black="
                + coverageClass3Black + ", coverageClass1ColorLarge=" + coverageClass1ColorLarge
                + ", coverageClass1MonoLarge=" + coverageClass1MonoLarge + ", coverageClass1YellowLarge="
                + coverageClass1YellowLarge + ", coverageClass1MagentaLarge=" + coverageClass1MagentaLarge
                + ", coverageClass1CyanLarge=" + coverageClass1CyanLarge + ", coverageClass1BlackLarge="
                + coverageClass1BlackLarge + ", coverageClass2ColorLarge=" + coverageClass2ColorLarge
                + ", coverageClass2MonoLarge=" + coverageClass2MonoLarge + ", coverageClass2YellowLarge="
                + coverageClass2YellowLarge + ", coverageClass2MagentaLarge=" + coverageClass2MagentaLarge
                + ", coverageClass2CyanLarge=" + coverageClass2CyanLarge + ", coverageClass2BlackLarge="
                + coverageClass2BlackLarge + ", coverageClass3ColorLarge=" + coverageClass3ColorLarge
                + ", coverageClass3MonoLarge=" + coverageClass3MonoLarge + ", coverageClass3YellowLarge="
                + coverageClass3YellowLarge + ", coverageClass3MagentaLarge=" + coverageClass3MagentaLarge
                + ", coverageClass3CyanLarge=" + coverageClass3CyanLarge + ", coverageClass3BlackLarge="
                + coverageClass3BlackLarge + "]";
    }

    /**
     * Combines all thirty-eight fields with the usual multiply-by-31-and-add scheme, so any field
     * that equals compares also changes the hash. This keeps the rule that equal facts have equal
     * hash codes, which HashMap and HashSet rely on.
     */
    @Override
    public int hashCode() {
        // For two fields holding 5 and 7, the result goes from 1 to 31*1+5 = 36, then to 31*36+7 =
        // 1123. Multiplication overflow simply wraps around in int arithmetic.
        final int prime = 31;
        int result = 1;
        // Fields are visited alphabetically (Black, BlackLarge, Color, ColorLarge and so on), not
        // in declaration order, and equals follows the same order. Long.hashCode is (int)(value ^
        // (value >>> 32)), so both 0L and null contribute 0.
        result = prime * result + ((coverageClass1Black == null) ? 0 : coverageClass1Black.hashCode());
        result = prime * result + ((coverageClass1BlackLarge == null) ? 0 : coverageClass1BlackLarge.hashCode());
        result = prime * result + ((coverageClass1Color == null) ? 0 : coverageClass1Color.hashCode());
        result = prime * result + ((coverageClass1ColorLarge == null) ? 0 : coverageClass1ColorLarge.hashCode());
        result = prime * result + ((coverageClass1Cyan == null) ? 0 : coverageClass1Cyan.hashCode());
        result = prime * result + ((coverageClass1CyanLarge == null) ? 0 : coverageClass1CyanLarge.hashCode());
        result = prime * result + ((coverageClass1Magenta == null) ? 0 : coverageClass1Magenta.hashCode());
        result = prime * result + ((coverageClass1MagentaLarge == null) ? 0 : coverageClass1MagentaLarge.hashCode());
        result = prime * result + ((coverageClass1Mono == null) ? 0 : coverageClass1Mono.hashCode());
        result = prime * result + ((coverageClass1MonoLarge == null) ? 0 : coverageClass1MonoLarge.hashCode());
        result = prime * result + ((coverageClass1Yellow == null) ? 0 : coverageClass1Yellow.hashCode());
        result = prime * result + ((coverageClass1YellowLarge == null) ? 0 : coverageClass1YellowLarge.hashCode());
        // Class 2 fields, in the same alphabetical order as class 1. Because each step multiplies
        // by 31, swapping two values between fields usually changes the hash.
        result = prime * result + ((coverageClass2Black == null) ? 0 : coverageClass2Black.hashCode());
        result = prime * result + ((coverageClass2BlackLarge == null) ? 0 : coverageClass2BlackLarge.hashCode());
        result = prime * result + ((coverageClass2Color == null) ? 0 : coverageClass2Color.hashCode());
        result = prime * result + ((coverageClass2ColorLarge == null) ? 0 : coverageClass2ColorLarge.hashCode());
        result = prime * result + ((coverageClass2Cyan == null) ? 0 : coverageClass2Cyan.hashCode());
        result = prime * result + ((coverageClass2CyanLarge == null) ? 0 : coverageClass2CyanLarge.hashCode());
        result = prime * result + ((coverageClass2Magenta == null) ? 0 : coverageClass2Magenta.hashCode());
        result = prime * result + ((coverageClass2MagentaLarge == null) ? 0 : coverageClass2MagentaLarge.hashCode());
        result = prime * result + ((coverageClass2Mono == null) ? 0 : coverageClass2Mono.hashCode());
        result = prime * result + ((coverageClass2MonoLarge == null) ? 0 : coverageClass2MonoLarge.hashCode());
        result = prime * result + ((coverageClass2Yellow == null) ? 0 : coverageClass2Yellow.hashCode());
        result = prime * result + ((coverageClass2YellowLarge == null) ? 0 : coverageClass2YellowLarge.hashCode());
        // Class 3 fields close the counter part of the sum. With all counters still at 0L, the
        // running result after these lines is 31 raised to the thirty-sixth power, wrapped to int.
        result = prime * result + ((coverageClass3Black == null) ? 0 : coverageClass3Black.hashCode());
        result = prime * result + ((coverageClass3BlackLarge == null) ? 0 : coverageClass3BlackLarge.hashCode());
        result = prime * result + ((coverageClass3Color == null) ? 0 : coverageClass3Color.hashCode());
        result = prime * result + ((coverageClass3ColorLarge == null) ? 0 : coverageClass3ColorLarge.hashCode());
        result = prime * result + ((coverageClass3Cyan == null) ? 0 : coverageClass3Cyan.hashCode());
        result = prime * result + ((coverageClass3CyanLarge == null) ? 0 : coverageClass3CyanLarge.hashCode());
        result = prime * result + ((coverageClass3Magenta == null) ? 0 : coverageClass3Magenta.hashCode());
        result = prime * result + ((coverageClass3MagentaLarge == null) ? 0 : coverageClass3MagentaLarge.hashCode());
        result = prime * result + ((coverageClass3Mono == null) ? 0 : coverageClass3Mono.hashCode());
        result = prime * result + ((coverageClass3MonoLarge == null) ? 0 : coverageClass3MonoLarge.hashCode());
        result = prime * result + ((coverageClass3Yellow == null) ? 0 : coverageClass3Yellow.hashCode());
        result = prime * result + ((coverageClass3YellowLarge == null) ? 0 : coverageClass3YellowLarge.hashCode());
        // The range contributes its own hashCode, or 0 when null. Instances that match under the
        // identity comparison in equals are the same object, so they always agree here.
        result = prime * result + ((coverageCountRange == null) ? 0 : coverageCountRange.hashCode());
        // The id is mixed in last; when it is null it adds 0, like any other null field.
        result = prime * result + ((deviceResourceId == null) ? 0 : deviceResourceId.hashCode());
        return result;
    }

    /**
     * Field-by-field value equality over all thirty-eight fields, in the same order that hashCode
     * uses.
     */
    @Override
    public boolean equals(Object obj) {
        // Identity shortcut: an object always equals itself, which also skips all the field
        // checks.
        if (this == obj)
            return true;
        // Comparing against null must return false rather than throw.
        if (obj == null)
            return false;
        // getClass rather than instanceof, so a subclass instance is never equal to a plain
        // DeviceCoverageCountFact, and the relation stays symmetric.
        if (getClass() != obj.getClass())
            return false;
        // The cast cannot fail, because the class check above passed.
        DeviceCoverageCountFact other = (DeviceCoverageCountFact) obj;
        // Each counter block follows one pattern. A null matches only null; otherwise Long.equals
        // compares the numeric values. Comparing with == would compare boxes and could fail for
        // equal values outside the small cached range.
        if (coverageClass1Black == null) {
            if (other.coverageClass1Black != null)
                return false;
        } else if (!coverageClass1Black.equals(other.coverageClass1Black))
            return false;
        // A Large field is compared separately from its plain counterpart, so equal plain counts
        // with different Large counts still return false.
        if (coverageClass1BlackLarge == null) {
            if (other.coverageClass1BlackLarge != null)
                return false;
        } else if (!coverageClass1BlackLarge.equals(other.coverageClass1BlackLarge))
            return false;
        if (coverageClass1Color == null) {
            if (other.coverageClass1Color != null)
                return false;
        } else if (!coverageClass1Color.equals(other.coverageClass1Color))
            return false;
        if (coverageClass1ColorLarge == null) {
            if (other.coverageClass1ColorLarge != null)
                return false;
        } else if (!coverageClass1ColorLarge.equals(other.coverageClass1ColorLarge))
            return false;
        if (coverageClass1Cyan == null) {
            if (other.coverageClass1Cyan != null)
                return false;
        } else if (!coverageClass1Cyan.equals(other.coverageClass1Cyan))
            return false;
        if (coverageClass1CyanLarge == null) {
            if (other.coverageClass1CyanLarge != null)
                return false;
        } else if (!coverageClass1CyanLarge.equals(other.coverageClass1CyanLarge))
            return false;
        if (coverageClass1Magenta == null) {
            if (other.coverageClass1Magenta != null)
                return false;
        } else if (!coverageClass1Magenta.equals(other.coverageClass1Magenta))
            return false;
        // The first mismatch returns at once, so later fields are never read once a difference is
        // found.
        if (coverageClass1MagentaLarge == null) {
            if (other.coverageClass1MagentaLarge != null)
                return false;
        } else if (!coverageClass1MagentaLarge.equals(other.coverageClass1MagentaLarge))
            return false;
        if (coverageClass1Mono == null) {
            if (other.coverageClass1Mono != null)
                return false;
        } else if (!coverageClass1Mono.equals(other.coverageClass1Mono))
            return false;
        if (coverageClass1MonoLarge == null) {
            if (other.coverageClass1MonoLarge != null)
                return false;
        } else if (!coverageClass1MonoLarge.equals(other.coverageClass1MonoLarge))
            return false;
        if (coverageClass1Yellow == null) {
            if (other.coverageClass1Yellow != null)
                return false;
        } else if (!coverageClass1Yellow.equals(other.coverageClass1Yellow))
            return false;
        if (coverageClass1YellowLarge == null) {
            if (other.coverageClass1YellowLarge != null)
                return false;
        } else if (!coverageClass1YellowLarge.equals(other.coverageClass1YellowLarge))
            return false;
        // Class 2 blocks start here, with the same null handling as class 1.
        if (coverageClass2Black == null) {
            if (other.coverageClass2Black != null)
                return false;
        } else if (!coverageClass2Black.equals(other.coverageClass2Black))
            return false;
        if (coverageClass2BlackLarge == null) {
            if (other.coverageClass2BlackLarge != null)
                return false;
        } else if (!coverageClass2BlackLarge.equals(other.coverageClass2BlackLarge))
            return false;
        if (coverageClass2Color == null) {
            if (other.coverageClass2Color != null)
                return false;
        } else if (!coverageClass2Color.equals(other.coverageClass2Color))
            return false;
        if (coverageClass2ColorLarge == null) {
            if (other.coverageClass2ColorLarge != null)
                return false;
        } else if (!coverageClass2ColorLarge.equals(other.coverageClass2ColorLarge))
            return false;
        if (coverageClass2Cyan == null) {
            if (other.coverageClass2Cyan != null)
                return false;
        } else if (!coverageClass2Cyan.equals(other.coverageClass2Cyan))
            return false;
        if (coverageClass2CyanLarge == null) {
            if (other.coverageClass2CyanLarge != null)
                return false;
        } else if (!coverageClass2CyanLarge.equals(other.coverageClass2CyanLarge))
            return false;
        if (coverageClass2Magenta == null) {
            if (other.coverageClass2Magenta != null)
                return false;
        } else if (!coverageClass2Magenta.equals(other.coverageClass2Magenta))
            return false;
        if (coverageClass2MagentaLarge == null) {
            if (other.coverageClass2MagentaLarge != null)
                return false;
        } else if (!coverageClass2MagentaLarge.equals(other.coverageClass2MagentaLarge))
            return false;
        if (coverageClass2Mono == null) {
            if (other.coverageClass2Mono != null)
                return false;
        } else if (!coverageClass2Mono.equals(other.coverageClass2Mono))
            return false;
        if (coverageClass2MonoLarge == null) {
            if (other.coverageClass2MonoLarge != null)
                return false;
        } else if (!coverageClass2MonoLarge.equals(other.coverageClass2MonoLarge))
            return false;
        if (coverageClass2Yellow == null) {
            if (other.coverageClass2Yellow != null)
                return false;
        } else if (!coverageClass2Yellow.equals(other.coverageClass2Yellow))
            return false;
        if (coverageClass2YellowLarge == null) {
            if (other.coverageClass2YellowLarge != null)
                return false;
        } else if (!coverageClass2YellowLarge.equals(other.coverageClass2YellowLarge))
            return false;
        // Class 3 blocks, still in the alphabetical order shared with hashCode.
        if (coverageClass3Black == null) {
            if (other.coverageClass3Black != null)
                return false;
        } else if (!coverageClass3Black.equals(other.coverageClass3Black))
            return false;
        if (coverageClass3BlackLarge == null) {
            if (other.coverageClass3BlackLarge != null)
                return false;
        } else if (!coverageClass3BlackLarge.equals(other.coverageClass3BlackLarge))
            return false;
        if (coverageClass3Color == null) {
            if (other.coverageClass3Color != null)
                return false;
        } else if (!coverageClass3Color.equals(other.coverageClass3Color))
            return false;
        if (coverageClass3ColorLarge == null) {
            if (other.coverageClass3ColorLarge != null)
                return false;
        } else if (!coverageClass3ColorLarge.equals(other.coverageClass3ColorLarge))
            return false;
        if (coverageClass3Cyan == null) {
            if (other.coverageClass3Cyan != null)
                return false;
        } else if (!coverageClass3Cyan.equals(other.coverageClass3Cyan))
            return false;
        if (coverageClass3CyanLarge == null) {
            if (other.coverageClass3CyanLarge != null)
                return false;
        } else if (!coverageClass3CyanLarge.equals(other.coverageClass3CyanLarge))
            return false;
        if (coverageClass3Magenta == null) {
            if (other.coverageClass3Magenta != null)
                return false;
        } else if (!coverageClass3Magenta.equals(other.coverageClass3Magenta))
            return false;
        if (coverageClass3MagentaLarge == null) {
            if (other.coverageClass3MagentaLarge != null)
                return false;
        } else if (!coverageClass3MagentaLarge.equals(other.coverageClass3MagentaLarge))
            return false;
        if (coverageClass3Mono == null) {
            if (other.coverageClass3Mono != null)
                return false;
        } else if (!coverageClass3Mono.equals(other.coverageClass3Mono))
            return false;
        if (coverageClass3MonoLarge == null) {
            if (other.coverageClass3MonoLarge != null)
                return false;
        } else if (!coverageClass3MonoLarge.equals(other.coverageClass3MonoLarge))
            return false;
        if (coverageClass3Yellow == null) {
            if (other.coverageClass3Yellow != null)
                return false;
        } else if (!coverageClass3Yellow.equals(other.coverageClass3Yellow))
            return false;
        if (coverageClass3YellowLarge == null) {
            if (other.coverageClass3YellowLarge != null)
                return false;
        } else if (!coverageClass3YellowLarge.equals(other.coverageClass3YellowLarge))
            return false;
        // The range is the only field compared by reference; two distinct range objects never
        // match here, whatever their contents.
        if (coverageCountRange != other.coverageCountRange)
            return false;
        // The id gets the same null-safe value comparison as the counters.
        if (deviceResourceId == null) {
            if (other.deviceResourceId != null)
                return false;
        } else if (!deviceResourceId.equals(other.deviceResourceId))
            return false;
        // Reached only when every field matched. For example, two freshly built facts pass: every
        // counter is 0L, both ranges are null so != is false, and both ids are null.
        return true;
    }    
}
