/*
 * Maps fixed cell values of the file storage export, such as action types, result states and file
 * types, to resource keys. It hands that table, together with the field name, to the framework's
 * localizable cell provider.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.export;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import net.xoaframework.solutionplatform.reportgenerator.controller.LocalizableSpecialCellProvider;

import org.osgi.framework.BundleContext;

/**
 * A special cell provider that translates static labels.
 */
public class FileStorageLocalizationCellProvider extends LocalizableSpecialCellProvider {

    /**
     * Each file type appears in three spellings, for example PS_FONT, PsFont and PS Font, and all
     * three resolve to the same key. Keys are case-sensitive, and the builder throws on a repeated
     * key when the class loads, so any new spelling must be unique.
     */
    private static final Map<String, String> localizationMap = ImmutableMap.<String, String> builder()
            .put("INSTALL", "filestorage.column.data.install")
            .put("UNINSTALL", "filestorage.column.data.uninstall")
            .put("DOWNLOAD", "filestorage.column.data.download")
            .put("Succeed", "filestorage.column.data.succeed")
            .put("Failed", "filestorage.column.data.failed")
            .put("Progress", "filestorage.column.data.progress")
            .put("Stopped", "filestorage.column.data.stopped")
            .put("Waiting", "filestorage.column.data.waiting")
            .put("All", "filestorage.column.data.all")
            .put("PS_FONT", "filestorage.column.data.psfont")
            .put("PsFont", "filestorage.column.data.psfont")
            .put("PS Font", "filestorage.column.data.psfont")
            .put("PS_FORM", "filestorage.column.data.psform")
            .put("PsForm", "filestorage.column.data.psform")
            .put("PS Form", "filestorage.column.data.psform")
            .put("PCL_FONT", "filestorage.column.data.pclfont")
            .put("PclFont", "filestorage.column.data.pclfont")
            .put("PCL Font", "filestorage.column.data.pclfont")
            .put("PCL_MACRO", "filestorage.column.data.pclmacro")
            .put("PclMacro", "filestorage.column.data.pclmacro")
            .put("PCL Macro", "filestorage.column.data.pclmacro")
            .build();

    /**
     * fieldName selects which report field this provider serves; every instance shares the same
     * immutable table.
     */
    public FileStorageLocalizationCellProvider(BundleContext bundleContext, String fieldName) {
        super(bundleContext, fieldName, localizationMap);
    }
}
