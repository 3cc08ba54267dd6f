/*
 * Decrypts AES-GCM ciphertext with a secret key held in the Android Keystore, the reverse of what
 * KeyStoreEncryptor produces. The constructor opens the keystore once. decrypt then prefixes the
 * caller's key name with a fixed string to form the alias, fetches that entry and runs a one-shot
 * GCM decryption, returning the result as UTF-8 text.
 */
package com.pelrazo.account.crypto;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class KeyStoreDecryptor {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private KeyStore keyStore;

    public KeyStoreDecryptor() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        loadKeyStore();
    }

    private SecretKey loadSecretKey(String keyName) throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException {
        // A missing alias makes getEntry return null, so the next line throws NullPointerException
        // rather than a keystore exception.
        KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry)keyStore.getEntry(keyName, null);
        return secretKeyEntry.getSecretKey();
    }

    private void loadKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        // Loading with a null parameter is how the Android Keystore is opened, since it has no
        // file or password.
        keyStore.load(null);
    }

    public String decrypt(String keyName, byte[] enc, byte[] iv) throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        // Must build the alias exactly as KeyStoreEncryptor does, or the key generated there is
        // not found.
        String keyAlias = "K4n0K4Ri_Crypt" + keyName;
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The tag length is fixed at 128 bits here, and iv must be the bytes
        // KeyStoreEncryptor.getIv returned for this same ciphertext.
        final GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        cipher.init(Cipher.DECRYPT_MODE, loadSecretKey(keyAlias), spec);
        // doFinal verifies the GCM tag, so altered data, a wrong iv or a wrong key fail with
        // AEADBadTagException, a BadPaddingException, instead of returning garbage.
        return new String(cipher.doFinal(enc), StandardCharsets.UTF_8);
    }

}
