package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.io.Serializable;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

import net.xoaframework.ext.ui.remote.view.IMenu;

/**
 * Task type offered in the task filters: a label and the task type ids it stands for. Types of
 * several bundles that share one label are merged into one entry whose id lists all their ids,
 * separated by {@link #ID_SEPARATOR}.
 */
public class TaskType implements Serializable {

    private static final long serialVersionUID = -2907563811519565036L;

    /**
     * Separates the task type ids of a merged entry.
     */
    public static final String ID_SEPARATOR = ",";

    /**
     * Orders task types by label, case-insensitively; null labels come first.
     */
    public static final Comparator<TaskType> LABEL_COMPARATOR = new Comparator<TaskType>() {
        @Override
        public int compare(TaskType o1, TaskType o2) {
            // Null labels sort first. Labels that differ only in case are still ordered, by a
            // case-sensitive compare: "ABC" comes before "abc" because 'A' is 65 and 'a' is 97.
            String l1 = o1.getLabel();
            String l2 = o2.getLabel();
            if (l1 == null) {
                return l2 == null ? 0 : -1;
            }
            if (l2 == null) {
                return 1;
            }
            int result = l1.compareToIgnoreCase(l2);
            return result != 0 ? result : l1.compareTo(l2);
        }
    };

    /**
     * Insertion order is kept and duplicates are dropped, so attaching "b,c" to "a,b" gives the id
     * "a,b,c".
     */
    private final Set<String> ids = new LinkedHashSet<String>();

    private String label;

    public TaskType() {
    }

    public TaskType(String id, String label) {
        addIds(id);
        this.label = label;
    }

    /**
     * Task type described by a child menu of the task types resource menu: its resource class name
     * is the task type id, its display name the label.
     */
    public TaskType(IMenu menu) {
        // The menu must not be null.
        this(menu.getResourceClassName(), menu.getDisplayName());
    }

    /**
     * Splits the id of a (possibly merged) task type into the task type ids.
     *
     * @return the ids, none for a null or blank id
     */
    public static String[] splitId(String id) {
        Set<String> result = new LinkedHashSet<String>();
        if (id != null) {
            // Blank and empty parts are skipped: " a, ,b " gives ["a", "b"].
            for (String part : id.split(ID_SEPARATOR)) {
                String trimmed = part.trim();
                if (trimmed.length() > 0) {
                    result.add(trimmed);
                }
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * Adds the ids of another task type to this one.
     */
    public void attach(TaskType other) {
        if (other != null) {
            // Only the ids are merged; this type keeps its own label.
            this.ids.addAll(other.ids);
        }
    }

    /**
     * @return the task type ids joined by {@link #ID_SEPARATOR}
     */
    public String getId() {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            if (sb.length() > 0) {
                sb.append(ID_SEPARATOR);
            }
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * Replaces all ids. A null or blank id leaves none, and getId then returns "".
     */
    public void setId(String id) {
        this.ids.clear();
        addIds(id);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private void addIds(String id) {
        for (String part : splitId(id)) {
            this.ids.add(part);
        }
    }

    @Override
    public String toString() {
        return "TaskType [id=" + getId() + ", label=" + label + "]";
    }
}
