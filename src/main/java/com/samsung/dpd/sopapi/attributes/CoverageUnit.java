/*
 * Holds one coverage count record: an index, a Colorant, a PageType, a CountClass, a Long count
 * and the CoverageCountRange in force. A unit can start empty and be filled by setters, be built
 * from five values with the range left null, or be copied field by field. equals and hashCode
 * cover all six fields, while toString leaves out index.
 */
package com.samsung.dpd.sopapi.attributes;

import java.io.Serializable;

public class CoverageUnit implements Serializable
{
    /**
     * Fixed Java serialization version; changing it makes earlier serialized CoverageUnit data
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4975009921690773508L;

    public enum Colorant
    {
        colorTotal, monoTotal, colorYellow, colorMagenta, colorCyan, colorBlack,
        notSupported;
    }

    public enum PageType
    {
        normalPage, largePage, notSupported;

    }

    public enum CountClass
    {
        classOne, classTwo, classThree, notSupported;
    }

    private CoverageCountRange coverageCountRange;
    /**
     * Boxed Integer, so it may be null; equals therefore compares it with Integer.equals, since
     * equal Integer values need not be the same object.
     */
    private Integer index;
    private Colorant colorant;
    private PageType pageType;
    private CountClass countClass;
    /**
     * Boxed Long, null allowed; compared in equals the same null-safe way as index.
     */
    private Long countValue;

    public CoverageUnit()
    {

    }

    /**
     * Sets every field except coverageCountRange, which stays null until setCoverageCountRange is
     * called.
     */
    public CoverageUnit(Integer index, Colorant colorant, PageType pageType, CountClass countClass,
            Long countValue)
    {
        this.index = index;
        this.colorant = colorant;
        this.pageType = pageType;
        this.countClass = countClass;
        this.countValue = countValue;
    }

    /**
     * Copies all six fields, range included. They are enums or immutable boxed numbers, so the
     * copy shares no mutable state; a null source throws NullPointerException.
     */
    public CoverageUnit(CoverageUnit source)
    {
        this.coverageCountRange = source.coverageCountRange;
        this.index = source.index;
        this.colorant = source.colorant;
        this.pageType = source.pageType;
        this.countClass = source.countClass;
        this.countValue = source.countValue;
    }

    public Integer getIndex()
    {
        return index;
    }

    public void setIndex(Integer index)
    {
        this.index = index;
    }

    public Colorant getColorant()
    {
        return colorant;
    }

    public void setColorant(Colorant colorant)
    {
        this.colorant = colorant;
    }

    public PageType getPageType()
    {
        return pageType;
    }

    public void setPageType(PageType pageType)
    {
        this.pageType = pageType;
    }

    public CountClass getCountClass()
    {
        return countClass;
    }

    public void setCountClass(CountClass countClass)
    {
        this.countClass = countClass;
    }

    public Long getCountValue()
    {
        return countValue;
    }

    public void setCountValue(Long countValue)
    {
        this.countValue = countValue;
    }

    public CoverageCountRange getCoverageCountRange()
    {
        return coverageCountRange;
    }

    public void setCoverageCountRange(CoverageCountRange coverageCountRange)
    {
        this.coverageCountRange = coverageCountRange;
    }

    @Override
    public int hashCode()
    {
        // Standard fold starting at 1 with multiplier 31, null fields adding 0, so all six null
        // gives 31^6 = 887503681.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((colorant == null) ? 0 : colorant.hashCode());
        result = prime * result + ((countClass == null) ? 0 : countClass.hashCode());
        result = prime * result + ((countValue == null) ? 0 : countValue.hashCode());
        result =
            prime * result + ((coverageCountRange == null) ? 0 : coverageCountRange.hashCode());
        result = prime * result + ((index == null) ? 0 : index.hashCode());
        result = prime * result + ((pageType == null) ? 0 : pageType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // A class check, not instanceof, so a subclass instance never equals a plain CoverageUnit.
        if (getClass() != obj.getClass())
            return false;
        CoverageUnit other = (CoverageUnit) obj;
        // Enum fields compare by reference, which matches value equality for enum constants.
        if (colorant != other.colorant)
            return false;
        if (countClass != other.countClass)
            return false;
        // Null-safe compare: two nulls match, and 5L against a separately boxed 5L matches through
        // Long.equals.
        if (countValue == null)
        {
            if (other.countValue != null)
                return false;
        }
        else if (!countValue.equals(other.countValue))
            return false;
        if (coverageCountRange != other.coverageCountRange)
            return false;
        if (index == null)
        {
            if (other.index != null)
                return false;
        }
        else if (!index.equals(other.index))
            return false;
        if (pageType != other.pageType)
            return false;
        return true;
    }

    @Override
    public String toString()
    {
        // index is not printed, so units that differ only in index produce the same text.
        return "CoverageUnit [coverageCountRange=" + coverageCountRange + ", colorant=" + colorant
                + ", pageType=" + pageType + ", countClass=" + countClass + ", countValue="
                + countValue + "]";
    }

}
