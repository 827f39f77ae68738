/*
 * Default duplex choices: plain on/off and edge values, then one/two-sided conversions naming book
 * or calendar binding for input and output.
 */
package com.samsung.dpd.sopapi.attributes;

public enum CopierDefaultDuplex
{

    DISABLE,
    ENABLE,
    NOT_SUPPORTED,
    LONG_EDGE,
    SHORT_EDGE,

    ONE_TO_ONE_SIDED,
    ONE_TO_TWO_SIDED_BOOK,
    ONE_TO_TWO_SIDED_CALENDAR,
    TWO_TO_ONE_SIDED_BOOK,
    TWO_TO_ONE_SIDED_CALENDAR,
    TWO_TO_TWO_SIDED_BOOK_BOOK,
    TWO_TO_TWO_SIDED_CALENDAR_CALENDAR,
    TWO_TO_TWO_SIDED_BOOK_CALENDAR,
    TWO_TO_TWO_SIDED_CALENDAR_BOOK;
}
