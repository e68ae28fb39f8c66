package com.wellato.sync.syncconfig;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GeneralUtil {

    public static final String DIGEST_ALGORITHM = "SHA-256";

    /**
     * Uses SHA-256, which gives 32 bytes and so 64 lowercase hex characters.
     */
    public static String digest(final String value) {
        return GeneralUtil.digest(value, GeneralUtil.DIGEST_ALGORITHM);
    }

    /*
     * Generate a digest of the plain text using given algorithm, as a lowercase
     * hex string; returns an empty string if the algorithm or encoding is unavailable.
     */

    public static String digest(final String plainText, final String algorithm) {
        String result = "";
        // A null plainText throws NullPointerException. Only the two checked exceptions below are
        // swallowed.
        try {
            // Create MessageDigest instance for given algorithm

            final MessageDigest md = MessageDigest.getInstance(algorithm);

            // Calculate digest
            final byte[] pass = plainText.getBytes("UTF-8");
            md.update(pass, 0, pass.length);
            final byte[] digest = md.digest();

            // Encode digest in Hex format
            final StringBuffer toString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 gives "ff", not "ffffffff".
                final String tmp = Integer.toHexString(0xFF & digest[i]);
                // Pads single digits so every byte takes two characters: 0x0A becomes "0a", not
                // "a".
                if (tmp.length() == 1) {
                    toString.append('0');
                }

                toString.append(tmp);
            }

            result = toString.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
        }
        return result;
    }

    public static Class loadClass(final String className) throws ClassNotFoundException {
        try {
            // Tries the context class loader first. If there is no loader, or anything it throws,
            // it falls back to Class.forName.
            final ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl != null) {
                return cl.loadClass(className);
            }
        } catch (final Throwable t) {
        }
        return java.lang.Class.forName(className);
    }

    public static void main(final String[] args) {
        System.out.println(GeneralUtil.digest("Test plain text"));
    }
}
