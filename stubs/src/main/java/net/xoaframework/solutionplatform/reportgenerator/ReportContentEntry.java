/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One part of a report (title, parameters, grid, chart...): its id, the fields of its rows and
 * whether its rows are read page by page.
 */
public class ReportContentEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Kinds of content entries; the name is the entry id. */
    public enum EntryType {
        Title, Parameters, Grid, Chart, ChartModel
    }

    /** A field of the rows of an entry: its id and its display name. */
    public static class FieldDescriptor implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String id;

        private final String outputName;

        /** Columns grouped under this one (a header over several columns); empty for a plain column. */
        private final List<FieldDescriptor> children;

        public FieldDescriptor(String id, String outputName) {
            this(id, outputName, null);
        }

        /** A column header grouping the given columns. */
        public FieldDescriptor(String id, String outputName, List<FieldDescriptor> children) {
            this.id = id;
            this.outputName = outputName;
            this.children = children == null ? Collections.<FieldDescriptor>emptyList()
                    : Collections.unmodifiableList(new ArrayList<FieldDescriptor>(children));
        }

        /** @return the columns grouped under this one; empty for a plain column */
        public List<FieldDescriptor> getChildren() {
            return children;
        }

        public String getId() {
            return id;
        }

        public String getOutputName() {
            return outputName;
        }

        @Override
        public String toString() {
            return id + "=" + outputName;
        }
    }

    /** Field (and report parameter key) holding the name of the report. */
    public static final FieldDescriptor ReportNameDescriptor = new FieldDescriptor("reportName", "Report name");

    private final String id;

    private List<FieldDescriptor> fieldDescriptors;

    private final boolean paging;

    private final Integer pageSize;

    public ReportContentEntry(String id) {
        this(id, null, false, null);
    }

    public ReportContentEntry(String id, List<FieldDescriptor> fieldDescriptors) {
        this(id, fieldDescriptors, false, null);
    }

    public ReportContentEntry(String id, List<FieldDescriptor> fieldDescriptors, boolean paging, Integer pageSize) {
        this.id = id;
        this.fieldDescriptors = fieldDescriptors == null ? Collections.<FieldDescriptor>emptyList()
                : Collections.unmodifiableList(new ArrayList<FieldDescriptor>(fieldDescriptors));
        this.paging = paging;
        this.pageSize = pageSize;
    }

    public String getId() {
        return id;
    }

    public List<FieldDescriptor> getFieldDescriptors() {
        return fieldDescriptors;
    }

    public boolean isPaging() {
        return paging;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    @Override
    public String toString() {
        return "ReportContentEntry [id=" + id + ", fields=" + fieldDescriptors + "]";
    }

    /** Replaces the field descriptors (kept as an unmodifiable copy; null means none). */
    public void setFieldDescriptors(List<FieldDescriptor> fieldDescriptors) {
        this.fieldDescriptors = fieldDescriptors == null ? Collections.<FieldDescriptor>emptyList()
                : Collections.unmodifiableList(new ArrayList<FieldDescriptor>(fieldDescriptors));
    }

    /** @return true when the id of this entry is the name of the given entry type. */
    private boolean isType(EntryType type) {
        return type.name().equals(id);
    }

    public boolean isTitle() {
        return isType(EntryType.Title);
    }

    public boolean isParameters() {
        return isType(EntryType.Parameters);
    }

    public boolean isGrid() {
        return isType(EntryType.Grid);
    }

    public boolean isChart() {
        return isType(EntryType.Chart);
    }

    public boolean isChartModel() {
        return isType(EntryType.ChartModel);
    }

}
