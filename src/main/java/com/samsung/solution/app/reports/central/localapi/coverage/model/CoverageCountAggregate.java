/*
 * Holds one aggregated coverage row as a mutable bean: a resource id, a foreign resource id, a
 * colorant, a coverage count range and three class counts, each with a separate large variant.
 * Every field is read and written only through its plain getter and setter, and nothing is
 * validated or computed here. The string constants spell the property names of the fields, so a
 * field can be named through a shared constant instead of a repeated literal.
 */
package com.samsung.solution.app.reports.central.localapi.coverage.model;

import com.samsung.dpd.sopapi.attributes.CoverageCountRange;
import com.samsung.dpd.sopapi.attributes.CoverageUnit;

public class CoverageCountAggregate {

    /**
     * Its value is the name of the foreignResourceId field, not resourceId; no constant names
     * resourceId.
     */
    public static final String DEVICE_ID = "foreignResourceId";

    public static final String COLORANT_ID = "colorant";

    public static final String COVERAGE_COUNT_RANGE_ID = "coverageCountRange";

    /**
     * The class counts and their large variants below follow the same rule: each constant's value
     * equals the name of the field it stands for.
     */
    public static final String CLASS_1_COUNT_ID = "class1Count";

    public static final String CLASS_2_COUNT_ID = "class2Count";

    public static final String CLASS_3_COUNT_ID = "class3Count";

    public static final String CLASS_1_COUNT_LARGE_ID = "class1CountLarge";

    public static final String CLASS_2_COUNT_LARGE_ID = "class2CountLarge";

    public static final String CLASS_3_COUNT_LARGE_ID = "class3CountLarge";

    /**
     * Every count and id is a boxed Long with no initial value, so a fresh aggregate returns null
     * from each getter until a setter runs.
     */
    private Long resourceId;

    private Long foreignResourceId;

    private CoverageUnit.Colorant colorant;

    private CoverageCountRange coverageCountRange;

    private Long class1Count;

    private Long class2Count;

    private Long class3Count;

    private Long class1CountLarge;

    private Long class2CountLarge;

    private Long class3CountLarge;

    public CoverageUnit.Colorant getColorant() {
        return this.colorant;
    }

    public void setColorant(CoverageUnit.Colorant colorant) {
        this.colorant = colorant;
    }

    public CoverageCountRange getCoverageCountRange() {
        return this.coverageCountRange;
    }

    public void setCoverageCountRange(CoverageCountRange coverageCountRange) {
        this.coverageCountRange = coverageCountRange;
    }

    public Long getClass1Count() {
        return this.class1Count;
    }

    public void setClass1Count(Long class1Count) {
        this.class1Count = class1Count;
    }

    public Long getClass2Count() {
        return this.class2Count;
    }

    public void setClass2Count(Long class2Count) {
        this.class2Count = class2Count;
    }

    public Long getClass3Count() {
        return this.class3Count;
    }

    public void setClass3Count(Long class3Count) {
        this.class3Count = class3Count;
    }

    public Long getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getClass1CountLarge() {
        return this.class1CountLarge;
    }

    public void setClass1CountLarge(Long class1CountLarge) {
        this.class1CountLarge = class1CountLarge;
    }

    public Long getClass2CountLarge() {
        return this.class2CountLarge;
    }

    public void setClass2CountLarge(Long class2CountLarge) {
        this.class2CountLarge = class2CountLarge;
    }

    public Long getClass3CountLarge() {
        return this.class3CountLarge;
    }

    public void setClass3CountLarge(Long class3CountLarge) {
        this.class3CountLarge = class3CountLarge;
    }

    public Long getForeignResourceId() {
        return this.foreignResourceId;
    }

    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
    }
}
