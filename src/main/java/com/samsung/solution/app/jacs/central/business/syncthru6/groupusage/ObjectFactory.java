package com.samsung.solution.app.jacs.central.business.syncthru6.groupusage;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.samsung.solution.app.jacs.central.business.syncthru6.groupusage package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived
     * classes for package: com.samsung.solution.app.jacs.central.business.syncthru6.groupusage
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Group }
     *
     */
    public Group createGroup() {
        // Each factory method only calls the constructor, so the new object's lists and fields
        // start empty or null.
        return new Group();
    }

    /**
     * Create an instance of {@link Counters }
     *
     */
    public Counters createCounters() {
        return new Counters();
    }

    /**
     * Create an instance of {@link Counter }
     *
     */
    public Counter createCounter() {
        return new Counter();
    }

    /**
     * Create an instance of {@link JACRequest }
     *
     */
    public JACRequest createJACRequest() {
        return new JACRequest();
    }

    /**
     * Create an instance of {@link GroupList }
     *
     */
    public GroupList createGroupList() {
        return new GroupList();
    }

    /**
     * Create an instance of {@link Groups }
     *
     */
    public Groups createGroups() {
        return new Groups();
    }

    /**
     * Create an instance of {@link JACResponse }
     *
     */
    public JACResponse createJACResponse() {
        return new JACResponse();
    }

    /**
     * Create an instance of {@link UsageRecords }
     *
     */
    public UsageRecords createUsageRecords() {
        return new UsageRecords();
    }

}
