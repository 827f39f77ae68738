package com.samsung.dpd.sopapi.attributes;

/**
 * Default paper size: A4, LETTER, or NOT_SUPPORTED.
 */
public enum DefaultPaperSize {
      A4,
      LETTER,
      NOT_SUPPORTED;
}
