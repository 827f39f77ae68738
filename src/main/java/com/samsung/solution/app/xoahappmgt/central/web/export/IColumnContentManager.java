package com.samsung.solution.app.xoahappmgt.central.web.export;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Interface responsible for creating the Actual data as per columns mentioned
 */
public interface IColumnContentManager {

	/**
	 * Responsible for creating the Actual data as per columns mentioned
	 * @param columns, A columns mentioned / selected to export.
	 * @param listOfData, A generic type data consisting of selected columns data.
	 * @param clazz, A entity instance of which data is processed
	 * @return one column-to-value map per data element
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	<A> List<Map<String, String>> getMappedDataList(Collection<String> columns, List<A> listOfData, Class<A> clazz) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException;


	/**
	 * Responsible for creating the Actual data as per columns mentioned
	 *
	 * @param columns, A columns mentioned / selected to export.
	 * @param data, A data object of instance mentioned in clazz
	 * @param clazz
	 * @return
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	<A> Map<String, String> getMappedData(Collection<String> columns,A data,Class<A> clazz) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException, NoSuchMethodException;

}
