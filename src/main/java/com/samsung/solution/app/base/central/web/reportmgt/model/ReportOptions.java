/*
 * Mutable bean holding the settings for producing a report: data directory, name, schedule date
 * and interval, email delivery fields, output format, page size and orientation, plus nested
 * custom export options. Instances are built empty and filled through setters, copied from another
 * instance, or populated from a property map by newParameters. The schedule interval is kept as a
 * plain string and converted to a RecurringIntervalEnum only when getScheduleIntervalEnum is
 * called.
 */
package com.samsung.solution.app.base.central.web.reportmgt.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.hugeids.HugeDoubleIDsBeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Map;

import net.xoaframework.scheduler.RecurringIntervalEnum;

    /**
     * Different settings that influence how report is created
     */
    public class ReportOptions {

        private String        reportDataDirectory;

        private String        name;

        /**
         * Holds whatever Calendar the setter receives, without copying it. Only the copy
         * constructor clones it.
         */
        private Calendar      scheduleDate;

        /**
         * Must hold the exact name of a RecurringIntervalEnum constant for getScheduleIntervalEnum
         * to succeed.
         */
        private String        scheduleInterval;

        /**
         * Boxed, so it can stay null when no value was supplied. Callers that unbox it must check
         * for null first.
         */
        private Boolean       sendByEmail;
        private String        subject;
        private String        recipients;
        private String        body;

        private String        format;
        private String        pageSize;
        private String        orientation;

        /**
         * Two-level map: the outer keys select a group and each inner map holds that group's
         * option values by name.
         */
        private Map<String, Map<String, Object>> customExportOptions;
        public Map<String, Map<String, Object>> getCustomExportOptions() {
            return customExportOptions;
        }

        public void setCustomExportOptions(Map<String, Map<String, Object>> customExportOptions) {
            this.customExportOptions = customExportOptions;
        }

        public ReportOptions() {
        }

        /**
         * Field-by-field copy; the Strings and the Boolean are immutable, so sharing their
         * references is harmless.
         */
        public ReportOptions(ReportOptions another) {
            this.reportDataDirectory = another.reportDataDirectory;
            this.name = another.name;
            // The Calendar is mutable, so it is cloned. Changing the copy's date then cannot shift
            // the source's date, and the reverse holds too.
            this.scheduleDate = another.scheduleDate != null ? (Calendar) another.scheduleDate.clone() : null;
            this.scheduleInterval = another.scheduleInterval;
            this.sendByEmail = another.sendByEmail;
            this.subject = another.subject;
            this.recipients = another.recipients;
            this.body = another.body;
            this.format = another.format;
            this.pageSize = another.pageSize;
            this.orientation = another.orientation;
        }

        public String getReportDataDirectory() {
            return reportDataDirectory;
        }

        public void setReportDataDirectory(String reportDataDirectory) {
            this.reportDataDirectory = reportDataDirectory;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Calendar getScheduleDate() {
            return scheduleDate;
        }

        public void setScheduleDate(Calendar scheduleDate) {
            this.scheduleDate = scheduleDate;
        }

        public String getScheduleInterval() {
            return scheduleInterval;
        }

        public RecurringIntervalEnum getScheduleIntervalEnum() {
            // Enum.valueOf is case-sensitive and throws IllegalArgumentException on an unknown
            // name. For example, "Weekly" gives RecurringIntervalEnum.Weekly, but "weekly" throws.
            // A null interval returns null instead of throwing.
            return scheduleInterval != null ? RecurringIntervalEnum.valueOf(scheduleInterval) : null;
        }

        public void setScheduleInterval(String scheduleInterval) {
            this.scheduleInterval = scheduleInterval;
        }

        public Boolean getSendByEmail() {
            return sendByEmail;
        }

        public void setSendByEmail(Boolean sendByEmail) {
            this.sendByEmail = sendByEmail;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getRecipients() {
            return recipients;
        }

        public void setRecipients(String recipients) {
            this.recipients = recipients;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getOrientation() {
            return orientation;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        @Override
            public String toString() {
                // The schedule date is printed through getTime(), so it shows as a Date rather
                // than as Calendar's long field dump. A null date prints as "null".
                return "reportDataDirectory: " + reportDataDirectory + ", name: " + name + ", scheduleDate: " + (scheduleDate != null ? scheduleDate.getTime() : scheduleDate) + ", scheduleInterval: " + scheduleInterval + ", sendByEmail: " + sendByEmail + ", subject:" + subject + ", recipients: " + recipients + ", body: " + body + ", format: " + format + ", pageSize: " + pageSize + ", orientation: " + orientation;
            }

        /**
         * Creates report options from a map of property values.
         */
        public static ReportOptions newParameters(Map<String, Object> parameters) {
            // Starts from an empty bean, so any property with no matching entry in the map keeps
            // its default: null.
            ReportOptions res = new ReportOptions();
            try {
                // Copies the map's entries onto this bean's properties by name.
                HugeDoubleIDsBeanUtils.copyProperties(res, parameters);
            } catch (IllegalAccessException e) {
                // Both reflective exceptions are rethrown unchecked, so callers of newParameters
                // need no throws clause. The original exception is kept as the cause.
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
            return res;
        }

    };
