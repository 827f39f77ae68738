/* Stand-in for the platform API type net.xoaframework.ce.jiow.SecurePartitions (the host platform is not available): members the project calls. */
package net.xoaframework.ce.jiow;

public class SecurePartitions {

    /** The partition for documents on the hard disk (compared by identity). */
    public static final SecurePartitions HDD_DOC = new SecurePartitions();

}
