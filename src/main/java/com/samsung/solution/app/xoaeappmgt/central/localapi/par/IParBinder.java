package com.samsung.solution.app.xoaeappmgt.central.localapi.par;

import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.ParXml;

import net.xoaframework.app.XOAAppException;

/**
 * Turns the extracted PAR metadata into a ParXml holding its application entries.
 */
public interface IParBinder {

    /**
     * Parses the PAR meta data.
     *
     * @return ParXml
     * @throws XOAAppException :     Indicate that an exception occurs while triggering XOA-app exceptions.
     */
    ParXml parse() throws XOAAppException;
}
