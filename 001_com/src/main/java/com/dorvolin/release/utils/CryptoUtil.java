/*
 * Encrypts and decrypts the SDK server's traffic. rsaDecrypt opens the first reply with the
 * built-in public key, and encrypt and decrypt use AES with the key and IV held in ConfigHolder.
 * Every method logs a failure and returns an empty string instead of throwing, so an empty result
 * is how callers see an error.
 */
package com.dorvolin.release.utils;

import android.util.Base64;

import com.dorvolin.release.ConfigHolder;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK server protocol's crypto. The first reply's key bundle is RSA-encrypted with the
 * server's private key and opened with the public key below; after it, request bodies and reply
 * data are AES/CBC with the exchanged key ("ak") and IV ("ai"), Base64-encoded.
 */
public class CryptoUtil {
    /**
     * X.509 SubjectPublicKeyInfo form, Base64 without line breaks, as X509EncodedKeySpec expects.
     */
    private static final String RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv/Oa/7S6cJlrXmQPRfUJ+Isz2cXAdQ1C9ehg4K7kVSe/yRwvLeSfcDlWOeaYqqbMilF+qhA9zdwNz20/XJRJhvlO4qgyaLCIl9GeCjuXHGmLQsD60f+Ya2gsFDtNcg+Btg7fHrrj93iC0L/xBVB182ak1xeSjZxc94l5rvlnwN7EiCfX7PPzwUXBRikxinMEAfUlgmnO5XChupNOPWwfj1DzIXEtSgczxs1tMFe1UZ0402w6HUfCUH73xTN7xWtjxaOkUxDyszlYcbdWtjQLLrRqxCXJ8eSeDp7SWLwqeNvr1PUUAfLC5LdvBHFOZsocUM/383vH6zqucXmDJDFtawIDAQAB";

    public static String rsaDecrypt(String data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(RSA_PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // RSA with PKCS#1 padding decrypts a single block, so the decoded data must be exactly
            // one key-size block. The plaintext is read as UTF-8.
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.error("rsaDecrypt: " + e);
            return "";
        }
    }

    public static String encrypt(String text) {
        try {
            byte[] out = aes(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("encrypt: " + e);
            return "";
        }
    }

    public static String decrypt(String data) {
        try {
            byte[] out = aes(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.error("decrypt: " + e);
            return "";
        }
    }

    /**
     * Builds a new Cipher on each call, because Cipher objects hold state and must not be shared
     * between threads. ConfigHolder.aesKey must be set first and be 16, 24 or 32 UTF-8 bytes, and
     * aesIv exactly 16. Otherwise init throws and the caller returns "".
     */
    private static Cipher aes(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(ConfigHolder.aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(ConfigHolder.aesIv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
