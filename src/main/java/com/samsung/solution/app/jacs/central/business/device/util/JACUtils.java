/*
 * Turns a list of users into an encrypted XML request for a device. getUsersEncrypted builds a
 * JAXB tree of local and LDAP users with their permissions and marshals it to a string.
 * encryptJacUserData then AES-encrypts that string with a random 16-byte session key. It encrypts
 * the session key with a master key that getMasterKey derives from the device access code and IP
 * address. The two Base64 results are decoded back to bytes, set on a JACRequest, and marshalled
 * to the returned XML. No mutable state is shared between calls; the logger is the only static
 * besides the size constant.
 */
package com.samsung.solution.app.jacs.central.business.device.util;

import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.JACRequest;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.LDAP;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.LdapUrl;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.LdapUser;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.Local;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.LocalUser;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.ObjectFactory;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.Permission;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.PermissionNameType;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.Permissions;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.Security;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.Users;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.app.jacs.common.business.user.jms.communicationdto.UserDTO;

import java.io.StringWriter;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class JACUtils {
    /**
     * Also serves as the IV length and as the block size that doEncrypt pads data up to, which
     * works because AES blocks are 16 bytes.
     */
    private static final int KEY_SIZE = 16;// AES-128 key size in bytes

    private static final Logger logger = Logger.getLogger(JACUtils.class);

    /**
     * Returns a map whose "data" and "key" entries hold Base64 text, or null if either encryption
     * step fails. Data, access code and IP are turned into bytes with the JVM default charset, so
     * the output bytes depend on that setting.
     */
    public static  Map<String,String> encryptJacUserData(String accessCode, String ip, String data) {
        byte[] byteData = data.getBytes(Charset.defaultCharset());
        SecureRandom rand = new SecureRandom();
        byte[] sessionKeyBytes = new byte[KEY_SIZE];
        // A fresh random session key is drawn per call, so encrypting the same data twice gives
        // different "data" values.
        rand.nextBytes(sessionKeyBytes);
        byte[] encryptedData = doEncrypt(sessionKeyBytes, byteData, false);
        byte[] password = accessCode.getBytes(Charset.defaultCharset());
        byte[] ipAddr = ip.getBytes(Charset.defaultCharset());
        // The same access code and IP always give the same master key, so the receiver can rebuild
        // it from those two values.
        byte[] masterKeyBytes = getMasterKey(password, ipAddr);
        // Passes isKey true because the 16-byte session key is already exactly one block and needs
        // no padding under NoPadding.
        byte[] encryptedKey = doEncrypt(masterKeyBytes, sessionKeyBytes, true);
        // doEncrypt returns null when it catches a GeneralSecurityException, and that null is
        // passed on to the caller here.
        if(encryptedKey != null && encryptedData != null){
            Map<String, String> encryptedKeyData = new HashMap<String, String>();
            encryptedKeyData.put("data", new String(Base64.encodeBase64(encryptedData),Charset.defaultCharset()));
            encryptedKeyData.put("key", new String(Base64.encodeBase64(encryptedKey),Charset.defaultCharset()));
            return encryptedKeyData;
        }
        return null;
    }


    /**
     * Encrypts with AES in CBC mode without cipher padding. The IV is a new 16-byte array left at
     * its default contents, so it is the same on every call. Returns null after logging if any
     * GeneralSecurityException occurs.
     */
    private static byte[] doEncrypt(byte[] keyInput, byte[] byteDataToEncrypt, boolean isKey) {
        try {
            Key key = new SecretKeySpec(keyInput,"AES");
            byte[] iv = new byte[KEY_SIZE];
            Cipher aesCipher = Cipher.getInstance("AES/CBC/NoPadding");
            aesCipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // With NoPadding the input length must be a multiple of 16. When isKey is true the
            // caller must supply whole blocks, otherwise doFinal throws and null is returned.
            if(!isKey){
                // zero-pad data up to the next full block
                int newLen = ((byteDataToEncrypt.length/KEY_SIZE)+1)*KEY_SIZE;
                // Arrays.copyOf fills with zeros and always adds at least one byte. 20 bytes
                // become (20/16+1)*16 = 32, 32 bytes become 48 (a full extra zero block), and
                // empty data becomes 16 zero bytes.
                byteDataToEncrypt = Arrays.copyOf(byteDataToEncrypt, newLen);
            }
            // The ciphertext has the same length as the padded input, since no padding is added by
            // the cipher.
            return aesCipher.doFinal(byteDataToEncrypt);
        } catch (GeneralSecurityException e) {
            logger.error(e.getMessage(),e);
        }
        return null;
    }


    // PBKDF2-style derivation (HMAC-SHA1, first block) using the IP address as salt
    private static byte[] getMasterKey(byte[] password, byte[] ipAddr) {

        // HMAC-SHA1 yields 20 bytes; only the first KEY_SIZE of them end up in the key at the
        // final copy.
        int hmacSHA1Len = 20;
        int iterations = 4096;
        byte[] tempResult = new byte[hmacSHA1Len];
        byte[] masterKey = new byte[KEY_SIZE];
        // Holds the big-endian 32-bit block index 1, appended after the salt as in the first
        // PBKDF2 block.
        byte[] buf = new byte[4];
        buf[0] = 0;
        buf[1] = 0;
        buf[2] = 0;
        buf[3] = 1;
        try {
            // SecretKeySpec throws IllegalArgumentException for an empty key, so an empty access
            // code escapes as an unchecked exception rather than reaching the catch below.
            Key pbeKey = new SecretKeySpec(password,"HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(pbeKey);
            mac.update(ipAddr);
            // update followed by doFinal(buf) computes U1 = HMAC(password, ip || 00 00 00 01);
            // doFinal also resets the Mac for reuse with the same key.
            byte[] temp1 = mac.doFinal(buf);
            System.arraycopy(temp1,0,tempResult,0,hmacSHA1Len);

            // Runs 4095 more rounds: each computes U_i = HMAC(U_{i-1}) and XORs it into the
            // running result, for 4096 HMACs in total.
            for (int i=1;i<iterations;i++)
            {
                byte[] temp2 = mac.doFinal(temp1);
                // temp1 is overwritten with the newest U so the next round chains from it.
                System.arraycopy(temp2,0,temp1,0,hmacSHA1Len);

                for (int j = 0;j<20;j++)
                {
                    tempResult[j] ^= temp2[j];
                }
            }
            // Truncates the 20-byte PBKDF2 block to a 16-byte AES-128 key.
            System.arraycopy(tempResult, 0, masterKey, 0, KEY_SIZE);
        } catch (GeneralSecurityException e) {
            logger.error(e.getMessage(),e);
        }
        return masterKey;
    }

    /**
     * Returns the marshalled JACRequest XML. Throws JacException if JAXB fails or encryption
     * returns null. Users whose type is neither LDAP nor LOCAL are skipped without output.
     */
    public static String getUsersEncrypted(DeviceDTO deviceDTO,List<UserDTO> userDtoList, Map<JacPermissionsProperties, String> parameters) throws JacException{
        StringWriter write = new StringWriter();
        ObjectFactory objectFactory = new ObjectFactory();
        Security xmlRoot = objectFactory.createSecurity();
        Users xmlUsers = objectFactory.createUsers();
        Local xmlLocal = objectFactory.createLocal();
        LDAP xmlLdap = objectFactory.createLDAP();
        List<LocalUser> xmlLocalUserList = xmlLocal.getLocalUser();
        List<LdapUser> xmlLdapUserList = xmlLdap.getLdapUser();

        Map<JacPermissionsProperties, String> jacUserPermissionMap = null;

        for (UserDTO userDTO : userDtoList) {
            // Reset per user so a map picked up from one user's own parameters never carries over
            // to the next.
            jacUserPermissionMap = null;
            Permissions xmlPerms = objectFactory.createPermissions();
            List<Permission> xmlPermList = xmlPerms.getPermission();

            String userBaseDN = userDTO.getUserBaseDN();

            if (userDTO.getUserType() == UserDTO.UserType.LDAP) {
                if (userBaseDN == null) continue; // skip LDAP users without a base DN
                LdapUser xmlLdapUser = objectFactory.createLdapUser();
                xmlLdapUser.setLogin(userDTO.getLogin());

                LdapUrl ldapUrl = objectFactory.createLdapUrl();
                ldapUrl.setValue(userDTO.getLdapUrl());
                ldapUrl.setUserid(userDTO.getLdapServerLogin());
                ldapUrl.setPassword(userDTO.getLdapServerPass());

                xmlLdapUser.setURL(ldapUrl);

                // A zero group id means no group, so the group element is left unset.
                if (userDTO.getGroupId() != 0) {
                    xmlLdapUser.setGroup(userDTO.getGroupName());
                }
                // Email is always set for LDAP users, whereas local users get it only when
                // non-empty.
                xmlLdapUser.setEmail(userDTO.getEmail());

                // A non-null parameters argument overrides every user's own map. A user's map is
                // used only when parameters is null and the map is non-empty. Otherwise the user
                // gets an empty Permissions element.
                if( parameters == null && userDTO.getParameters() != null && !userDTO.getParameters().isEmpty() ) {
                    jacUserPermissionMap = userDTO.getParameters();
                }
                else if( parameters != null ) {
                    jacUserPermissionMap = parameters;
                }
                if( jacUserPermissionMap != null ) {
                    Set<Entry<JacPermissionsProperties, String>> permissionEntries = jacUserPermissionMap.entrySet();
                    for( Entry<JacPermissionsProperties,String> entry : permissionEntries ) {
                        Permission xmlPerm = objectFactory.createPermission();
                        // Keys are matched by constant name. A key with no matching
                        // PermissionNameType leaves the name unset, but the Permission is still
                        // added with its value.
                        if (PermissionNameType.COPY_COLOR.name().equals(entry.getKey().name())) {
                            xmlPerm.setName(PermissionNameType.COPY_COLOR);
                        } else if (PermissionNameType.COPY_MONO.name().equals(entry.getKey().name())) {
                            xmlPerm.setName(PermissionNameType.COPY_MONO);
                        } else if (PermissionNameType.FAX.name().equals(entry.getKey().name())) {
                            xmlPerm.setName(PermissionNameType.FAX);
                        } else if (PermissionNameType.PRINT_COLOR.name().equals(entry.getKey().name())) {
                            xmlPerm.setName(PermissionNameType.PRINT_COLOR);
                        } else if (PermissionNameType.PRINT_MONO.name().equals(entry.getKey().name())) {
                            xmlPerm.setName(PermissionNameType.PRINT_MONO);
                        } else if (PermissionNameType.SCAN.name().equals(entry.getKey().name())) {
                            xmlPerm.setName(PermissionNameType.SCAN);
                        }
                        // A null or empty value is sent as "0".
                        xmlPerm.setValue((StringUtils.isEmpty(entry.getValue())) ? "0" : entry.getValue());
                        xmlPermList.add(xmlPerm);
                    }
                }

                xmlLdapUser.setPermissions(xmlPerms);
                xmlLdapUserList.add(xmlLdapUser);

            } else if (userDTO.getUserType() == UserDTO.UserType.LOCAL) {
                LocalUser xmlLocalUser = objectFactory.createLocalUser();
                xmlLocalUser.setLogin(userDTO.getLogin());
                xmlLocalUser.setPassword(userDTO.getDevicePassword());

                if (userDTO.getGroupId() != 0) xmlLocalUser.setGroup(userDTO.getGroupName());
                if (!StringUtils.isEmpty(userDTO.getEmail())) xmlLocalUser.setEmail(userDTO.getEmail());

                // Same permission-source rule as for LDAP users.
                if( parameters == null && userDTO.getParameters() != null && !userDTO.getParameters().isEmpty() ) {
                    jacUserPermissionMap = userDTO.getParameters();
                } else if( parameters != null ){
                    jacUserPermissionMap = parameters;
                }

                if( jacUserPermissionMap != null ) {
                    Set<Entry<JacPermissionsProperties, String>> permissionEntries = jacUserPermissionMap.entrySet();
                    for( Entry<JacPermissionsProperties,String> entry : permissionEntries ) {
                        Permission xmlPerm = objectFactory.createPermission();
                        if( PermissionNameType.COPY_COLOR.name().equals(entry.getKey().name()) ) {
                            xmlPerm.setName(PermissionNameType.COPY_COLOR);
                        }
                        else if( PermissionNameType.COPY_MONO.name().equals(entry.getKey().name()) ) {
                            xmlPerm.setName(PermissionNameType.COPY_MONO);
                        }
                        else if( PermissionNameType.FAX.name().equals(entry.getKey().name()) ){
                            xmlPerm.setName(PermissionNameType.FAX);
                        }
                        else if( PermissionNameType.PRINT_COLOR.name().equals(entry.getKey().name()) ){
                            xmlPerm.setName(PermissionNameType.PRINT_COLOR);
                        }
                        else if( PermissionNameType.PRINT_MONO.name().equals(entry.getKey().name()) ){
                            xmlPerm.setName(PermissionNameType.PRINT_MONO);
                        }
                        else if( PermissionNameType.SCAN.name().equals(entry.getKey().name()) ){
                            xmlPerm.setName(PermissionNameType.SCAN);
                        }
                        // Same null-or-empty to "0" rule as for LDAP users.
                        xmlPerm.setValue((StringUtils.isEmpty(entry.getValue()))?"0":entry.getValue());
                        xmlPermList.add(xmlPerm);
                    }
                }

                xmlLocalUser.setPermissions(xmlPerms);
                xmlLocalUserList.add(xmlLocalUser);
            }

        }

        xmlUsers.setLocal(xmlLocal);
        xmlUsers.setLDAP(xmlLdap);
        xmlRoot.setUsers(xmlUsers);

        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // Switches the context class loader so JAXB resolves this package's classes through the
        // loader that loaded JACUtils, and restores the caller's loader once the context is built.
        Thread.currentThread().setContextClassLoader(JACUtils.class.getClassLoader());
        JAXBContext jc;
        try {
            jc = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers");

            Thread.currentThread().setContextClassLoader(loader);

            StringWriter userPerm = new StringWriter();
            Marshaller marshaller = jc.createMarshaller();
            // The whole users tree is serialized to a string first, because that string is the
            // plaintext handed to encryptJacUserData.
            marshaller.marshal(xmlRoot, userPerm);

            Map<String, String> mapData = encryptJacUserData(deviceDTO.getAccessCode(), deviceDTO.getIpAddress(), userPerm.toString());
            if( mapData == null){
                // Covers a failure in either AES step, because encryptJacUserData returns null in
                // both cases.
                throw new JacException(null, JacException.JACExceptionCode.Unknown, "Null data");
            }
            String enKey = mapData.get("key");
            String enData = mapData.get("data");

            JACRequest jacRequest = new JACRequest();
            // The Base64 strings from the map are decoded back to raw bytes before being set on
            // the request.
            jacRequest.setKey(Base64.decodeBase64(enKey.getBytes(Charset.defaultCharset())));
            jacRequest.setData(Base64.decodeBase64(enData.getBytes(Charset.defaultCharset())));
            // The same context serves both marshals because Security and JACRequest come from the
            // same package.
            Marshaller requestMarshaller = jc.createMarshaller();

            requestMarshaller.marshal(jacRequest, write);

        } catch (JAXBException e) {
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "JAXBContext failed.", e);
        }

        // The writer is filled only by the request marshal, so on success it holds the full
        // JACRequest XML.
        return write.toString();
    }
}
