/*
 * Declares parsing of a license string into LsnInfo, failing with LsnParserException.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.lsn;

public interface ILsnParser {
	public LsnInfo  getLsnInfo(String licStr) throws LsnParserException;
}
