package com.samsung.solution.app.jacs.central.business.device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.JACRequest;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.LocalUser;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.Permission;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.PermissionNameType;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.Security;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.user.jms.communicationdto.UserDTO;

import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * J4 (permissions pushed to devices): the add-user payload a device decrypts with its access code
 * and its own IP address.
 */
public class JACUtilsUsersEncryptedTest {

    private static final String ACCESS_CODE = "s3cret";
    private static final String DEVICE_IP = "10.1.2.3";

    @Test
    public void localUserWithPermissionsIsReadableByTheDevice() throws Exception {
        DeviceDTO device = new DeviceDTO();
        device.setAccessCode(ACCESS_CODE);
        device.setIpAddress(DEVICE_IP);

        UserDTO alice = new UserDTO();
        alice.setUserType(UserDTO.UserType.LOCAL);
        alice.setLogin("alice");
        alice.setDevicePassword("pw1");
        alice.setGroupId(7);
        alice.setGroupName("Sales");
        alice.setEmail("alice@example.org");

        // an LDAP user without base DN cannot be authenticated by the device and is left out
        UserDTO bob = new UserDTO();
        bob.setUserType(UserDTO.UserType.LDAP);
        bob.setLogin("bob");

        Map<JacPermissionsProperties, String> limits = new EnumMap<JacPermissionsProperties, String>(
                JacPermissionsProperties.class);
        limits.put(JacPermissionsProperties.PRINT_MONO, "50");
        limits.put(JacPermissionsProperties.SCAN, "");

        String requestXml = JACUtils.getUsersEncrypted(device, Arrays.asList(alice, bob), limits);

        JAXBContext context = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers");
        JACRequest request = (JACRequest) context.createUnmarshaller().unmarshal(new StringReader(requestXml));

        // the device derives the master key: PBKDF2-HMAC-SHA1(access code, salt = its IP, 4096), 16 bytes
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] masterKey = factory.generateSecret(new PBEKeySpec(ACCESS_CODE.toCharArray(),
                DEVICE_IP.getBytes(Charset.forName("US-ASCII")), 4096, 128)).getEncoded();
        byte[] sessionKey = decrypt(masterKey, request.getKey());
        assertEquals(16, sessionKey.length);
        byte[] plain = decrypt(sessionKey, request.getData());
        String securityXml = new String(plain, Charset.forName("UTF-8")).replaceAll("\u0000+$", "");

        Security security = (Security) context.createUnmarshaller().unmarshal(new StringReader(securityXml));
        assertEquals(1, security.getUsers().getLocal().getLocalUser().size());
        assertTrue(security.getUsers().getLDAP().getLdapUser().isEmpty());

        LocalUser user = security.getUsers().getLocal().getLocalUser().get(0);
        assertEquals("alice", user.getLogin());
        assertEquals("pw1", user.getPassword());
        assertEquals("Sales", user.getGroup());
        assertEquals("alice@example.org", user.getEmail());
        assertEquals(2, user.getPermissions().getPermission().size());
        for (Permission permission : user.getPermissions().getPermission()) {
            if (permission.getName() == PermissionNameType.PRINT_MONO) {
                assertEquals("50", permission.getValue());
            } else {
                assertEquals(PermissionNameType.SCAN, permission.getName());
                // an empty limit is sent as 0
                assertEquals("0", permission.getValue());
            }
        }
    }

    @Test
    public void userWithoutGroupIsSentWithoutGroupElement() throws Exception {
        DeviceDTO device = new DeviceDTO();
        device.setAccessCode(ACCESS_CODE);
        device.setIpAddress(DEVICE_IP);
        UserDTO carol = new UserDTO();
        carol.setUserType(UserDTO.UserType.LOCAL);
        carol.setLogin("carol");
        carol.setDevicePassword("pw2");

        String requestXml = JACUtils.getUsersEncrypted(device, Arrays.asList(carol), null);

        JAXBContext context = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers");
        JACRequest request = (JACRequest) context.createUnmarshaller().unmarshal(new StringReader(requestXml));
        byte[] masterKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                ACCESS_CODE.toCharArray(), DEVICE_IP.getBytes(Charset.forName("US-ASCII")), 4096, 128)).getEncoded();
        String securityXml = new String(decrypt(decrypt(masterKey, request.getKey()), request.getData()),
                Charset.forName("UTF-8")).replaceAll("\u0000+$", "");
        LocalUser user = ((Security) context.createUnmarshaller().unmarshal(new StringReader(securityXml)))
                .getUsers().getLocal().getLocalUser().get(0);
        assertEquals("carol", user.getLogin());
        assertNull(user.getGroup());
        assertNull(user.getEmail());
        assertTrue(user.getPermissions().getPermission().isEmpty());
    }

    /** AES-128-CBC, zero IV, no padding: as the device decrypts. */
    private static byte[] decrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }
}
