/*
 * JAXB registry for the job-record types: each method returns a new, empty instance of one class,
 * including the nested Simplex, Duplex and User types and the Mono and Color classes nested under
 * Scan. A JAXBContext built on this package uses it to discover and create those classes, and no
 * method sets any field.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Print createPrint() {
        return new Print();
    }

    public Copy createCopy() {
        return new Copy();
    }

    public JobRecords createJobRecords() {
        return new JobRecords();
    }

    public Scan createScan() {
        return new Scan();
    }

    /**
     * Scan and Print each have their own Simplex and Duplex classes, distinct from those of Copy.
     */
    public Scan.Duplex createScanDuplex() {
        return new Scan.Duplex();
    }

    public Scan.Simplex createScanSimplex() {
        return new Scan.Simplex();
    }

    public Print.Simplex createPrintSimplex() {
        return new Print.Simplex();
    }

    public Print.Duplex createPrintDuplex() {
        return new Print.Duplex();
    }

    public JACRequest createJACRequest() {
        return new JACRequest();
    }

    /**
     * Counter serves both the top-level Mono and Color lists.
     */
    public Counter createCounter() {
        return new Counter();
    }

    public ScanCounter createScanCounter() {
        return new ScanCounter();
    }

    public Copy.Simplex createCopySimplex() {
        return new Copy.Simplex();
    }

    public Copy.Duplex createCopyDuplex() {
        return new Copy.Duplex();
    }

    public TonerUsage createTonerUsage() {
        return new TonerUsage();
    }

    public JACResponse createJACResponse() {
        return new JACResponse();
    }

    public JobRecords.User createJobRecordsUser() {
        return new JobRecords.User();
    }

    public Mono createMono() {
        return new Mono();
    }

    public Color createColor() {
        return new Color();
    }

    public FaxTx createFaxTx() {
        return new FaxTx();
    }

    /**
     * These build the Mono and Color classes nested inside Scan, which are distinct from the
     * top-level Mono and Color that Copy uses.
     */
    public Scan.Duplex.Mono createScanDuplexMono() {
        return new Scan.Duplex.Mono();
    }

    public Scan.Duplex.Color createScanDuplexColor() {
        return new Scan.Duplex.Color();
    }

    public Scan.Simplex.Mono createScanSimplexMono() {
        return new Scan.Simplex.Mono();
    }

    public Scan.Simplex.Color createScanSimplexColor() {
        return new Scan.Simplex.Color();
    }

}
