/*
 * Passes each X509KeyManager call straight to the wrapped key manager, without changing arguments
 * or results, so the choice of alias and the returned certificate chain and private key are all
 * decided there.
 */
package com.zenlabex.univerge3c.mclib.api.security;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

/**
 * Key manager handed to the TLS context: offers the client certificate of the given key manager,
 * whose key store holds at most the one selected certificate.
 */
class KeyManager implements X509KeyManager {
    /**
     * Source of every answer; the wrapper keeps no state of its own and adds no checks.
     */
    private final X509KeyManager keyManager;

    KeyManager(X509KeyManager keyManager) {
        this.keyManager = keyManager;
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return keyManager.getClientAliases(keyType, issuers);
    }

    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        return keyManager.chooseClientAlias(keyType, issuers, socket);
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return keyManager.getServerAliases(keyType, issuers);
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return keyManager.chooseServerAlias(keyType, issuers, socket);
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        return keyManager.getCertificateChain(alias);
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
        return keyManager.getPrivateKey(alias);
    }
}
