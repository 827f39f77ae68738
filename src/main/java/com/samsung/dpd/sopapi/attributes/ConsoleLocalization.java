/*
 * Holds a single localization string and gives it value semantics: two rows are equal exactly when
 * their strings are equal or both are null, and hashCode agrees with that.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the console localization table (Printer-MIB prtLocalizationTable).
 */
public class ConsoleLocalization {

    private String localizationString;

    public String getLocalizationString() {
        return localizationString;
    }

    /**
     * This field feeds hashCode, so an object must not be changed while it sits as a key in a
     * HashMap or as an element of a HashSet, or lookups will miss it.
     */
    public void setLocalizationString(String localizationString) {
        this.localizationString = localizationString;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConsoleLocalization that = (ConsoleLocalization) o;
        // Delegates to eq, so a row with a null string equals only another row whose string is
        // also null.
        return eq(localizationString, that.localizationString);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // With one field the fold reduces to the string's own hash, since 31 * 0 + h = h; a null
        // string gives 0.
        result = 31 * result + (localizationString != null ? localizationString.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConsoleLocalization{" +
                "localizationString=" + localizationString +
                "}";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
