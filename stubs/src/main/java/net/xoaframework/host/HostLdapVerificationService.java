/*
 * Stand-in for the host platform's LDAP verification service net.xoaframework.solutionplatform.ldap.ILdapVerificationService
 * (the host platform is not available): checks a server setting step by step (socket, bind, search under the base DN)
 * and reads the base DN the server announces in its root entry.
 */
package net.xoaframework.host;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.solutionplatform.ldap.ILdapVerificationService;
import net.xoaframework.solutionplatform.ldap.LdapUtil;
import net.xoaframework.solutionplatform.ldap.LdapVerificationResult;
import net.xoaframework.solutionplatform.ldap.LdapVerificationResult.VerificationType;

import org.springframework.security.ldap.DefaultSpringSecurityContextSource;

public class HostLdapVerificationService implements ILdapVerificationService {

	/** Message code ids of the outcome of a step (declared, with their texts, by the common services part). */
	public static final String STEP_SUCCEEDED = "ldap.verification.succeeded";
	public static final String STEP_FAILED = "ldap.verification.failed";

	private static final int CONNECT_TIMEOUT_MS = 5000;

	public List<LdapVerificationResult> validateCommunication(ILdapServerSettings settings) {
		List<LdapVerificationResult> results = new ArrayList<LdapVerificationResult>();
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(settings.getServerAddress(), settings.getPort()), CONNECT_TIMEOUT_MS);
			results.add(new LdapVerificationResult(VerificationType.SOCKET_CONNECTION, STEP_SUCCEEDED, null));
		} catch (Exception e) {
			results.add(new LdapVerificationResult(VerificationType.SOCKET_CONNECTION, STEP_FAILED, e.getMessage()));
			return results;
		}
		DirContext context;
		try {
			context = LdapUtil.createContextSource(settings).getReadOnlyContext();
			results.add(new LdapVerificationResult(VerificationType.LDAP_CONNECTION, STEP_SUCCEEDED, null));
		} catch (Exception e) {
			results.add(new LdapVerificationResult(VerificationType.LDAP_CONNECTION, STEP_FAILED, e.getMessage()));
			return results;
		}
		try {
			SearchControls controls = new SearchControls();
			controls.setSearchScope(SearchControls.OBJECT_SCOPE);
			context.search("", "(objectClass=*)", controls).close();
			results.add(new LdapVerificationResult(VerificationType.LDAP_VERIFICATION, STEP_SUCCEEDED, null));
		} catch (Exception e) {
			results.add(new LdapVerificationResult(VerificationType.LDAP_VERIFICATION, STEP_FAILED, e.getMessage()));
		} finally {
			try {
				context.close();
			} catch (Exception e) {
				// closing only
			}
		}
		return results;
	}

	/** @return the default naming context of the server's root entry, else its first naming context */
	public String detectBaseDN(ILdapServerSettings settings) {
		String url = "ldap://" + settings.getServerAddress() + ":" + settings.getPort();
		DefaultSpringSecurityContextSource rootSource = new DefaultSpringSecurityContextSource(url);
		if (settings.getLoginId() != null && !settings.getLoginId().isEmpty()) {
			rootSource.setUserDn(settings.getLoginId());
			rootSource.setPassword(settings.getPassword() == null ? "" : settings.getPassword());
		} else {
			rootSource.setAnonymousReadOnly(true);
		}
		try {
			rootSource.afterPropertiesSet();
			DirContext context = rootSource.getReadOnlyContext();
			try {
				Attributes root = context.getAttributes("", new String[] {"defaultNamingContext", "namingContexts"});
				Attribute found = root.get("defaultNamingContext");
				if (found == null) {
					found = root.get("namingContexts");
				}
				return found == null ? null : (String) found.get();
			} finally {
				context.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("The base DN of " + url + " cannot be read: " + e.getMessage(), e);
		}
	}
}
