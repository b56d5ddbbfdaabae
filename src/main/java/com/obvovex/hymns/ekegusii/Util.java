/*
 * Encrypts and decrypts text with a named javax.crypto algorithm and a string key, and puts plain
 * text on the system clipboard. encrypt and decrypt each build a fresh Cipher through cipher, so
 * calls share no cipher state, and they form a round trip: UTF-8 bytes in, Base64 text out, and
 * back again.
 */
package com.obvovex.hymns.ekegusii;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Cipher and clipboard helpers. Song text is kept encrypted in the database as Base64 text.
 */
public class Util {

    public static String encrypt(String algorithm, String key, String text) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, algorithm, key)
                    .doFinal(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line, and decrypt must decode with the same flag.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become an unchecked IllegalStateException, so a wrong key or
            // corrupt text throws at runtime without callers declaring it.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String algorithm, String key, String text) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, algorithm, key)
                    .doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String algorithm, String key) throws GeneralSecurityException {
        // Only the first eight UTF-8 bytes of the key feed the DES key spec, and a key shorter
        // than eight bytes throws InvalidKeyException.
        SecretKey secretKey = SecretKeyFactory.getInstance(algorithm)
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(mode, secretKey);
        return cipher;
    }

    public static void setClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
