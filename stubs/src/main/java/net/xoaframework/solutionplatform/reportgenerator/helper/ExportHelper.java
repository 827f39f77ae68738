/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.helper.ExportHelper (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.helper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.xoaframework.mfptypes.PaperSize;

/**
 * Turns the export options of the web console (page size name, orientation) into export settings.
 */
public final class ExportHelper {

    private static final String DEFAULT_PAGE_SIZE = "a4";

    /** Portrait width and height in millimetres by page size name. */
    private static final Map<String, double[]> SIZES = new HashMap<String, double[]>();

    static {
        SIZES.put("a3", new double[] {297, 420});
        SIZES.put("a4", new double[] {210, 297});
        SIZES.put("a5", new double[] {148, 210});
        SIZES.put("b4", new double[] {250, 353});
        SIZES.put("b5", new double[] {176, 250});
        SIZES.put("letter", new double[] {215.9, 279.4});
        SIZES.put("legal", new double[] {215.9, 355.6});
        SIZES.put("tabloid", new double[] {279.4, 431.8});
    }

    private ExportHelper() {
    }

    /** @return false only for "landscape" (in any case); portrait is the default. */
    public static boolean isOrientationPortrait(String orientation) {
        return !"landscape".equalsIgnoreCase(orientation == null ? null : orientation.trim());
    }

    /**
     * @param format the export format (the size applies to paged formats; others keep it unused)
     * @param pageSize page size name such as "a4" or "letter"; unknown or missing means A4
     * @param orientation "portrait" or "landscape"
     * @return the paper size, with width and height swapped for landscape
     */
    public static PaperSize newPaperSize(String format, String pageSize, String orientation) {
        String name = pageSize == null ? DEFAULT_PAGE_SIZE : pageSize.trim().toLowerCase(Locale.ENGLISH);
        double[] size = SIZES.get(name);
        if (size == null) {
            name = DEFAULT_PAGE_SIZE;
            size = SIZES.get(name);
        }
        if (isOrientationPortrait(orientation)) {
            return new PaperSize(name, size[0], size[1]);
        }
        return new PaperSize(name, size[1], size[0]);
    }
}
