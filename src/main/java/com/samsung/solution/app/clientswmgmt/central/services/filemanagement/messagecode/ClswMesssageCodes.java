package com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Message codes of client software management (driver, application and site manager files and
 * their groups). Every code is an error of normal severity of the application 0110; serialized
 * it reads "E0110U" followed by the four-digit number, e.g. "E0110U0101".
 * <p>
 * The text of a code is a {@link MessageFormat} pattern; "{0}" stands for the file or group name
 * (or the group id, shown without grouping) that the caller passes when it formats the message.
 */
public enum ClswMesssageCodes implements IMessageCode {

    // driver files
    DRIVER_FILE_INFO_UNAVAILABLE_INFO_UNAVAILABLE("0101", "clsw.driver.file.info.unavailable",
            "The driver file information is not available."),
    /**
     * In these patterns a single quote starts quoted text for MessageFormat, so a literal
     * apostrophe must be written as two quotes.
     */
    UPLOAD_DRIVER_FAILED("0102", "clsw.driver.file.upload.failed",
            "The driver file {0} could not be uploaded."),
    UPDATE_DRIVER_FILE_FAILED("0103", "clsw.driver.file.update.failed",
            "The driver file {0} could not be updated."),
    DELETE_DRIVER_FILE_FAILED("0104", "clsw.driver.file.delete.failed",
            "The driver file {0} could not be deleted."),
    DRIVER_FILE_WITH_NAME_AND_VER_EXISTS("0105", "clsw.driver.file.exists",
            "A driver file with the same name and version already exists."),
    DRIVER_REPOSITORY_CREATE_FAILED("0106", "clsw.driver.repository.create.failed",
            "The file repository could not be created."),

    // driver groups (also used for the groups of the other file types)
    DRIVER_GROUP_INFO_UNAVAILABLE("0201", "clsw.group.info.unavailable",
            "The group information is not available."),
    DRIVER_GROUP_NAME_NULL("0202", "clsw.group.name.null",
            "The group has no name."),
    DRIVER_GROUP_NAME_EMPTY("0203", "clsw.group.name.empty",
            "The group name is empty."),
    UNGROUPED_AS_PARENT("0204", "clsw.group.ungrouped.as.parent",
            "A group cannot be created under the Ungrouped group."),
    ADD_DRIVER_GROUP_FAILED("0205", "clsw.group.add.failed",
            "The group {0} could not be added."),
    DELETE_DRIVER_GROUP_FAILED("0206", "clsw.group.delete.failed",
            "The group {0} could not be deleted."),
    UPDATE_DRIVER_GROUP_FAILED("0207", "clsw.group.update.failed",
            "The group {0} could not be updated."),
    NO_DELETE_DEFAULT_GROUPS("0208", "clsw.group.default.no.delete",
            "The default groups cannot be deleted."),
    /**
     * The "#" format prints the id without grouping, so 12345 is shown as "12345", not "12,345".
     */
    GROUP_DOES_NOT_EXIST("0209", "clsw.group.not.exist",
            "The group with id {0,number,#} does not exist."),
    GROUP_CANNOT_HAVE_SAME_NAME_AS_DEFAULT_GROUPS("0210", "clsw.group.default.name",
            "A group cannot have the name of a default group."),
    GROUP_ALREADY_EXISTS("0211", "clsw.group.exists",
            "A group named {0} already exists."),
    CANNOT_ADD_FILE_TO_ROOT_OF_ALL_GROUPS("0212", "clsw.group.root.no.file",
            "A file cannot be added to the root group; choose a group below it."),

