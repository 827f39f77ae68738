/* Stand-in for the platform API type net.xoaframework.solutionplatform.aa.LocalizableAaAuthorityImpl (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.aa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.xoaframework.aa.AaAuthority;
import net.xoaframework.aa.AaAuthorityItem;

/**
 * An authority group with a (localized) display name. It may name another authority group whose
 * node of the permission tree its items are shown under.
 */
public class LocalizableAaAuthorityImpl implements AaAuthority {

    /** Orders authority groups by display name (case-insensitive), then by name; nulls last. */
    public static final Comparator<AaAuthority> COMPARATOR = new Comparator<AaAuthority>() {
        @Override
        public int compare(AaAuthority a, AaAuthority b) {
            int result = compareText(a.getDisplayName(), b.getDisplayName());
            return result != 0 ? result : compareText(a.getName(), b.getName());
        }

        private int compareText(String a, String b) {
            if (a == null) {
                return b == null ? 0 : 1;
            }
            if (b == null) {
                return -1;
            }
            return a.compareToIgnoreCase(b);
        }
    };

    private final String name;

    private final String displayName;

    private final List<AaAuthorityItem> items;

    private final String authorityToAppendInTheTree;

    public LocalizableAaAuthorityImpl(String name, String displayName, List<AaAuthorityItem> items) {
        this(name, displayName, items, null);
    }

    /**
     * @param authorityToAppendInTheTree name of the authority group under whose node these items
     *        are shown, or null for a node of its own
     */
    public LocalizableAaAuthorityImpl(String name, String displayName, List<AaAuthorityItem> items,
            String authorityToAppendInTheTree) {
        this.name = name;
        this.displayName = displayName;
        this.items = items == null ? Collections.<AaAuthorityItem>emptyList()
                : Collections.unmodifiableList(new ArrayList<AaAuthorityItem>(items));
        this.authorityToAppendInTheTree = authorityToAppendInTheTree;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public List<AaAuthorityItem> getAuthorityItem() {
        return items;
    }

    /** @return name of the authority group this one is shown under, or null. */
    public String getAuthorityToAppendInTheTree() {
        return authorityToAppendInTheTree;
    }
}
