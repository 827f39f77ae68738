/*
 * Holds a grid column template: an id, the grid type, a name and the column settings as raw bytes,
 * with plain getters and setters. equals and hashCode look only at grid type and name. Two
 * templates with different ids or different settings therefore count as equal when those two
 * match, and a hash set keeps only one of them.
 */
package com.samsung.solution.app.base.central.localapi.column.template;

import java.io.Serializable;

/**
 * Column template of a grid (Hibernate entity): the grid type, the template name and the column
 * settings as JSON bytes. A template is identified by the pair of grid type and name.
 */
public class ColumnTemplate implements Serializable
{
    private static final long serialVersionUID = -1925745405036713564L;

    private Long id;

    private String name;

    private String gridType;

    /**
     * The setter stores and the getter returns the same array with no copy, so later changes to
     * the caller's array show in the template.
     */
    private byte[] columnTemplateParametersBinary;

    public Long getId()
    {
        return id;
    }

    public void setId(final Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public String getGridType()
    {
        return gridType;
    }

    public void setGridType(final String gridType)
    {
        this.gridType = gridType;
    }

    /**
     * @return the column settings as UTF-8 JSON
     */
    public byte[] getColumnTemplateParametersBinary()
    {
        return columnTemplateParametersBinary;
    }

    public void setColumnTemplateParametersBinary(final byte[] columnTemplateParametersBinary)
    {
        this.columnTemplateParametersBinary = columnTemplateParametersBinary;
    }

    @Override
    public int hashCode()
    {
        // Example: with gridType and name both null the hash is 31*(31*1+0)+0 = 961. The id and
        // the bytes never change the hash, which keeps it in step with equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((gridType == null) ? 0 : gridType.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // instanceof rejects null and accepts subclasses, so equals(null) is false.
        if (!(obj instanceof ColumnTemplate))
        {
            return false;
        }
        final ColumnTemplate other = (ColumnTemplate) obj;
        return (gridType == null ? other.gridType == null : gridType.equals(other.gridType))
                && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public String toString()
    {
        // Only the byte count of the settings is printed, so logging a template does not dump its
        // JSON.
        return "ColumnTemplate [id=" + id + ", name=" + name + ", gridType=" + gridType + ", parameters="
                + (columnTemplateParametersBinary == null ? "null"
                        : "length(" + columnTemplateParametersBinary.length + ")")
                + "]";
    }

}
