package com.samsung.dpd.sopapi.attributes;

// Enum to define Fax Original Type - Possible values:    TEXT ,    TEXT_AND_PHOTO ,    PHOTO ,    LINE_ART ,    COLOR ,    GRAY ,    MAGAZINE
public enum FaxOriginalType {
	/**
	 * Content type of the original, used for fax scanning.
	 */
	TEXT,
	TEXT_AND_PHOTO,
	PHOTO,
	LINE_ART,
	COLOR,
	GRAY,
	MAGAZINE
}
