package gov.pelvovio.nwis.components.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

///////////////////////////////////////////////////////////////////////////////
/**

Encrypts the database password handed from NWISMenu to its child programs,
with AES-GCM under a fresh random 128-bit key for every call.

*/
///////////////////////////////////////////////////////////////////////////////

public class NWISEncrypter
{
    private static final SecureRandom random = new SecureRandom();
    private static final int NONCE_LENGTH = 12;

    /**
     * Returns {key, encrypted}: a new random key (32 hex digits) and the
     * password encrypted with it, in hex after its nonce. A null password is taken as "".
     */
    public static String[] encrypt(String plain) throws GeneralSecurityException {
        byte[] keyBytes = new byte[16];
        random.nextBytes(keyBytes);
        byte[] nonce = new byte[NONCE_LENGTH];
        random.nextBytes(nonce);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, keyBytes, nonce)
            .doFinal((plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8));
        return new String[] { HexEncoder.byteArrayToHexString(keyBytes),
            HexEncoder.byteArrayToHexString(nonce) + HexEncoder.byteArrayToHexString(encrypted) };
    }

    /** Returns the password that encrypt gave as encrypted together with key. */
    public static String decrypt(String encrypted, String key) throws GeneralSecurityException {
        byte[] bytes = HexEncoder.hexStringToByteArray(encrypted);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, HexEncoder.hexStringToByteArray(key),
            Arrays.copyOf(bytes, NONCE_LENGTH)).doFinal(bytes, NONCE_LENGTH, bytes.length - NONCE_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] key, byte[] nonce) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        return cipher;
    }
}
