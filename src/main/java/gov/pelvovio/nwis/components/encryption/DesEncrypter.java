/*
 * Encrypts and decrypts strings with a password-based cipher built from a pass phrase. The
 * constructor derives one key from the phrase, the salt and the iteration count, then prepares one
 * cipher for encrypting and one for decrypting with those same parameters. encrypt turns text into
 * UTF-8 bytes, ciphers them and returns hex text, and decrypt reverses those steps, so text from
 * encrypt comes back when the decrypting instance was built from the same pass phrase.
 */
package gov.pelvovio.nwis.components.encryption;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

///////////////////////////////////////////////////////////////////////////////
/**

Object encryption library for DES encryption.

*/
///////////////////////////////////////////////////////////////////////////////

public class DesEncrypter
{

    /**
     * Both ciphers are set up once in the constructor and reused by every call; doFinal returns
     * each cipher to its initialized state, so calls can repeat, but calls on one instance should
     * not overlap across threads.
     */
    Cipher ecipher;
    Cipher dcipher;

    // 8-byte Salt
    byte[] salt = {
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
    };

    // Iteration count
    int iterationCount = 19;

    public DesEncrypter(String passPhrase) {
        try {
            // Create the key
            PBEKeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), salt, iterationCount);
            // The factory turns the phrase, salt and count into a key, and the key's algorithm
            // name is reused below so both ciphers match it.
            SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);
            ecipher = Cipher.getInstance(key.getAlgorithm());
            dcipher = Cipher.getInstance(key.getAlgorithm());

            // Prepare the parameter to the ciphers
            PBEParameterSpec paramSpec = new PBEParameterSpec(salt, iterationCount);

            // Create the ciphers
            ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            // Decryption needs exactly the salt and count used to encrypt, so both ciphers share
            // one parameter spec.
            dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

        } catch (InvalidAlgorithmParameterException e) {
        } catch (InvalidKeySpecException e) {
        } catch (NoSuchPaddingException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (InvalidKeyException e) {
        }
    }

    /**
     * With an 8-byte block and padding, a 5-character ASCII string gives 8 cipher bytes and so 16
     * hex characters.
     */
    public String encrypt(String str) throws UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {

        // Encode the string into bytes using utf-8
        byte[] utf8 = str.getBytes("UTF8");

        // Encrypt
        byte[] enc = ecipher.doFinal(utf8);

        // Encode bytes to hex to get a string
        return gov.pelvovio.nwis.components.encryption.HexEncoder.byteArrayToHexString(enc);
    }

    /**
     * Bytes made under another pass phrase or damaged in transit usually fail the padding check
     * and raise BadPaddingException.
     */
    public String decrypt(String str)
        throws IOException, IllegalBlockSizeException, BadPaddingException {

        // Decode hex to get bytes
        byte[] dec = gov.pelvovio.nwis.components.encryption.HexEncoder.hexStringToByteArray(str);

        // Decrypt
        byte[] utf8 = dcipher.doFinal(dec);

        // Decode using utf-8
        return new String(utf8, "UTF8");
    }
}
