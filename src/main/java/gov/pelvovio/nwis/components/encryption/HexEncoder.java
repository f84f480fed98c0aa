package gov.pelvovio.nwis.components.encryption;

///////////////////////////////////////////////////////////////////////////////
/**

Hex encoding of byte arrays for DesEncrypter and NWISEncrypter: two hex digits per byte.

*/
///////////////////////////////////////////////////////////////////////////////

public class HexEncoder
{
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /** Returns two lower-case hex digits per byte. */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0x0f]);
            sb.append(DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }

    /** Decodes hex digits (either case); odd length or a bad digit throws IllegalArgumentException. */
    public static byte[] hexStringToByteArray(String hex) {
        if (hex.length() % 2 != 0)
            throw new IllegalArgumentException("Odd length hex string");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0)
                throw new IllegalArgumentException("Bad hex digit in \"" + hex + "\"");
            bytes[i] = (byte)((hi << 4) | lo);
        }
        return bytes;
    }
}
