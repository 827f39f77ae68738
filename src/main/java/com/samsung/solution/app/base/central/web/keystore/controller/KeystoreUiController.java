/*
 * Backs the keystore web pages by turning form entities into keystore service calls and service
 * results into entities and localized status strings. Every service call passes null as its first
 * argument. Outcomes are reported either as a message string from formatStatusMessage or as a
 * KeyStoreException built by newKeyStoreException, both through the message code manager.
 * Certificate details come from getCertificateDetails, which listing, id lookup and alias lookup
 * all reuse. Date formatting reads its pattern from the bundle set by setBundleContext, so that
 * call should come before any certificate details are fetched.
 */
package com.samsung.solution.app.base.central.web.keystore.controller;

import com.samsung.solution.app.base.central.web.keystore.entities.CertificateFileEntity;
import com.samsung.solution.app.base.central.web.keystore.entities.KeystoreCustomComparator;
import com.samsung.solution.app.base.central.web.keystore.entities.KeystoreEntity;
import com.samsung.solution.app.base.central.web.keystore.entities.KeystoreEntityList;
import com.samsung.solution.app.base.central.web.keystore.entities.KeystoreProperties;
import com.samsung.solution.app.base.central.web.keystore.entities.LocaleEntity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.security.keystore.IKeyStoreService;
import net.xoaframework.security.keystore.KeyStoreException;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * This class handles the user interactions and invokes the respective action.
 * 
 */
public class KeystoreUiController {

    private static final String DATE_FORMAT_KEY = "base.httpsecurity.dateformat";

    private static final String DATE_FORMAT_DEF = "MM/dd/yyyy HH:mm";

    private static final String XOA_RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";

    private IKeyStoreService keystoreService = null;

    private IMessageCodeManagerService messageCodeManagerService = null;

    /**
     * Stays null until setBundleContext runs; getResourceString passes it to OsgiUtils to locate
     * the resource file.
     */
    private Bundle bundle = null;

    /**
     * constructor.
     * 
     */
    public KeystoreUiController(IKeyStoreService keystoreService, IMessageCodeManagerService mgrService) {
        super();
        this.keystoreService = keystoreService;
        this.messageCodeManagerService = mgrService;
    }

    public void setBundleContext(BundleContext context) {
        this.bundle = context.getBundle();
    }

    /**
     * to create the self signed certificate.
     * 
     * @param keystoreDto
     * @return status
     * @throws AbstractBaseException
     */
    public String createSelfSignedCertificate(KeystoreEntity keystoreDto) throws AbstractBaseException {
        // The validity count is an int on the entity but is passed to the service as its decimal
        // string.
        keystoreService.createSelfSignedCert(null, keystoreDto.getAlias(), keystoreDto.getCommonName(), keystoreDto
                .getOrgUnit(), keystoreDto.getOrganization(), keystoreDto.getCity(), keystoreDto.getState(), keystoreDto
                .getCountry(), Integer.toString(keystoreDto.getValidity()));
        return formatStatusMessage("keystore.cert.create.success");
    }

    /**
     * fetch the list of aliases.
     * 
     * @return String[]
     */
    public String[] getKeystoreAliases() {
        Collection<String> aliasList = keystoreService.aliases(null);
        // A null alias collection from the service yields null here rather than an empty array.
        return (null != aliasList) ? aliasList.toArray(new String[aliasList.size()]) : null;
    }

    /**
     * get hold of csr request for a selected alias name.
     * 
     * @param aliasName
     *            String
     * @return C.S.R as string.
     * @throws KeyStoreException
     * @throws IOException
     */
    public String generateCSR(String aliasName) throws KeyStoreException, IOException {
        StringBuilder result = new StringBuilder();
        try {
            InputStream csrInputStream = keystoreService.createCsrRequest(null, aliasName);
            if (csrInputStream == null) {
                throw newKeyStoreException("keystore.cert.error.unknown");
            }
            try {
                BufferedReader byteArrayReader = new BufferedReader(new InputStreamReader(csrInputStream, Charset
                        .forName("UTF-8")));
                try {
                    // read line by line and append.
                    String line;
                    // Lines are rejoined with a single newline, so CRLF input becomes LF. Together
                    // with the final trim, "A\r\nB\r\n" comes back as "A\nB".
                    while ((line = byteArrayReader.readLine()) != null) {
                        result.append(line).append("\n");
                    }
                } finally {
                    byteArrayReader.close();
                }
            } finally {
                csrInputStream.close();
            }
        } catch (KeyStoreException e) {
            // An exception without a cause (the one thrown above for a missing CSR stream, or
            // the service's own) already carries its message and is passed on unchanged.
            if (e.getCause() == null) {
                throw e;
            }
            // A service exception that has a cause is replaced by a prepare-error exception whose
            // message is filled with the cause's message.
            throw newKeyStoreException("keystore.cert.error.prepare",
                    e.getCause().getMessage());
        }
        return result.toString().trim();
    }

