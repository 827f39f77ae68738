/*
 * Represents one device's coverage counts for a colorant and a coverage count range as a value
 * object. Besides the plain getters and setters, it defines equality, hashing and a text form over
 * all nine fields, so two facts with the same device, colorant, range and counts behave as the
 * same element in hash-based sets or as map keys. The six counts start at zero, so a fact that is
 * only partly filled still reports numbers rather than null.
 */
package com.samsung.solution.app.reports.central.localapi.coverage.model;

import com.samsung.dpd.sopapi.attributes.CoverageCountRange;
import com.samsung.dpd.sopapi.attributes.CoverageUnit;

public class CoverageCountFact {
    private Long deviceResourceId;

    private CoverageUnit.Colorant colorant;

    private CoverageCountRange coverageCountRange;

    /**
     * Defaulting to 0L differs from the aggregate class, where counts start null; a setter can
     * still store null, which hashCode and equals both accept.
     */
    private Long class1Count = 0l;

    private Long class2Count = 0l;

    private Long class3Count = 0l;

    private Long class1CountLarge = 0l;

    private Long class2CountLarge = 0l;

    private Long class3CountLarge = 0l;

    public Long getDeviceResourceId() {
        return this.deviceResourceId;
    }

    public CoverageUnit.Colorant getColorant() {
        return this.colorant;
    }

    public CoverageCountRange getCoverageCountRange() {
        return this.coverageCountRange;
    }

    public Long getClass1Count() {
        return this.class1Count;
    }

    public Long getClass2Count() {
        return this.class2Count;
    }

    public Long getClass3Count() {
        return this.class3Count;
    }

    public Long getClass1CountLarge() {
        return this.class1CountLarge;
    }

    public Long getClass2CountLarge() {
        return this.class2CountLarge;
    }

    public Long getClass3CountLarge() {
        return this.class3CountLarge;
    }

    public void setDeviceResourceId(Long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    public void setColorant(CoverageUnit.Colorant colorant) {
        this.colorant = colorant;
    }

    public void setCoverageCountRange(CoverageCountRange coverageCountRange) {
        this.coverageCountRange = coverageCountRange;
    }

    public void setClass1Count(Long class1Count) {
        this.class1Count = class1Count;
    }

    public void setClass2Count(Long class2Count) {
        this.class2Count = class2Count;
    }

    public void setClass3Count(Long class3Count) {
        this.class3Count = class3Count;
    }

    public void setClass1CountLarge(Long class1CountLarge) {
        this.class1CountLarge = class1CountLarge;
    }

    public void setClass2CountLarge(Long class2CountLarge) {
        this.class2CountLarge = class2CountLarge;
    }

    public void setClass3CountLarge(Long class3CountLarge) {
        this.class3CountLarge = class3CountLarge;
    }

    /**
     * Folds all nine fields into one value with the multiply-by-31 chain, a null field adding 0;
     * for example with only class1Count set to 2 and every other field null, the result starts at
     * 31*1+2 = 33 and is then multiplied by 31 eight more times. Any field added to equals must be
     * added here too, or equal facts could hash apart.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((class1Count == null) ? 0 : class1Count.hashCode());
        result = prime * result + ((class1CountLarge == null) ? 0 : class1CountLarge.hashCode());
        result = prime * result + ((class2Count == null) ? 0 : class2Count.hashCode());
        result = prime * result + ((class2CountLarge == null) ? 0 : class2CountLarge.hashCode());
        result = prime * result + ((class3Count == null) ? 0 : class3Count.hashCode());
        result = prime * result + ((class3CountLarge == null) ? 0 : class3CountLarge.hashCode());
        result = prime * result + ((colorant == null) ? 0 : colorant.hashCode());
        result = prime * result + ((coverageCountRange == null) ? 0 : coverageCountRange.hashCode());
        result = prime * result + ((deviceResourceId == null) ? 0 : deviceResourceId.hashCode());
        return result;
    }

    /**
     * Compares field by field and returns at the first mismatch; the exact-class test means an
     * instance of a subclass is never equal to a plain fact, even with equal fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CoverageCountFact other = (CoverageCountFact) obj;
        // Each Long is compared by value through equals, so two separately boxed 500L counts
        // match; two nulls also match, while null against a number does not.
        if (class1Count == null) {
            if (other.class1Count != null) {
                return false;
            }
        }
        else if (!class1Count.equals(other.class1Count)) {
            return false;
        }
        if (class1CountLarge == null) {
            if (other.class1CountLarge != null) {
                return false;
            }
        }
        else if (!class1CountLarge.equals(other.class1CountLarge)) {
            return false;
        }
        if (class2Count == null) {
            if (other.class2Count != null) {
                return false;
            }
        }
        else if (!class2Count.equals(other.class2Count)) {
            return false;
        }
        if (class2CountLarge == null) {
            if (other.class2CountLarge != null) {
                return false;
            }
        }
        else if (!class2CountLarge.equals(other.class2CountLarge)) {
            return false;
        }
        if (class3Count == null) {
            if (other.class3Count != null) {
                return false;
            }
        }
        else if (!class3Count.equals(other.class3Count)) {
            return false;
        }
        if (class3CountLarge == null) {
            if (other.class3CountLarge != null) {
                return false;
            }
        }
        else if (!class3CountLarge.equals(other.class3CountLarge)) {
            return false;
        }
        // Colorant and range are compared by reference with !=, not equals, so they match only
        // when both point to the same instance or both are null.
        if (colorant != other.colorant) {
            return false;
        }
        if (coverageCountRange != other.coverageCountRange) {
            return false;
        }
        // The device id is checked last, so a fact differing only in device still goes through
        // every count comparison first.
        if (deviceResourceId == null) {
            if (other.deviceResourceId != null) {
                return false;
            }
        }
        else if (!deviceResourceId.equals(other.deviceResourceId)) {
            return false;
        }
        return true;
    }

    /**
     * Prints all nine fields in declaration order, using each field's own toString and "null" for
     * unset references.
     */
    @Override
    public String toString() {
        return "CoverageCountFact [deviceResourceId=" + this.deviceResourceId + ", colorant=" + this.colorant + ", coverageCountRange=" + this.coverageCountRange + ", class1Count=" + this.class1Count + ", class2Count="
                + this.class2Count + ", class3Count=" + this.class3Count + ", class1CountLarge=" + this.class1CountLarge + ", class2CountLarge=" + this.class2CountLarge + ", class3CountLarge=" + this.class3CountLarge
                + "]";
    }
}
