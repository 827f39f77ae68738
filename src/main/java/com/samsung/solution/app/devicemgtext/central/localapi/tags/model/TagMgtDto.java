package com.samsung.solution.app.devicemgtext.central.localapi.tags.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Parameters of the tag management calls: the tag name (a new name, or the text searched in tag
 * names), the managed domain, and the sort field and direction of a listing.
 */
public class TagMgtDto implements Serializable {

    private static final long serialVersionUID = -1371226419834470116L;

    /** Request keys read by {@link #from(Map)}. */
    public static final String TAG_NAME = "tagName";
    public static final String SEARCH = "search";
    public static final String MANAGED_DOMAIN_RESOURCE_ID = "managedDomainResourceId";
    public static final String SORT = "sort";
    public static final String DIR = "dir";

    /** No name filter, no managed domain, no sorting. Not to be changed. */
    public static final TagMgtDto EMPTY_PARAMS = new TagMgtDto();

    private String tagName;

    private Long managedDomainResourceId;

    private String sort;

    private String dir;

    /**
     * All fields null: no name filter, no managed domain, no sorting.
     */
    public TagMgtDto() {
    }

    public TagMgtDto(String tagName, Long managedDomainResourceId) {
        this.tagName = tagName;
        this.managedDomainResourceId = managedDomainResourceId;
    }

    /**
     * Reads the parameters from a request map. The tag name is taken from "tagName", else from
     * "search"; the managed domain id may come as any number or as a numeric string. A null map
     * gives empty parameters.
     */
    public static TagMgtDto from(Map<String, Object> requestParams) {
        TagMgtDto params = new TagMgtDto();
        if (requestParams == null) {
            return params;
        }
        Object name = requestParams.get(TAG_NAME);
        // "search" is used only when "tagName" is absent or null. An empty "tagName" is kept and
        // hides "search".
        if (name == null) {
            name = requestParams.get(SEARCH);
        }
        params.setTagName(name == null ? null : name.toString());
        // A blank or missing value gives null; non-numeric text throws NumberFormatException.
        params.setManagedDomainResourceId(toLong(requestParams.get(MANAGED_DOMAIN_RESOURCE_ID)));
        Object sort = requestParams.get(SORT);
        // Sort field and direction are passed on as text, unchecked.
        params.setSort(sort == null ? null : sort.toString());
        Object dir = requestParams.get(DIR);
        params.setDir(dir == null ? null : dir.toString());
        return params;
    }

    private static Long toLong(Object value) {
        if (value instanceof Number) {
            // Fractions are truncated: a Double 3.9 gives 3.
            return Long.valueOf(((Number) value).longValue());
        }
        if (value != null && value.toString().trim().length() > 0) {
            // Surrounding whitespace is trimmed, so " 42 " gives 42. Text such as "4.2" or "abc"
            // throws NumberFormatException.
            return Long.valueOf(value.toString().trim());
        }
        return null;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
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

    @Override
    public String toString() {
        return "TagMgtDto [tagName=" + tagName + ", managedDomainResourceId=" + managedDomainResourceId + ", sort="
                + sort + ", dir=" + dir + "]";
    }
}
