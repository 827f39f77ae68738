package com.samsung.solution.app.base.central.localapi.reportmgt;

import java.io.IOException;

/**
 * Stores report results and their parameters under a string ID that saveResults returns; the other
 * methods take that same ID.
 */
public interface IReportResultsManager {

	/**
	 * Saves the result, optionally storing the parameters. 
	 * @param results - The data of a report results
	 * @return The result file ID
	 * @throws IOException
	 */
	String saveResults(String results) throws IOException;
	
	/**
	 * Retrieves a result
	 * @param id - The result id
	 * @return The results data
	 * @throws IOException
	 */
	String getResults(String id) throws IOException;
	
	/**
	 * Retrieves the report parameters
	 * @param id - The result id
	 * @return The parameters data
	 * @throws IOException
	 */
	String getReportParameters(String id) throws IOException;
	
	/**
	 * Deletes a result (and parameters, if they exist)
	 * @param id - The result file id
	 */
	void deleteResults(String id) ;
}
