/*
 * Turns objects into column-keyed string maps by calling, through reflection, the public
 * no-argument getter named after each requested column. getMappedDataList walks the list and hands
 * each element to getMappedData. That method resolves the getters through getMappedGetterMethods
 * and then invokes them on that one object.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;

/**
 * Responsible for creating the Actual data as per columns mentioned
 */
public class ColumnContentManagerImpl implements IColumnContentManager {

	@Override
	public <A> List<Map<String, String>> getMappedDataList(Collection<String> columns, List<A> listOfData, Class<A> clazz) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {

		List<Map<String, String>> mappedData = new ArrayList<Map<String,String>>();

		Map<String, String> repositoryPackageMappedData;
		Iterator<A> iter = listOfData.iterator();
		A data;
		while (iter.hasNext()){
			data = iter.next();
			// Getters are looked up again for every element, because getMappedData resolves them
			// anew on each call.
			repositoryPackageMappedData = getMappedData(columns,data,clazz);
			mappedData.add(repositoryPackageMappedData);
		}

		return mappedData;
	}

	@Override
	public <A> Map<String, String> getMappedData(Collection<String> columns, A data, Class<A> clazz) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException, NoSuchMethodException {

		Map<String,Method > mapMethods = getMappedGetterMethods(columns, clazz);
		Map<String, String> mappedData = new HashMap<String, String>();
		Object obj;
		String strData;

		Iterator<String> iter = columns.iterator();
		String column;
		Method method;
		while(iter.hasNext()){
			column =  iter.next();
			method = mapMethods.get(column);
			obj = method.invoke(data);
			// A null value and a value whose text is empty both become "-", so every requested
			// column gets a non-empty entry.
			strData = "-";
			if(  null !=  obj && null != obj.toString() &&  obj.toString().length() > 0){
				strData =  obj.toString();
			}
			mappedData.put(column, strData);
		}

		return mappedData;
	}

	private Map<String, Method> getMappedGetterMethods(Collection<String> columns, Class<?> clazz) throws SecurityException, NoSuchMethodException{
		final String PREFIX = "get";
		Map<String, Method> mappedMethods = new HashMap<String, Method>();

		Method method;
		for (String column : columns) {
			// A column "appName" is capitalized to "AppName" and looked up as getAppName(); a
			// column with no such public no-argument method makes getMethod throw
			// NoSuchMethodException before any getter runs.
			method = clazz.getMethod(PREFIX + WordUtils.capitalize(column));
			mappedMethods.put(column, method);
		}

		return mappedMethods;
	}
}
