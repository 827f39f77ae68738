/*
 * Runs certificate operations on a device through an ordered list of ICertificateConfigTransaction
 * strategies and returns as soon as one of them succeeds. Each of the four operations walks the
 * list in order. It logs every DeviceManagementException, keeps the first one it sees and moves on
 * to the next strategy. It stops early once a failure counts as an auth error. After the walk it
 * rethrows that first exception; if the list was null or empty, it throws a ConnectionError with
 * message code "2" instead. checkSupported asks the same list whether any strategy supports the
 * feature.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;

import java.util.ArrayList;
import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;

import org.apache.log4j.Logger;

/**
 * Manages certificates on devices by trying each configured transaction in turn
 * until one succeeds.
 */
public class CertificateConfigurationSupport {

  private static final Logger logger = Logger.getLogger(CertificateConfigurationSupport.class);

  /**
   * Strategies in the order they are tried. The first constructor can leave this null, and every
   * method treats null like an empty list.
   */
  private final Collection<ICertificateConfigTransaction> transactions;

  /**
   * Keeps the caller's collection itself rather than a copy, so its iteration order decides which
   * strategy runs first.
   */
  public CertificateConfigurationSupport(Collection<ICertificateConfigTransaction> transactions) {
    this.transactions = transactions;
  }

  /**
   * Builds the default two-step fallback. The URL-encoding transaction is added first, so every
   * operation tries it before the plain HTTP one. If either transaction constructor throws, no
   * instance is created.
   */
  public CertificateConfigurationSupport(ITcpIpConnectionSetting connectionSettings,
                                         Boolean tlsEnabled)
    throws DeviceManagementException {
    this.transactions = new ArrayList<ICertificateConfigTransaction>();

    ICertificateConfigTransaction httpURLEncodingPostTransaction = new UrlEncodingCertificateConfigTransaction(connectionSettings, tlsEnabled);

    ICertificateConfigTransaction httpPostTransaction = new HttpCertificateConfigTransaction(connectionSettings, tlsEnabled);

    this.transactions.add(httpURLEncodingPostTransaction);
    this.transactions.add(httpPostTransaction);
  }
  
  /**
   * Only a ConnectionError whose message code is present and numbered "1" counts as an auth error.
   * A ConnectionError numbered "2", or any error of type Unknown, returns false, so the caller
   * goes on to the next strategy.
   */
  private static boolean isAuthError(DeviceManagementException e){
    return  e.getDeviceManagementExceptionCode().equals(DeviceManagementException.DeviceManagementExceptionCode.ConnectionError) 
        && e.getMessageCode() != null &&
        e.getMessageCode().getNumber().equals("1");
  }

  public void addCertificate(CertificateFileCommand certificateFile, boolean tlsEnabled)
    throws DeviceManagementException {
    DeviceManagementException ex = null;

    if (transactions != null) {

      // Example with two strategies: the first throws a ConnectionError numbered "3", so ex takes
      // it and the second runs. The second throws an auth error, so the loop breaks and the first
      // exception is thrown, not the auth one.
      for (ICertificateConfigTransaction transaction : transactions) {
        try {
          transaction.addCertificate(certificateFile, tlsEnabled);
          // if succeed - return
          return;
        } catch (DeviceManagementException e) {
          logger.warn("Cannot add certificate", e);
          // An auth error ends the loop, so strategies after it are never tried. ex is filled here
          // only if no earlier strategy failed.
          if(isAuthError(e)){
              if (ex == null) {
                ex = e;
              }
              break;
          }
          // Only the first failure is kept. Later ones are logged but not rethrown.
          if (ex == null) {
            ex = e;
          }
        }
      }
    }
    // When the loop stopped on an auth error as the first failure, ex holds the auth exception
    // and it is thrown as is.
    if (ex != null) {
      throw ex;
    }
    // Reached only with a null or empty transaction list.
    throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("2"),
                                        DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
  }

  /**
   * The same fallback walk as addCertificate, used to enable a certificate configuration. Failures
   * are logged at info level rather than warn.
   */
  public void certConfigEnable(CertConfigEnable certConfigEnable)
    throws DeviceManagementException {
    DeviceManagementException ex = null;

    if (transactions != null) {
      for (ICertificateConfigTransaction transaction : transactions) {
        try {

          transaction.certConfigEnable(certConfigEnable);

          // if succeed - return
          return;
        } catch (DeviceManagementException e) {
          logger.info("Cannot enable certificate", e);
          if(isAuthError(e)){
            if (ex == null) {
              ex = e;
            }
            break;
          }
          if (ex == null) {
            ex = e;
          }
        }
      }
    }
    if (ex != null) {
      throw ex;
    }
    throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("2"),
                                        DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
  }

  /**
   * Returns true as soon as any strategy reports support, checking them in list order. Returns
   * false for a null or empty list, or when no strategy does.
   */
  public boolean checkSupported() {
    if (transactions != null) {
      for (ICertificateConfigTransaction transaction : transactions) {
        if (transaction.checkSupported()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * The same fallback walk, used to ask the device for a self-signed certificate. It rethrows the
   * first failure, or throws a ConnectionError numbered "2" when there was no strategy to try.
   */
  public void createSelfSignedCert(CertificateProperties certificateProperties)
    throws DeviceManagementException {
    DeviceManagementException ex = null;

    if (transactions != null) {

      for (ICertificateConfigTransaction transaction : transactions) {
        try {

          transaction.createSelfSignedCert(certificateProperties);
          // if succeed - return
          return;
        } catch (DeviceManagementException e) {
          logger.info("Cannot create self-signed certificate", e);
          if(isAuthError(e)){
              if (ex == null) {
                ex = e;
              }
              break;
          }
          if (ex == null) {
            ex = e;
          }
        }
      }
    }
    if (ex != null) {
      throw ex;
    }
    throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("2"),
                                        DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
  }

  /**
   * The same fallback walk, used to remove a certificate. A success from any strategy returns at
   * once, without trying the rest.
   */
  public void removeCertificate(CertificateFileCommand certificateFile)
    throws DeviceManagementException {

    DeviceManagementException ex = null;

    if (transactions != null) {

      for (ICertificateConfigTransaction transaction : transactions) {
        try {

          transaction.removeCertificate(certificateFile);
          // if succeed - return
          return;
        } catch (DeviceManagementException e) {
          logger.info("Cannot remove certificate", e);
          if(isAuthError(e)){
              if (ex == null) {
                ex = e;
              }
              break;
          }
          if (ex == null) {
            ex = e;
          }
        }
      }
    }
    if (ex != null) {
      throw ex;
    }
    throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("2"),
                                        DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
  }
}
