/*
 * Coverage classification choices: each Classify constant names a pair of numbers, such as six and
 * thirty, and NotSupported covers the rest. CoverageUnit stores one of them.
 */
package com.samsung.dpd.sopapi.attributes;

public enum CoverageCountRange {
    NotSupported,
    ClassifySixAndThirty,
    ClassifySixAndForty,
    ClassifySixAndFifty,
    ClassifyTenAndThirty,
    ClassifyTenAndForty,
    ClassifyTenAndFifty,
    ClassifyTwentyAndThirty,
    ClassifyTwentyAndForty,
    ClassifyTwentyAndFifty,
    ClassifyOneAndSeven;
}
