/*
 * Supplies, on the JVM the tests run on, a security provider named "AndroidKeyStore" with a
 * KeyStore and an EC KeyPairGenerator. Generator must be given a KeyGenParameterSpec first;
 * generateKeyPair then makes an EC pair with the spec's algorithm parameters and files it under
 * the spec's alias in the static map KEYS. Store answers every lookup from that same map, so a key
 * made by Generator is found by its alias through KeyStore. install must run before code asks for
 * either service by this provider's name.
 */
package org.fenratia.gbz;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's "AndroidKeyStore", which Robolectric does not have: EC key pairs made under the
 * alias of a KeyGenParameterSpec and kept in memory, the public key behind a plain certificate.
 */
final class TestKeyStore extends Provider {
    /**
     * Shared by all Generator and Store instances; a second pair made under an alias replaces the
     * first.
     */
    private static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    private TestKeyStore() {
        super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests");
        // The provider names classes, which the security framework creates by reflection, so both
        // nested classes are public static with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.EC", Generator.class.getName());
    }

    static void install() {
        // Adds the provider only once however often install is called; addProvider puts it after
        // all providers already registered.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new TestKeyStore());
        }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            // Only the spec-based initialize is supported, since the alias comes from the spec.
            throw new UnsupportedOperationException("a KeyGenParameterSpec names the key");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other parameter type fails this cast with a ClassCastException.
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // This provider sits after those registered before install, so a provider listed
                // earlier that offers EC is chosen for this plain lookup.
                KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
                ec.initialize(spec.getAlgorithmParameterSpec());
                KeyPair pair = ec.generateKeyPair();
                KEYS.put(spec.getKeystoreAlias(), pair);
                return pair;
            } catch (Exception e) {
                // Checked exceptions, and the NullPointerException of a generator never
                // initialized, come out as IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is not used; an unknown alias gives null.
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = KEYS.get(alias);
            // The certificate wraps the public key only: getEncoded returns the key's encoding and
            // both verify methods return without checking anything.
            return pair == null ? null : new Certificate("X.509") {
                @Override
                public byte[] getEncoded() {
                    return pair.getPublic().getEncoded();
                }

                @Override
                public void verify(PublicKey key) {
                }

                @Override
                public void verify(PublicKey key, String sigProvider) {
                }

                @Override
                public String toString() {
                    return "certificate of " + alias;
                }

                @Override
                public PublicKey getPublicKey() {
                    return pair.getPublic();
                }
            };
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            return c == null ? null : new Certificate[]{c};
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // The date returned is the time of the call.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Entries come only from Generator; storing them through KeyStore throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