    // application files
    APPLICATION_FILE_INFO_UNAVAILABLE("0301", "clsw.application.file.info.unavailable",
            "The application file information is not available."),
    UPLOAD_APPLICATION_FILE_FAILED("0302", "clsw.application.file.upload.failed",
            "The file {0} could not be uploaded."),
    UPDATE_APPLICATION_FILE_FAILED("0303", "clsw.application.file.update.failed",
            "The application file {0} could not be updated."),
    UNABLE_TO_DELETE_FILE("0304", "clsw.application.file.delete.failed",
            "The application file could not be deleted."),
    INVALID_FILE_INFORMATION("0305", "clsw.application.file.info.invalid",
            "The application file information is not valid."),
    APPLICATION_FILE_WITH_NAME_AND_VER_EXISTS("0306", "clsw.application.file.exists",
            "An application file with the same name and version already exists."),
    APPLICATION_REPOSITORY_CREATE_FAILED("0307", "clsw.application.repository.create.failed",
            "The application file repository could not be created."),
    SNMP_FILE_SIZE_TOO_LARGE("0308", "clsw.application.file.size.too.large",
            "The file {0} is larger than the repository allows."),

    // site manager files
    SM_FILE_INFO_UNAVAILABLE("0401", "clsw.sm.file.info.unavailable",
            "The site manager file information is not available."),
    UPLOAD_SM_FILE_FAILED("0402", "clsw.sm.file.upload.failed",
            "The site manager file {0} could not be uploaded."),
    SM_INVALID_FILE_INFORMATION("0403", "clsw.sm.file.info.invalid",
            "The site manager file information is not valid."),
    SM_UNABLE_TO_DELETE_FILE("0404", "clsw.sm.file.delete.failed",
            "The site manager file could not be deleted."),
    SM_FILE_WITH_NAME_AND_VER_EXISTS("0405", "clsw.sm.file.exists",
            "A site manager file with the same name and version already exists."),

    // uploads
    FILE_SIZE_TOO_LARGE("0501", "clsw.upload.file.size.too.large",
            "The file {0} is larger than the maximum file size."),
    FILE_SIZE_ZERO("0502", "clsw.upload.file.size.zero",
            "The file is empty."),
    FILE_EXTN_NOT_ALLOWED("0503", "clsw.upload.file.extension.not.allowed",
            "Files of this type cannot be uploaded."),
    INVALID_ARCHIVE("0504", "clsw.upload.archive.invalid",
            "The archive is not valid or holds no driver information (INF) file."),
    INVAID_MANAGED_DOMAIN_ID("0505", "clsw.upload.managed.domain.invalid",
            "The managed domain is not valid."),
    /**
     * Numbers are four digits, so the serialized code is always 10 characters. New codes need
     * four-digit numbers too.
     */
    UNKNOWN_ERROR("0999", "clsw.unknown.error",
            "An unknown error occurred.");

    /** Application code of client software management. */
    public static final String APPLICATION_CODE = "0110";

    /**
     * Four-digit number within the application, e.g. "0209". The first two digits follow the
     * sections above: 01 driver files, 02 groups, 03 application files, 04 site manager files, 05
     * uploads.
     */
    private final String number;

    private final String id;

    private final String pattern;

    private ClswMesssageCodes(String number, String id, String pattern) {
        this.number = number;
        this.id = id;
        this.pattern = pattern;
    }

    @Override
    public MessageTypeEnum getType() {
        // Every code is reported as an error of the same type, whatever its text says.
        return MessageTypeEnum.Error;
    }

    @Override
    public String getApplicationCode() {
        return APPLICATION_CODE;
    }

    @Override
    public SeverityLevelEnum getSeverityLevel() {
        return SeverityLevelEnum.Normal;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * A new format for each call (MessageFormat is not thread-safe), in the locale of the current
     * request, so numbers and dates given as arguments are shown the user's way.
     */
    @Override
    public MessageFormat getMessageFormat() {
        // Outside a request, LocaleContextHolder gives the default locale, so the message still
        // formats.
        return new MessageFormat(pattern, LocaleContextHolder.getLocale());
    }

    /** @return the 10-character code: 'E', the application code, 'U' (normal severity), the number. */
    @Override
    public byte[] serialize() {
        // For example, "E" + "0110" + "U" + "0405" gives "E0110U0405". All characters are ASCII,
        // so the result is 10 bytes.
        try {
            return ("E" + APPLICATION_CODE + "U" + number).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
