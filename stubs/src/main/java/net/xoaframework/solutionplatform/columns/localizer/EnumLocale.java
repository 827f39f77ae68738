/* Stand-in for the platform API type net.xoaframework.solutionplatform.columns.localizer.EnumLocale (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.columns.localizer;

/**
 * Localized text of one value of an enumeration in one locale (a row of the enum locale table).
 * Two entries are equal when locale, enumeration name and value are equal.
 */
public class EnumLocale implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String locale;

    private String enumName;

    private String enumValue;

    private String enumValueLocale;

    public EnumLocale() {
    }

    public EnumLocale(String locale, String enumName, String enumValue, String enumValueLocale) {
        this.locale = locale;
        this.enumName = enumName;
        this.enumValue = enumValue;
        this.enumValueLocale = enumValueLocale;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getEnumName() {
        return enumName;
    }

    public void setEnumName(String enumName) {
        this.enumName = enumName;
    }

    public String getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(String enumValue) {
        this.enumValue = enumValue;
    }

    /** @return the localized text of the value */
    public String getEnumValueLocale() {
        return enumValueLocale;
    }

    public void setEnumValueLocale(String enumValueLocale) {
        this.enumValueLocale = enumValueLocale;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnumLocale)) {
            return false;
        }
        EnumLocale other = (EnumLocale) obj;
        return eq(locale, other.locale) && eq(enumName, other.enumName) && eq(enumValue, other.enumValue);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int h = locale == null ? 0 : locale.hashCode();
        h = 31 * h + (enumName == null ? 0 : enumName.hashCode());
        return 31 * h + (enumValue == null ? 0 : enumValue.hashCode());
    }

    @Override
    public String toString() {
        return "EnumLocale[" + locale + ", " + enumName + "." + enumValue + "=" + enumValueLocale + "]";
    }
}
