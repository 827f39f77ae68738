/*
 * Describes one job record for JSON output: who ran it, when, with what outcome, on which device,
 * plus type-specific page counts. Jackson reads the getters of the top-level record and of the
 * nested value classes. Each enum is written through ToStringSerializer, so its lowercase text
 * appears in the output, not its constant name. Job-specific data hangs off the details field as
 * any JobDetails implementation, and usage totals have their own GeneralUsage and PaperUsage
 * classes.
 */
package com.samsung.solution.app.jacs.central.web.xoarest.dto;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.std.ToStringSerializer;

public class JobRecordDto {

    /**
     * These names equal the top-level JSON property names, for example "userType" for getUserType;
     * details has no constant.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_USER = "user";
    public static final String COLUMN_USERTYPE = "userType";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_DEVICE = "device";

    /**
     * With ToStringSerializer, LDAP is written as "ldap" rather than "LDAP"; the same holds for
     * the other enums below.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    public static enum UserType {
        LOCAL("local"),
        LDAP("ldap");

        private final String text;

        private UserType(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }
    }

    /**
     * Primitive, so a record whose id was never set reports 0 rather than null.
     */
    private long id;
    private String name;
    private String user;
    private UserType userType;
    private Date date;
    private JobStatus status;
    private JobType type;
    /**
     * Typed by the marker interface; the object actually stored decides which fields get written,
     * such as duplex and paper for a PrintJobDetails.
     */
    private JobDetails details;
    private DeviceDetails device;

    @JsonSerialize(using = ToStringSerializer.class)
    public static enum JobStatus {
        /**
         * Only completed and canceled outcomes are defined; a record carries no in-progress state.
         */
        COMPLETED("completed"),
        CANCELED("canceled");

        private final String text;
        private JobStatus(String text)
        {
            this.text = text;
        }
        @Override
        public String toString()
        {
            return text;
        }
    }

    @JsonSerialize(using = ToStringSerializer.class)
    public static enum JobType {
        PRINT("print"),
        COPY("copy"),
        FAX("fax"),
        SCAN("scan");
        private final String text;
        private JobType(String text)
        {
            this.text = text;
        }
        @Override
        public String toString()
        {
            return text;
        }
    }

    /**
     * Has no methods; it only marks detail classes and hosts PaperType, so callers must check the
     * runtime type to read any counts.
     */
    public static interface JobDetails {
        @JsonSerialize(using = ToStringSerializer.class)
        public static enum PaperType
        {
            A4("a4"),
            A3("a3"),
            LETTER("letter"),
            LEGAL("legal"),
            /**
             * Catch-all for sizes outside the four named ones; PaperUsage keeps a matching count
             * for each value.
             */
            OTHER("other");

            private final String text;
            private PaperType(String text)
            {
                this.text = text;
            }
            @Override
            public String toString()
            {
                return text;
            }
        }
    }

    /**
     * Counts are stored as given; nothing here checks that total equals color plus mono.
     */
    public static class GeneralUsage
    {

        private final int total;
        private final int color;
        private final int mono;
        /**
         * The only field with a setter; left null, it is dropped from the JSON entirely, so a
         * usage without a paper breakdown shows just total, color and mono.
         */
        @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
        private PaperUsage paper;

        public GeneralUsage(int total, int color, int mono) {
            super();
            this.total = total;
            this.color = color;
            this.mono = mono;
        }

        public int getTotal()
        {
            return total;
        }

        public int getColor()
        {
            return color;
        }

        public int getMono()
        {
            return mono;
        }

        public PaperUsage getPaper()
        {
            return paper;
        }

        public void setPaper(PaperUsage paper)
        {
            this.paper = paper;
        }



    }

    /**
     * One count per PaperType value, in the same order: a4, a3, letter, legal, other.
     */
    public static class PaperUsage
    {

        private final int a4;
        private final int a3;
        private final int letter;
        private final int legal;
        private final int other;

        public PaperUsage(int a4, int a3, int letter, int legal, int other)
        {
            this.a4 = a4;
            this.a3 = a3;
            this.letter = letter;
            this.legal = legal;
            this.other = other;
        }

        public int getA4()
        {
            return a4;
        }

        public int getA3()
        {
            return a3;
        }

        public int getLetter()
        {
            return letter;
        }

        public int getLegal()
        {
            return legal;
        }

        public int getOther()
        {
            return other;
        }

    }

    /**
     * Immutable: all four values are fixed by the constructor, and paper names one size for the
     * whole job.
     */
    public static class PrintJobDetails implements JobDetails {
        private final int color;
        private final int mono;
        private final boolean duplex;
        private final JobDetails.PaperType paper;


        public PrintJobDetails(int color, int mono, boolean duplex, PaperType paper) {
            super();
            this.color = color;
            this.mono = mono;
            this.duplex = duplex;
            this.paper = paper;
        }

        public int getColor() {
            return color;
        }

        public int getMono() {
            return mono;
        }

        public boolean isDuplex() {
            return duplex;
        }

        public JobDetails.PaperType getPaper() {
            return paper;
        }

    }

    /**
     * Adds nothing to PrintJobDetails; the separate class lets copy details be told apart from
     * print details by instanceof or class, while producing the same JSON fields.
     */
    public static class CopyJobDetails extends PrintJobDetails {

        public CopyJobDetails(int color, int mono, boolean duplex, PaperType paper)
        {
            super(color, mono, duplex, paper);
        }

    }

    /**
     * Carries only color and mono counts, with no duplex flag or paper size.
     */
    public static class FaxJobDetails implements JobDetails
    {
        private final int color;
        private final int mono;

        public FaxJobDetails(int color, int mono) {
            super();
            this.color = color;
            this.mono = mono;
        }

        public int getColor() {
            return color;
        }

        public int getMono() {
            return mono;
        }

    }

    public static class DeviceDetails {
        /**
         * Boxed Long, so a device without a known id can be represented by null, unlike the
         * record's own primitive id.
         */
        private final Long id;
        private final String serial;
        private final String mac;
        private final String ip;
        private final String model;

        public DeviceDetails(Long id, String serial, String mac, String ip, String model)
        {
            this.id = id;
            this.serial = serial;
            this.mac = mac;
            this.ip = ip;
            this.model = model;
        }

        public Long getId()
        {
            return id;
        }

        public String getSerial()
        {
            return serial;
        }

        public String getMac()
        {
            return mac;
        }

        public String getIp()
        {
            return ip;
        }

        public String getModel()
        {
            return model;
        }

    }

    /**
     * Leaves every field at its default (id 0, objects null); the setters fill the record
     * afterwards, and unset objects serialize as null.
     */
    public JobRecordDto() {
        super();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public JobStatus getStatus() {
        return status;
    }

    public void setStatus(JobStatus status) {
        this.status = status;
    }

    public JobType getType() {
        return type;
    }

    public void setType(JobType type) {
        this.type = type;
    }

    public JobDetails getDetails() {
        return details;
    }

    public void setDetails(JobDetails details) {
        this.details = details;
    }

    public DeviceDetails getDevice() {
        return device;
    }

    public void setDevice(DeviceDetails device) {
        this.device = device;
    }

}
