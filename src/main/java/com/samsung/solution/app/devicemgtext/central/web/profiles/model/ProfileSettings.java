package com.samsung.solution.app.devicemgtext.central.web.profiles.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * What list of devices of a profile a view asks for: the profile, the state of the devices
 * ("Violated", "Ok" or any), a search text, extra columns, sort field and direction, and the page
 * (start row and page size).
 */
public class ProfileSettings implements Serializable {

    private static final long serialVersionUID = 5127719302848207652L;

    /** Keys of the map the web UI sends, see {@link #createFromMap(Map)}. */
    public static final String PROFILE_ID = "profileId";
    public static final String STATE = "state";
    public static final String SEARCH = "search";
    public static final String COLUMNS = "columns";
    public static final String SORT = "sort";
    public static final String DIR = "dir";
    public static final String START = "start";
    public static final String LIMIT = "limit";

    private Long profileId;
    private String state;
    private String search;
    private Collection<String> columns;
    private String sort;
    private String dir;
    /**
     * Row offset of the page; a missing value in createFromMap gives 0.
     */
    private int start;
    /** Page size; -1 means all rows. */
    private int limit = -1;

    public ProfileSettings() {
    }

    /** Copies the settings; the column list is copied, not shared. */
    public ProfileSettings(ProfileSettings source) {
        this.profileId = source.profileId;
        this.state = source.state;
        this.search = source.search;
        // Only the list needs copying, since its String items cannot change. Later edits to either
        // list stay separate.
        this.columns = source.columns == null ? null : new ArrayList<String>(source.columns);
        this.sort = source.sort;
        this.dir = source.dir;
        this.start = source.start;
        this.limit = source.limit;
    }

    /**
     * Builds the settings from the map the UI sends. Numbers may arrive as any Number or as text;
     * the columns as an array or a collection. Missing start and limit give the first row and all
     * rows.
     */
    public static ProfileSettings createFromMap(Map<String, Object> map) {
        ProfileSettings settings = new ProfileSettings();
        // A null map gives the defaults: no profile, state, search, columns or sort, the first
        // row, and all rows.
        if (map == null) {
            return settings;
        }
        Number profileId = toNumber(map.get(PROFILE_ID));
        // longValue drops any fraction; e.g. a Double 12.9 gives profile 12.
        settings.profileId = profileId == null ? null : Long.valueOf(profileId.longValue());
        settings.state = toText(map.get(STATE));
        settings.search = toText(map.get(SEARCH));
        settings.columns = toTexts(map.get(COLUMNS));
        settings.sort = toText(map.get(SORT));
        settings.dir = toText(map.get(DIR));
        Number start = toNumber(map.get(START));
        settings.start = start == null ? 0 : start.intValue();
        Number limit = toNumber(map.get(LIMIT));
        // Only a missing or blank limit becomes -1 (all rows). An explicit 0 or a negative number
        // is kept as sent.
        settings.limit = limit == null ? -1 : limit.intValue();
        return settings;
    }

    private static String toText(Object value) {
        // Any object becomes its toString text. An empty string stays empty and is not turned into
        // null.
        return value == null ? null : value.toString();
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        // Blank text counts as missing. Other text is trimmed and must be a whole number: " 42 "
        // gives 42. "4.2" or "abc" throws NumberFormatException out of createFromMap.
        if (value != null && value.toString().trim().length() > 0) {
            return Long.valueOf(value.toString().trim());
        }
        return null;
    }

    private static Collection<String> toTexts(Object value) {
        if (value == null) {
            return null;
        }
        Collection<?> values;
        if (value instanceof Collection) {
            values = (Collection<?>) value;
        } else if (value instanceof Object[]) {
            values = Arrays.asList((Object[]) value);
        } else {
            // A single value is split on commas: "name,ip" gives [name, ip]. Spaces around items
            // are kept.
            values = Arrays.asList(value.toString().split(","));
        }
        List<String> result = new ArrayList<String>(values.size());
        for (Object item : values) {
            // Null and empty items are dropped, so "a,,b" gives [a, b]. An empty array gives an
            // empty list, not null.
            if (item != null && item.toString().length() > 0) {
                result.add(item.toString());
            }
        }
        return result;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Collection<String> getColumns() {
        return columns;
    }

    public void setColumns(Collection<String> columns) {
        // The list is kept as given, unlike in the copy constructor.
        this.columns = columns;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public String toString() {
        return "ProfileSettings [profileId=" + profileId + ", state=" + state + ", search=" + search + ", columns="
                + columns + ", sort=" + sort + ", dir=" + dir + ", start=" + start + ", limit=" + limit + "]";
    }
}
