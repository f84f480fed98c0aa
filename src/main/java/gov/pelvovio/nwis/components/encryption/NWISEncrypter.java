package gov.pelvovio.nwis.components.encryption;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

///////////////////////////////////////////////////////////////////////////////
/**

Encrypts the database password handed from NWISMenu to its child programs,
using DesEncrypter with a fresh random hex key for every call.

*/
///////////////////////////////////////////////////////////////////////////////

public class NWISEncrypter
{
    private static final SecureRandom random = new SecureRandom();

    /**
     * Returns {key, encrypted}: a new random key (16 hex digits) and the
     * password encrypted with it, in hex. A null password is taken as "".
     */
    public static String[] encrypt(String plain)
        throws UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
        byte[] keyBytes = new byte[8];
        random.nextBytes(keyBytes);
        String key = HexEncoder.byteArrayToHexString(keyBytes);
        String encrypted = new DesEncrypter(key).encrypt(plain == null ? "" : plain);
        return new String[] { key, encrypted };
    }

    /** Returns the password that encrypt gave as encrypted together with key. */
    public static String decrypt(String encrypted, String key)
        throws IOException, IllegalBlockSizeException, BadPaddingException {
        return new DesEncrypter(key).decrypt(encrypted);
    }
}
