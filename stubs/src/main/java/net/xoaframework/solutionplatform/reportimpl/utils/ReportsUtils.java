/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.utils.ReportsUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;

/** Helpers to build the column descriptors of report grids. */
public final class ReportsUtils {

    private ReportsUtils() {
    }

    /**
     * @return a column header over the given columns; null (skipped by {@link #asFieldDescriptorList}) when none of
     *         them is chosen, so that the grid has no empty header
     */
    public static FieldDescriptor createFieldDescriptor(String id, String outputName, List<FieldDescriptor> children) {
        return children == null || children.isEmpty() ? null : new FieldDescriptor(id, outputName, children);
    }

    /**
     * @param columnIds the ids of the chosen columns; null keeps all descriptors
     * @param descriptors candidate descriptors; nulls are skipped
     * @return the descriptors whose id is among the chosen columns, in the given order
     */
    public static List<FieldDescriptor> asFieldDescriptorList(Collection<String> columnIds, FieldDescriptor... descriptors) {
        List<FieldDescriptor> result = new ArrayList<FieldDescriptor>();
        if (descriptors == null) {
            return result;
        }
        for (FieldDescriptor descriptor : descriptors) {
            if (descriptor != null && (columnIds == null || columnIds.contains(descriptor.getId()))) {
                result.add(descriptor);
            }
        }
        return result;
    }

    /**
     * @param columnIds the ids of the chosen columns; null means none
     * @param reportProperties the report's own columns
     * @return the chosen columns that are not the report's own (the user's additional columns), in order
     */
    public static List<String> getCustomColumnsIdsOnly(Collection<String> columnIds, List<IProperty<?>> reportProperties) {
        List<String> result = new ArrayList<String>();
        if (columnIds == null) {
            return result;
        }
        Set<String> own = new HashSet<String>();
        if (reportProperties != null) {
            for (IProperty<?> property : reportProperties) {
                own.add(property.getId());
            }
        }
        for (String id : columnIds) {
            if (id != null && !own.contains(id)) {
                result.add(id);
            }
        }
        return result;
    }

    /**
     * Orders the descriptors as the UI ordered the column ids. A header is placed where its own id
     * or the first of its columns appears; descriptors not found keep their order after the others.
     */
    public static List<FieldDescriptor> sortDescriptorsByCustomSortFromUI(List<FieldDescriptor> descriptors,
            Collection<String> columnIds) {
        List<FieldDescriptor> result = new ArrayList<FieldDescriptor>(descriptors);
        if (columnIds == null) {
            return result;
        }
        final List<String> order = new ArrayList<String>(columnIds);
        Collections.sort(result, new Comparator<FieldDescriptor>() {
            @Override
            public int compare(FieldDescriptor d1, FieldDescriptor d2) {
                return position(d1, order) - position(d2, order);
            }
        });
        return result;
    }

    private static int position(FieldDescriptor descriptor, List<String> order) {
        int best = order.indexOf(descriptor.getId());
        for (FieldDescriptor child : descriptor.getChildren()) {
            int p = position(child, order);
            if (p != Integer.MAX_VALUE && (best < 0 || p < best)) {
                best = p;
            }
        }
        return best < 0 ? Integer.MAX_VALUE : best;
    }
}
