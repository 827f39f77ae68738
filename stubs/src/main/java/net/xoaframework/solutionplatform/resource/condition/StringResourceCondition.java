/* Stand-in for the platform API type net.xoaframework.solutionplatform.resource.condition.StringResourceCondition (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.resource.condition;

import java.util.regex.Pattern;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

/**
 * Compares the text of a resource property with a value. Comparisons ignore case; a missing
 * property value counts as empty text.
 */
public class StringResourceCondition implements IResourceCondition<String> {

    /** The comparison. */
    public enum Command {
        /** the text equals the value */
        STR_EQ,
        /** the text differs from the value */
        STR_NE,
        /**
         * the text matches the value as a pattern ('*' or '%' for any text, '?' or '_' for one
         * character); a value without wildcards matches any text containing it
         */
        STR_LIKE
    }

    private final IProperty<String> property;

    private final Command command;

    private final String value;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public StringResourceCondition(IProperty property, Command command, String value) {
        if (property == null || command == null) {
            throw new IllegalArgumentException("property and command are required");
        }
        this.property = property;
        this.command = command;
        this.value = value == null ? "" : value;
    }

    @Override
    public IProperty<String> getProperty() {
        return property;
    }

    public Command getCommand() {
        return command;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean isMatch(IResource resource) {
        if (resource == null) {
            return false;
        }
        Object actual = resource.getPropertyValue(property);
        String text = actual == null ? "" : actual.toString();
        switch (command) {
        case STR_EQ:
            return text.equalsIgnoreCase(value);
        case STR_NE:
            return !text.equalsIgnoreCase(value);
        case STR_LIKE:
            return like(text, value);
        default:
            return false;
        }
    }

    private static boolean like(String text, String pattern) {
        boolean wildcards = pattern.indexOf('*') >= 0 || pattern.indexOf('%') >= 0
                || pattern.indexOf('?') >= 0 || pattern.indexOf('_') >= 0;
        if (!wildcards) {
            return text.toLowerCase().contains(pattern.toLowerCase());
        }
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*' || c == '%') {
                regex.append(".*");
            } else if (c == '?' || c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).matches();
    }

    @Override
    public String toString() {
        return property.getId() + " " + command + " " + value;
    }
}
