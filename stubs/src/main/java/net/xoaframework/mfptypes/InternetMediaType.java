/* Stand-in for the platform API type net.xoaframework.mfptypes.InternetMediaType (the host platform is not available): members the project calls. */
package net.xoaframework.mfptypes;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Internet media (MIME) type such as application/pdf. Instances are shared per media type.
 */
public final class InternetMediaType implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Map<String, InternetMediaType> TYPES = new ConcurrentHashMap<String, InternetMediaType>();

    private final String mediaType;

    private InternetMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Finds the media type for a MIME type ("text/csv") or a file format name ("pdf", "CSV",
     * "html", "xml", "doc", "xls"); an unknown format name f becomes "application/f".
     */
    public static InternetMediaType findOrCreate(String typeOrFormat) {
        if (typeOrFormat == null || typeOrFormat.trim().isEmpty()) {
            throw new IllegalArgumentException("Media type or format must be given");
        }
        String key = typeOrFormat.trim().toLowerCase(Locale.ENGLISH);
        if (key.indexOf('/') < 0) {
            key = mediaTypeOfFormat(key);
        }
        InternetMediaType type = TYPES.get(key);
        if (type == null) {
            type = new InternetMediaType(key);
            InternetMediaType existing = ((ConcurrentHashMap<String, InternetMediaType>) TYPES).putIfAbsent(key, type);
            if (existing != null) {
                type = existing;
            }
        }
        return type;
    }

    private static String mediaTypeOfFormat(String format) {
        if ("csv".equals(format)) {
            return "text/csv";
        } else if ("html".equals(format) || "htm".equals(format)) {
            return "text/html";
        } else if ("xml".equals(format)) {
            return "application/xml";
        } else if ("doc".equals(format) || "word".equals(format)) {
            return "application/msword";
        } else if ("xls".equals(format) || "excel".equals(format)) {
            return "application/vnd.ms-excel";
        } else if ("txt".equals(format) || "text".equals(format)) {
            return "text/plain";
        }
        return "application/" + format;
    }

    /** @return the MIME type, e.g. "application/pdf". */
    public String getMediaType() {
        return mediaType;
    }

    /** @return the key of this media type among the known ones (its MIME type); the JSON form names it so */
    public String getEnumKey() {
        return mediaType;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof InternetMediaType && mediaType.equals(((InternetMediaType) obj).mediaType);
    }

    @Override
    public int hashCode() {
        return mediaType.hashCode();
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
