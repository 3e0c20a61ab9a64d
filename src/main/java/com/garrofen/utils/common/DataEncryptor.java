/*
 * XORs the first length bytes of data with the key, repeated, returning a new array; applying it
 * twice restores the input.
 */
package com.garrofen.utils.common;

/**
 * The symmetric cipher of the app's stored and fetched config: each byte XORed with the key,
 * cycled, so encrypt and decrypt are the same step.
 */
public class DataEncryptor {

    public static byte[] encrypt(byte[] data, int length, byte[] key) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            // Example: with a 3-byte key, byte 4 uses key[1]. length must not exceed data.length,
            // and an empty key makes i % 0 throw.
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    public static byte[] decrypt(byte[] data, int length, byte[] key) {
        return encrypt(data, length, key);
    }
}
