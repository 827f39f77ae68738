package com.samsung.solution.xoah.targetplatformext.internal.publicapi.keystore;

import java.security.Key;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import net.xoaframework.spi.security.keystore.IKeyStoreSpiService;

/**
 * Extends the framework keystore service with entry-type checks and key retrieval by alias.
 */
public interface IKeyStoreSpiService2 extends IKeyStoreSpiService
{

   /**
    * Returns {@code true} if the entry identified by the given alias is a <em>key entry</em>, and
    * {@code false} otherwise.
    *
    * @param alias
    *           the alias for the keystore entry to be checked
    *
    * @return true if the entry identified by the given alias is a {@code key entry}, false
    *         otherwise.
    * @throws KeyStoreException
    *            if the operation failed.
    */
   boolean isKeyEntry(String alias) throws KeyStoreException;

   /**
    * Returns the key stored under the alias, recovered with the given password; failures surface
    * as the declared checked exceptions.
    */
   public Key getKey(String alias, char[] password) throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException;
}
