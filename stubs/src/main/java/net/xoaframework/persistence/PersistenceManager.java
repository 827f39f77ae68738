/* Stand-in for the platform API type net.xoaframework.persistence.PersistenceManager (the host platform is not available): members the project calls. */
package net.xoaframework.persistence;

import net.xoaframework.ce.jiow.SecurePartitions;
import net.xoaframework.ce.jiow.OverwriteAlgorithm;
import java.net.URL;
public interface PersistenceManager {

    URL getPrivateStorage(SecurePartitions type);

    URL getPrivateStorage(SecurePartitions type, String bundleId);

    JSecureDataGroup createSecureDataGroup(OverwriteAlgorithm algorithm, boolean overwriteInForeground) throws SecureDataGroupException;

    JSecureDataGroup secureDataGroupFromPersistentID(String id) throws SecureDataGroupException;
}
