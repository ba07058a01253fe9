package ru.nt202.pwder;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.concurrent.CancellationException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Derives the output from the password and the site with PBKDF2-HMAC-SHA256, slow on purpose, so
 * MainActivity runs it off the UI thread.
 */
public class Pwder {
    private static final int ITERATIONS = 100_000;
    private static final int LENGTH = 16;
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Returns 16 letters and digits, or "" when either field is empty. Throws CancellationException
     * when the thread was interrupted, so a cancelled generation posts nothing.
     */
    public String generatePassword(String password, String site) {
        if (password.isEmpty() || site.isEmpty()) {
            return "";
        }
        byte[] key;
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), site.getBytes(StandardCharsets.UTF_8), ITERATIONS, LENGTH * 8);
            key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        if (Thread.interrupted()) {
            throw new CancellationException();
        }
        StringBuilder output = new StringBuilder(LENGTH);
        for (byte b : key) {
            output.append(ALPHABET.charAt((b & 0xff) % ALPHABET.length()));
        }
        return output.toString();
    }
}
