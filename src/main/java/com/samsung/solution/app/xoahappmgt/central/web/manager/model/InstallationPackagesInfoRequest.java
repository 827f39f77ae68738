package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import java.util.Map;

/**
 * Paging, search and sort values of an installation package list request. It can be built from
 * the raw parameter map of the UI, whose values may be numbers or their text.
 */
public class InstallationPackagesInfoRequest {

    private static final String KEY_START = "start";
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_SEARCH = "search";
    private static final String KEY_SORT = "sort";
    private static final String KEY_DIR = "dir";

    private int start;
    private int limit;
    private String search;
    private String sort;
    /** "ASC" or "DESC" */
    private String dir;

    public InstallationPackagesInfoRequest() {
        super();
    }

    /**
     * Takes start, limit, search, sort and dir from the map; a missing or empty entry leaves the
     * default (0 or null). A number in text form that cannot be read throws NumberFormatException.
     */
    public InstallationPackagesInfoRequest(Map<?, ?> parameters) {
        // The parameters map must not be null. Each key that is missing leaves its field at 0 or
        // null.
        this.start = toInt(parameters.get(KEY_START));
        this.limit = toInt(parameters.get(KEY_LIMIT));
        this.search = toText(parameters.get(KEY_SEARCH));
        this.sort = toText(parameters.get(KEY_SORT));
        this.dir = toText(parameters.get(KEY_DIR));
    }

    private static int toInt(Object value) {
        if (value instanceof Number) {
            // Numbers are narrowed, not parsed: a Double 2.7 gives 2, and a Long outside the int
            // range keeps only its low 32 bits.
            return ((Number) value).intValue();
        }
        String text = toText(value);
        // Surrounding blanks are allowed, so " 20 " gives 20. Blank-only text such as "  " reaches
        // parseInt as "" and throws, as does "20.0".
        return (null == text) ? 0 : Integer.parseInt(text.trim());
    }

    private static String toText(Object value) {
        if (null == value) {
            return null;
        }
        String text = value.toString();
        // Only the empty string becomes null. Blank text such as " " is kept as it is and passed
        // on as a search.
        return text.length() == 0 ? null : text;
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

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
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
}
