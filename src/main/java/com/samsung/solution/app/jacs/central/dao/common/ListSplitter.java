package com.samsung.solution.app.jacs.central.dao.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Splits a list into chunks of up to 1000 elements, e.g. for the values of an in clause.
 *
 * @param <T> type of the list elements
 */
public class ListSplitter<T> {

    /**
     * This is the largest chunk getNext returns.
     */
    static final int PARAMETER_LIMIT = 1000;

    private final List<T> values;

    private final int size;

    /**
     * This is the start of the next chunk. Once the last chunk has been returned it is moved to or
     * past size.
     */
    private int index;

    public ListSplitter(List<T> values) {
        if (values == null) {
            throw new IllegalArgumentException("values cannot be null");
        }
        this.values = values;
        size = values.size();
    }

    public List<T> getNext() {
        // An empty list never yields a chunk, so it returns null at once and not an empty list.
        if (size == 0 || index >= size) {
            return null;
        }

        // For example, with 2500 values the chunks are [0,1000), [1000,2000) and then [2000,2500).
        int nextIndex = index + PARAMETER_LIMIT;
        if (size > nextIndex) {
            List<T> sublist = values.subList(index, nextIndex);
            index = nextIndex;
            return sublist;
        }

        // This is the last, partial chunk. For example, with exactly 1000 values it is the whole
        // list, because size > nextIndex fails at 1000.
        List<T> sublist = values.subList(index, size);
        // index is moved to or past size, so the next call returns null. When size is an exact
        // multiple of 1000, index lands on size, which also returns null.
        index = nextIndex;
        return sublist;
    }

    /**
     * Method reduces elements by summing up the values stored under the same key.
     * 
     * @param listToReduce List with elements to reduce
     * @return One element holdings the information of every element from the list
     */
    public static List<Map<String, String>> reduce(List<Map<String, String>> listToReduce) {
        // if input list is null or has only one element, there is nothing to reduce
        if (listToReduce == null || listToReduce.size() <= 1) {
            // The same list instance is returned, not a copy.
            return listToReduce;
        }
        Map<String, String> result = new HashMap<String, String>();
        for (Map<String, String> map : listToReduce) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String aggrValue = result.get(entry.getKey());
                // The first value seen for a key is kept as it is, even if it is not numeric.
                if (aggrValue == null) {
                    result.put(entry.getKey(), entry.getValue());
                    continue;
                }
                try {
                	// A zero is skipped, so the stored text for that key stays as it was. Values
                	// that are not integers fall through to the double parse.
                	long value = Long.parseLong(entry.getValue());
                	if (value != 0L) {
	                    value += Long.parseLong(aggrValue);
	                    result.put(entry.getKey(), Long.toString(value));
                	}
                } catch (NumberFormatException nfe) {
                	// A value that is not a number throws NumberFormatException out of the method
                	// here. The sum is written with five decimals, so "1.5" and "2" give
                	// "3.50000".
                	Double value = Double.parseDouble(entry.getValue());
                	if (value != 0.0) {
                		value += Double.parseDouble(aggrValue);
                		result.put(entry.getKey(), String.format(Locale.ROOT, "%.5f", value));
                	}
                }
            }
        }
        List<Map<String, String>> retList = new ArrayList<Map<String, String>>();
        retList.add(result);
        return retList;
    }
}
