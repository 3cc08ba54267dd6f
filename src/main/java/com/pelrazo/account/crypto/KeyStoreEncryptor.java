/*
 * Encrypts a string with AES-GCM under a newly generated Android Keystore key and keeps the
 * ciphertext and IV in fields for the caller to read. Each encrypt call generates a key under the
 * prefixed alias, then lets the cipher pick the IV. getEncryptedData and getIv must be read after
 * encrypt and before the next call, because that call overwrites both.
 */
package com.pelrazo.account.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class KeyStoreEncryptor {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    /**
     * Both fields are null until the first encrypt; nothing is synchronized, so concurrent
     * encrypts can pair one call's iv with another call's data.
     */
    private byte[] iv, encryptedData;

    @NonNull
    private SecretKey generateSecretKey(String keyName) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        final String keyAlias = "K4n0K4Ri_Crypt" + keyName;
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        // The key is limited to GCM without padding, matching TRANSFORMATION; a cipher in any
        // other mode would be rejected when initialized with it.
        keyGenerator.init(new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return keyGenerator.generateKey();
    }

    public void encrypt(final String keyName, final String plainText) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, generateSecretKey(keyName));
        // The IV is read after init because the cipher generates it; KeyStoreDecryptor needs these
        // exact bytes.
        iv = cipher.getIV();
        // A null plainText throws NullPointerException here, after iv has already been replaced,
        // leaving the new iv beside the previous ciphertext.
        encryptedData = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public byte[] getIv() {
        return iv;
    }
}
