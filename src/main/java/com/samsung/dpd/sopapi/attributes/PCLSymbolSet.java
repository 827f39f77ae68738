package com.samsung.dpd.sopapi.attributes;

/**
 * Attribute Name: PCL Symbol Set
 *
 */
public enum PCLSymbolSet {
	/**
	 * Constants carry no explicit codes, so any mapping that relies on ordinal() shifts if entries
	 * are inserted or reordered; add new ones only at the end.
	 */
	roman8,

	desktop,

	/**
	The ISO Latin-1 (ECMA-94) character set.
	*/
	iso8859Part1Latin1,

	/**
	The ISO Latin-2 character set.
	*/
	iso8859Part2Latin2,

	/**
	The ISO Latin-5 character set.
	*/
	iso8859Part9Latin5,

	/**
	The ISO Latin-6 character set.
	*/
	iso8859Part10Latin6,

	mcText,

	math8,

	microsoftPublishing,

	piFont,

	psMath,

	psText,

	/**
	Ventura International character set.
	*/
	venturaInternational,

	venturaMath,

	/**
	Ventura US character set.
	*/
	venturaUS,

	/**
	Windows 3.0 Latin-1 character set.
	*/
	windows30Latin1,

	/**
	Windows 3.1 Latin-1 character set.
	*/
	windows31Latin1,

	/**
	Windows 3.1 Latin-2 character set.
	*/
	windows31Latin2,

	/**
	Windows 3.1 Latin-5 character set.
	*/
	windows31Latin5,

	/**
	Windows Baltic character set.
	*/
	windowsBaltic,

	symbol,

	wingding,

	legal,

	iso4,

	iso6,

	iso11,

	iso15,

	iso17,

	iso21,

	iso60,

	iso69,

	pc775,

	pc1004,

	pc8,

	pc8DN,

	pc850,

	pc852,

	pc8TK,

	iso8859Part5LatinCyrillic,

	cp866,

	hebrew15Q,

	hebrew8,

	hebrew7,

	iso8859Part7LatinGreek,

	hpArabic8,

	windowsArabic,

	codePage864,

	farsi,

	iso8859Part6LatinArabic,

	pc8LatinGreek,

	ocrA,

	ocrB,

	dingbats,

	/**
	 * The reservedNN entries keep later ordinals stable and have no character set attached here.
	 */
	reserved53,

	reserved54,

	reserved55,

	reserved56,

	reserved57,

	reserved58,

	reserved59,

	reserved60,

	reserved61,

	reserved62,

	reserved63,

	reserved64,

	reserved65,

	reserved66,

	reserved67,

	reserved68,

	reserved69,

	reserved70
}
