/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.IReportNotificationProperties (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl;

import java.net.URI;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Notification parameters a report notification may carry: the generated report files and the
 * report name and type.
 */
public interface IReportNotificationProperties {

    IProperty<URI> GeneratedCsvReportUriProperty = new PropertyImpl<URI>("report.generated.csv.uri");

    IProperty<URI> GeneratedXmlReportUriProperty = new PropertyImpl<URI>("report.generated.xml.uri");

    IProperty<URI> GeneratedPdfReportUriProperty = new PropertyImpl<URI>("report.generated.pdf.uri");

    IProperty<String> ReportNameProperty = new PropertyImpl<String>("report.name");

    IProperty<String> ReportTypeProperty = new PropertyImpl<String>("report.type");
}
