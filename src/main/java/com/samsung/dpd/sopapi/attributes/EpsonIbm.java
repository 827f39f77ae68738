/*
 * Holds six printer settings named scmHrPrinterEpson…: font, EnableAutoWrap, character set,
 * character map, LPI and pitch. Each is nullable and set through a plain accessor. Nested enums
 * supply the allowed values, except EnableAutoWrap, which uses the Enabled type. equals and
 * hashCode cover all six fields, so equal instances hash alike.
 */
package com.samsung.dpd.sopapi.attributes;

public class EpsonIbm
{

    public enum Font
    {
        sanserif,
        roman;
    }

    /**
     * Thirteen regional sets; denmark1/denmark2 and spain1/spain2 are distinct constants and never
     * compare equal.
     */
    public enum CharacterSet
    {

        usa,
        france,
        germany,
        uk,
        denmark1,
        sweden,
        italy,
        spain1,
        japan,
        norway,
        denmark2,
        spain2,
        latin;

    }

    public enum CharacterMap
    {
        italic,
        pc437US,
        pc850,
        hebrewOld,
        hebrewNew;
    }

    /**
     * Only two choices, lpi6 and lpi8, so a setting outside these cannot be stored.
     */
    public enum LPI
    {

        lpi6,
        lpi8;
    }

    public enum Pitch
    {
        pitch10,
        pitch10dot3,
        pitch12,
        pitch17dot14,
        pitch20;
    }

    private Font scmHrPrinterEpsonFont;
    /**
     * Typed Enabled rather than a nested enum; equals compares it by reference like the other
     * fields.
     */
    private Enabled scmHrPrinterEpsonEnableAutoWrap;
    private CharacterSet scmHrPrinterEpsonCharacterSet;
    private CharacterMap scmHrPrinterEpsonCharacterMap;
    private LPI scmHrPrinterEpsonLPI;
    private Pitch scmHrPrinterEpsonPitch;

    public Font getScmHrPrinterEpsonFont()
    {
        return scmHrPrinterEpsonFont;
    }

    public void setScmHrPrinterEpsonFont(Font scmHrPrinterEpsonFont)
    {
        this.scmHrPrinterEpsonFont = scmHrPrinterEpsonFont;
    }

    public Enabled getScmHrPrinterEpsonEnableAutoWrap()
    {
        return scmHrPrinterEpsonEnableAutoWrap;
    }

    public void setScmHrPrinterEpsonEnableAutoWrap(Enabled scmHrPrinterEpsonEnableAutoWrap)
    {
        this.scmHrPrinterEpsonEnableAutoWrap = scmHrPrinterEpsonEnableAutoWrap;
    }

    public CharacterSet getScmHrPrinterEpsonCharacterSet()
    {
        return scmHrPrinterEpsonCharacterSet;
    }

    public void setScmHrPrinterEpsonCharacterSet(CharacterSet scmHrPrinterEpsonCharacterSet)
    {
        this.scmHrPrinterEpsonCharacterSet = scmHrPrinterEpsonCharacterSet;
    }

    public CharacterMap getScmHrPrinterEpsonCharacterMap()
    {
        return scmHrPrinterEpsonCharacterMap;
    }

    public void setScmHrPrinterEpsonCharacterMap(CharacterMap scmHrPrinterEpsonCharacterMap)
    {
        this.scmHrPrinterEpsonCharacterMap = scmHrPrinterEpsonCharacterMap;
    }

    public LPI getScmHrPrinterEpsonLPI()
    {
        return scmHrPrinterEpsonLPI;
    }

    public void setScmHrPrinterEpsonLPI(LPI scmHrPrinterEpsonLPI)
    {
        this.scmHrPrinterEpsonLPI = scmHrPrinterEpsonLPI;
    }

    public Pitch getScmHrPrinterEpsonPitch()
    {
        return scmHrPrinterEpsonPitch;
    }

    public void setScmHrPrinterEpsonPitch(Pitch scmHrPrinterEpsonPitch)
    {
        this.scmHrPrinterEpsonPitch = scmHrPrinterEpsonPitch;
    }

    @Override
    public int hashCode()
    {
        // Fold with multiplier 31 starting at 1, taking fields alphabetically (map, set,
        // auto-wrap, font, LPI, pitch), not in declaration order. Nulls add 0, so all-null gives
        // 887503681.
        final int prime = 31;
        int result = 1;
        // Nested-enum hashes are identity-based, so the result is stable within one JVM run but
        // differs between runs and should not be stored.
        result =
            prime * result + ((scmHrPrinterEpsonCharacterMap == null) ? 0
                    : scmHrPrinterEpsonCharacterMap.hashCode());
        result =
            prime * result + ((scmHrPrinterEpsonCharacterSet == null) ? 0
                    : scmHrPrinterEpsonCharacterSet.hashCode());
        result =
            prime * result + ((scmHrPrinterEpsonEnableAutoWrap == null) ? 0
                    : scmHrPrinterEpsonEnableAutoWrap.hashCode());
        result =
            prime * result
                    + ((scmHrPrinterEpsonFont == null) ? 0 : scmHrPrinterEpsonFont.hashCode());
        result =
            prime * result + ((scmHrPrinterEpsonLPI == null) ? 0 : scmHrPrinterEpsonLPI.hashCode());
        result =
            prime * result
                    + ((scmHrPrinterEpsonPitch == null) ? 0 : scmHrPrinterEpsonPitch.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // A class check, not instanceof, so a subclass instance never equals a plain EpsonIbm;
        // null already returned false above.
        if (getClass() != obj.getClass())
            return false;
        EpsonIbm other = (EpsonIbm) obj;
        // Fields compare by reference (!=), which is value equality for the nested enum constants;
        // two nulls count as equal.
        if (scmHrPrinterEpsonCharacterMap != other.scmHrPrinterEpsonCharacterMap)
            return false;
        if (scmHrPrinterEpsonCharacterSet != other.scmHrPrinterEpsonCharacterSet)
            return false;
        if (scmHrPrinterEpsonEnableAutoWrap != other.scmHrPrinterEpsonEnableAutoWrap)
            return false;
        if (scmHrPrinterEpsonFont != other.scmHrPrinterEpsonFont)
            return false;
        if (scmHrPrinterEpsonLPI != other.scmHrPrinterEpsonLPI)
            return false;
        if (scmHrPrinterEpsonPitch != other.scmHrPrinterEpsonPitch)
            return false;
        return true;
    }
}
