/*
 * Stand-in for the host platform's list export (the host platform is not available): a web request carrying the
 * list settings of a grid is bound onto the line list's command object, and the rows of the line list are written as
 * a CSV download, one cell per exported column through the cell provider.
 */
package net.xoaframework.host;

import com.csvreader.CsvWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.solutionplatform.reportgenerator.controller.ICellProvider;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.reportgenerator.utils.CsvUtils;

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class HostLineListExportController implements Controller {

	private final ILineList<Object, Object> lineList;
	private final Class<?> commandClass;
	private final ICellProvider cellProvider;
	private final String fileNamePrefix;

	@SuppressWarnings("unchecked")
	public HostLineListExportController(ILineList<?, ?> lineList, Class<?> commandClass, ICellProvider cellProvider,
			String fileNamePrefix) {
		this.lineList = (ILineList<Object, Object>) lineList;
		this.commandClass = commandClass;
		this.cellProvider = cellProvider;
		this.fileNamePrefix = fileNamePrefix;
	}

	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Object command = BeanUtils.instantiate(commandClass);
		new ServletRequestDataBinder(command).bind(request);
		LinkedHashMap<String, String> columns = lineList.getColumns(command);
		if (columns == null) { // a line list without columns: an empty file
			columns = new LinkedHashMap<String, String>();
		}
		Iterator<Object> rows = lineList.getIterator(command);
		CsvUtils.prepareCsvResponse(response, fileNamePrefix);
		CsvWriter writer = CsvUtils.createWriter(response.getOutputStream());
		try {
			writer.writeRecord(columns.values().toArray(new String[columns.size()]));
			while (rows != null && rows.hasNext()) {
				Object row = rows.next();
				List<String> cells = new ArrayList<String>(columns.size());
				for (Map.Entry<String, String> column : columns.entrySet()) {
					cells.add(cellProvider.getPropertyValue(row, column.getKey()));
				}
				writer.writeRecord(cells.toArray(new String[cells.size()]));
			}
		} finally {
			writer.close();
		}
		return null;
	}
}
