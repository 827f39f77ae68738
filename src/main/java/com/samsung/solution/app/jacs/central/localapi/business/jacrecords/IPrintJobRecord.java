/*
 * Shared counter set for print and copy reports: simplex and duplex counts, each color or mono,
 * counts by paper size, and staples. IJacPrintJobsReport and IJacCopyJobsReport both extend it.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

public interface IPrintJobRecord {

    int getSimplexColor();
    void setSimplexColor(int simplexColor);

    int getSimplexMono();
    void setSimplexMono(int simplexMono);

    int getDuplexColor();
    void setDuplexColor(int duplexColor);

    int getDuplexMono();
    void setDuplexMono(int duplexMono);

    /**
     * The paper-size counters name A3, A4, letter and legal, with otherPaper kept as its own
     * counter.
     */
    int getA3Paper();
    void setA3Paper(int a3Paper);

    int getA4Paper();
    void setA4Paper(int a4Paper);

    int getLetter();
    void setLetter(int letter);

    int getLegal();
    void setLegal(int legal);

    int getOtherPaper();
    void setOtherPaper(int otherPaper);

    int getStaple();
    void setStaple(int staple);
}