    /**
     * certificates will be uploaded.
     * 
     * @param dto
     * @return status
     * @throws KeyStoreException
     */
    public String uploadCertificate(CertificateFileEntity dto) throws KeyStoreException {
        try {
            String alias = dto.getCertificateAlias();
            byte[] certData = dto.getCertificateBytes();
            // import only if you have bytes..
            if (certData != null && certData.length != 0) {
                InputStream inputStream = new ByteArrayInputStream(certData);
                keystoreService.importCaCert(null, alias, inputStream);
            }
            // Reading the certificate back confirms the import. A missing one is reported as a
            // failure message, not as an exception.
            Certificate cert = keystoreService.getCertificate(null, alias);
            if (cert == null) {
                return formatStatusMessage("keystore.cert.upload.failure");
            }
        } catch (KeyStoreException e) {
            // A parse failure is detected by an IOException two causes deep. Any other failure is
            // mapped through KeystoreMessageConverterEnum by its message code id.
            if (e.getCause().getCause() instanceof IOException) {
                throw newKeyStoreException("keystore.cert.create.parse");
            } else {
                throw newKeyStoreException(getConvertedMessageKey(e.getMessageCode().getId()), e
                        .getMessage());
            }
        }
        return formatStatusMessage("keystore.cert.upload.success");
    }

    /**
     * fetch the details of certificate.
     * 
     * @param alias
     * @return KeystoreEntity
     * @throws KeyStoreException
     */
    public KeystoreEntity getCertificateDetails(String alias) throws KeyStoreException {
        KeystoreEntity dto = null;
        Certificate certificate = keystoreService.getCertificate(null, alias);
        // A missing certificate or a non-X.509 one fails this test, so the method then returns
        // null.
        if (certificate instanceof X509Certificate) {
            X509Certificate x509 = (X509Certificate) certificate;
            try {
                dto = parseSubjectDN(x509);
            } catch (InvalidNameException e) {
                throw newKeyStoreException("keystore.cert.create.parse", e.getMessage());
            }
            dto.setAlias(alias);
            // fetch the valid period.
            LocalDateTime fromDateFields = LocalDateTime.fromDateFields(x509.getNotBefore());
            LocalDateTime toDateFields = LocalDateTime.fromDateFields(x509.getNotAfter());
            dto.setValidityDate(formatDate(fromDateFields) + "~" + formatDate(toDateFields));
            // fetch the valid days.
            dto.setValidity(Days.daysBetween(fromDateFields, toDateFields).getDays());
        }
        return dto;
    }

    /*
     * returns date is string format.
     */
    private String formatDate(LocalDateTime date) {
        // The pattern comes from the XOA resource file, falling back to MM/dd/yyyy HH:mm, and is
        // formatted in the locale of the current Spring request, which affects names of months or
        // days.
        return date.toString(getResourceString(DATE_FORMAT_KEY, DATE_FORMAT_DEF),
                LocaleContextHolder.getLocale());
    }

    /*
     * returns a string from key
     */
    private String getResourceString(String key, String defaultValue) {
        // The bundle is loaded again on every call. If it cannot be loaded, or the key is missing,
        // the default value is returned.
        ResourceBundle bundler = OsgiUtils.loadResourceBundle(this.bundle, XOA_RESOURCE_FILE_PATH);
        if (null != bundler) {
            try {
                return bundler.getString(key);
            } catch (MissingResourceException e) {
                // ignore this error
            }
        }
        return defaultValue;
    }

    // TODO refactor this.
    private KeystoreEntity parseSubjectDN(X509Certificate x509) throws InvalidNameException {
        KeystoreEntity dto = new KeystoreEntity();
        // getName returns the RFC 2253 string that LdapName parses. A malformed name throws
        // InvalidNameException, which the caller turns into a parse error.
        LdapName ldapName = new LdapName(x509.getSubjectX500Principal().getName());
        for (Rdn rdn : ldapName.getRdns()) {
            String type = rdn.getType();
            String data = rdn.getValue().toString();
            // Types are matched ignoring case, and types other than these six are skipped. If a
            // type repeats, the RDN visited last wins.
            if ("CN".equalsIgnoreCase(type)) {
                dto.setCommonName(data);
            } else if ("OU".equalsIgnoreCase(type)) {
                dto.setOrgUnit(data);
            } else if ("O".equalsIgnoreCase(type)) {
                dto.setOrganization(data);
            } else if ("L".equalsIgnoreCase(type)) {
                dto.setCity(data);
            } else if ("ST".equalsIgnoreCase(type)) {
                dto.setState(data);
            } else if ("C".equalsIgnoreCase(type)) {
                dto.setCountry(data);
            }
        }
        return dto;
    }

