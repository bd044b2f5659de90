/*
 * Encrypts and decrypts strings with one DES cipher in ECB mode with PKCS5 padding, keyed from a
 * constant, and carries the ciphertext as Base64 text. A single lazily created instance holds the
 * key and the cipher. Each call sets the shared cipher to the mode it needs before use. Null
 * input, and any failure the methods catch, yields null.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import android.util.Base64;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DataEncipher {
    private static final String SECRET_KEY = "CHANGEME";

    @Nullable
    private static DataEncipher dataEncipher;
    private SecretKey mSecretKey;
    private Cipher desCipher;

    private DataEncipher() {
        try {
            // The key spec takes the constant's UTF-8 bytes. The cipher starts in encrypt mode
            // here, and each method sets its own mode again.
            mSecretKey = new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "DES");
            desCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            if (mSecretKey != null) {
                desCipher.init(Cipher.ENCRYPT_MODE, mSecretKey);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DataEncipher getDataEncipher() {
        if (dataEncipher == null) {
            dataEncipher = new DataEncipher();
        }
        return dataEncipher;
    }

    @Nullable
    public String getDecryptedData(@Nullable String input) {
        if (input != null) {
            try {
                desCipher.init(Cipher.DECRYPT_MODE, mSecretKey);
                byte[] byteCipherText = Base64.decode(input.getBytes(StandardCharsets.UTF_8), 0);
                byte[] byteDataToDecrypt = desCipher.doFinal(byteCipherText);
                // The decrypted bytes become text through the platform default charset.
                return new String(byteDataToDecrypt);
            } catch (InvalidKeyException | BadPaddingException | IllegalBlockSizeException | ArrayIndexOutOfBoundsException | IllegalStateException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Nullable
    public String getEncryptedData(@Nullable String input) {
        if (input != null) {
            try {
                desCipher.init(Cipher.ENCRYPT_MODE, mSecretKey);
                byte[] byteText = input.getBytes(StandardCharsets.UTF_8);
                // Flag 0 is Base64.DEFAULT, which wraps long output into lines and ends it with a
                // newline, so the returned text can contain line breaks.
                byte[] byteTextCipherText = Base64.encode(desCipher.doFinal(byteText), 0);
                return new String(byteTextCipherText);
            } catch (InvalidKeyException | BadPaddingException | IllegalBlockSizeException | IllegalStateException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
