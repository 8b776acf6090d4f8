/*
 * Turns text into Base64 triple-DES ciphertext and back for the transport. encode and decode each
 * build a fresh cipher through cipher(), which derives the key from the given string and uses the
 * same IV on every call, so no cipher state is shared between calls.
 */
package com.lorlelin.jihuibao.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The triple-DES encoding of the transport (DESede/CBC/PKCS5Padding, UTF-8 text, Base64 on the
 * wire). The key is Constants.secretKey (24 bytes); the IV is fixed by the protocol.
 */
public class DES3 {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";
    private static final String IV = "01234567";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String plainText, String secretKey) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, secretKey);
        return Base64.encrypt(cipher.doFinal(plainText.getBytes(UTF8)));
    }

    public static String decode(String encryptText, String secretKey) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, secretKey);
        // Throws when the text is not valid Base64 or the padding does not check out, as usually
        // happens with the wrong key.
        return new String(cipher.doFinal(Base64.decrypt(encryptText)), UTF8);
    }

    private static Cipher cipher(int mode, String secretKey) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of the UTF-8 key and throws when there are fewer,
        // so a shorter key string fails here.
        SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(secretKey.getBytes(UTF8)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, new IvParameterSpec(IV.getBytes(UTF8)));
        return cipher;
    }
}