    /**
     * this method is used to populate locale in the drop down.
     * 
     */
    public LocaleEntity[] getAvailableLocales() {
        // sort by using country code.
        Set<LocaleEntity> result = new TreeSet<LocaleEntity>();
        for (Locale locale : Locale.getAvailableLocales()) {
            String countryCode = locale.getCountry();
            // avoid empty country code.
            if (countryCode.trim().length() == 0) {
                continue;
            }
            LocaleEntity localeDTO = new LocaleEntity();
            localeDTO.setValue(countryCode);
            // The label joins the code and the country name in the default locale, for example
            // "US(United States)".
            localeDTO.setLabel(String.format("%s(%s)", countryCode, locale.getDisplayCountry()));
            result.add(localeDTO);
        }
        // Because a TreeSet is used, LocaleEntity's compareTo decides both the order and which
        // entries count as duplicates and are dropped.
        return result.toArray(new LocaleEntity[result.size()]);
    }

    /**
     * to delete a certificate.
     * 
     * @param keystoreList
     *            {@link KeystoreEntityList}
     * @return status message
     */
    public String deleteCertificate(KeystoreEntityList keystoreList) {
        // Processing stops at the first alias that fails to go away, so earlier deletions stay
        // done. An empty list reports success.
        for (KeystoreEntity keystore : keystoreList.getCertificateList()) {
            try {
                keystoreService.deleteCert(null, keystore.getAlias());
                // check the certificate.
                if (keystoreService.getCertificate(null, keystore.getAlias()) != null) {
                    return formatStatusMessage("keystore.cert.delete.failure");
                }
            } catch (KeyStoreException e) {
                // ignore and return the status message.
                return formatStatusMessage("keystore.cert.delete.failure");
            }
        }
        return formatStatusMessage("keystore.cert.delete.success");
    }

    /**
     * fetch the certificate based on the alias.
     * 
     * @param alias
     *            (String)
     * @return {@link KeystoreEntity}
     * @throws KeyStoreException
     */
    public KeystoreEntity getCertificateDetailsByAlias(String alias) throws KeyStoreException {
        return getCertificateDetails(alias);
    }

    /**
     * to get all the certificates.
     * 
     * @param properties
     *            {@link KeystoreProperties}
     * @return List<KeystoreEntity>
     * @throws KeyStoreException
     */
    public List<KeystoreEntity> getAvailableCertificates(KeystoreProperties properties)
            throws KeyStoreException {
        List<KeystoreEntity> result = new ArrayList<KeystoreEntity>();
        Collection<String> aliases = keystoreService.aliases(null);
        if (aliases == null || aliases.isEmpty()) {
            // Collections.emptyList is immutable, unlike the list returned on the other path.
            return Collections.emptyList();
        }
        long id = 0;
        for (String alias : aliases) {
            KeystoreEntity certificateDetail = getCertificateDetails(alias);
            if (certificateDetail != null) {
                // Ids run 0, 1, 2 in the service's alias order before sorting, and aliases without
                // X.509 details use no id. With three aliases where the second is skipped, the ids
                // are 0 and 1.
                certificateDetail.setId(id++);
                result.add(certificateDetail);
            }
        }
        if (properties.getSortFieldName() != null) {
            Comparator<KeystoreEntity> customComparator = new KeystoreCustomComparator(properties
                    .getSortFieldName());
            if (properties.isSortFieldDescending()) {
                // Descending order reverses the comparator rather than the sorted list, so the
                // whole list is sorted only once.
                customComparator = Collections.reverseOrder(customComparator);
            }
            Collections.sort(result, customComparator);
        }
        return result;
    }

    /**
     * list all keystore ids.
     * 
     * @param proerties
     *            {@link KeystoreProperties}
     * @return List<Long>
     * @throws KeyStoreException
     */
    public List<Long> listAllKeystoreIds(KeystoreProperties proerties)
            throws KeyStoreException {
        List<Long> listIds = new ArrayList<Long>();
        // The full certificate list is rebuilt and sorted by the given properties, so the ids come
        // out in display order, not in numeric order.
        for (KeystoreEntity keystoreEntity : getAvailableCertificates(proerties)) {
            listIds.add(keystoreEntity.getId());
        }
        return listIds;
    }

    // to format the status message.
    private String formatStatusMessage(String statusKey, Object... args) {
        // Information messages are filled in through MessageFormat. With no arguments the pattern
        // is returned after MessageFormat's quote handling.
        return messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal,
                statusKey).getMessageFormat().format(args);
    }

    // create a new key store exception.
    private KeyStoreException newKeyStoreException(String statusKey, Object... args) {
        IMessageCode instance = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                statusKey);
        // Every exception built here carries the CertExists code whatever the key; the key only
        // chooses the message.
        return new KeyStoreException(instance, KeyStoreException.KeyStoreExceptionCode.CertExists,
                instance.getMessageFormat().format(args));
    }

    // this method is to convert the exception.
    private static String getConvertedMessageKey(String key) {
        // For example, the id xoah.spireq.keystore.certexpired becomes
        // xoah_spireq_keystore_certexpired and maps to keystore.cert.expired. An id with no
        // matching constant makes valueOf throw IllegalArgumentException.
        return KeystoreMessageConverterEnum.valueOf(key.replace('.', '_')).getConvertedMessageKey();
    }
}
