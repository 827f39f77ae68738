/*
 * Mutable holder for one counter reading: a Long value tagged by job type, media size, unit,
 * duplex mode and color, each typed by a nested enum and all starting null. equals and hashCode
 * cover all six fields, so two readings match only when the value and every tag agree.
 */
package com.samsung.dpd.sopapi.attributes;

public class Counter {
    private JobType     jobType;
    private MediaSize   mediaSize;
    private Unit        unit;
    private Duplex      duplex;
    private Color       color;
    /**
     * Boxed, so a reading can be absent (null), which differs from a reading of zero in equals.
     */
    private Long      value;
    
    public enum JobType{
        PRINT,
        COPY,
        FAX_IN,
        FAX_OUT,
        SCAN,
        REPORT,
        DIGITAL_SEND,
        DIGITAL_RECEIVE,
        LOCAL_STORAGE;
    }
    
    public enum MediaSize{
        SMALL,
        LARGE,
        LETTER,
        LEGAL,
        A4,
        EXECUTIVE,
        JISB5,
		ISOB5,
		COM10,
		MONARCH,
		DL,
		C5,
		POSTA6,
		C6,
		FOLIO,
		A5,
		STATEMENT,
		A6,
		LEDGER,
		A3,
		JISB4,
		JPOST,
		JPOSTD,
		CUSTOM,
		LETTERP,
		A4P,
		JISB5P,
		A5P,
		EXECUTIVEP,
		STATEMENTP,
		A3OVER,
		B5ENVELOPE;
    }
    
    /**
     * Says how value is measured; value itself carries no unit, so it is read correctly only
     * together with this tag.
     */
    public enum Unit{
    	OTHER,
    	UNKNOWN,
    	TEN_THOUSANDTHS_OF_INCHES,
    	MICROMETERS,
    	IMPRESSIONS,
    	SHEETS,
    	HOURS,
    	THOUSANDTHS_OF_OUNCES,
    	TENTHS_OF_GRAMS,
    	HUNDRETHS_OF_FLUID_OUNCES,
    	TENTHS_OF_MILLILITERS,
    	FEET,
    	METERS,
    	ITEMS,
    	PERCENT;
    }
    
    public enum Duplex{
        SIMPLEX,
        DUPLEX,
        DUPLEX_SINGLE;
    }
    
    public enum Color{
        FULL_COLOR,
        SINGLE_COLOR,
        MONO_COLOR;
    }

	public JobType getJobType() {
		return jobType;
	}


	public void setJobType(JobType jobType) {
		this.jobType = jobType;
	}


	public MediaSize getMediaSize() {
		return mediaSize;
	}


	public void setMediaSize(MediaSize mediaSize) {
		this.mediaSize = mediaSize;
	}


	public Unit getUnit() {
		return unit;
	}


	public void setUnit(Unit unit) {
		this.unit = unit;
	}


	public Duplex getDuplex() {
		return duplex;
	}


	public void setDuplex(Duplex duplex) {
		this.duplex = duplex;
	}


	public Color getColor() {
		return color;
	}


	public void setColor(Color color) {
		this.color = color;
	}


	public Long getValue() {
		return value;
	}


	public void setValue(Long value) {
		this.value = value;
	}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Counter)) return false;

        Counter counter = (Counter) o;

        if (color != counter.color) return false;
        if (duplex != counter.duplex) return false;
        if (jobType != counter.jobType) return false;
        if (mediaSize != counter.mediaSize) return false;
        if (unit != counter.unit) return false;
        // Long.equals compares numeric value, where == on two boxed Longs could fail for equal
        // numbers held in separate objects.
        if (value != null ? !value.equals(counter.value) : counter.value != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Field order here fixes the hash; with only value set to 5, result stays 0 through the
        // enums and the last step gives Long.hashCode(5) = 5.
        int result = jobType != null ? jobType.hashCode() : 0;
        result = 31 * result + (mediaSize != null ? mediaSize.hashCode() : 0);
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        result = 31 * result + (duplex != null ? duplex.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

}
