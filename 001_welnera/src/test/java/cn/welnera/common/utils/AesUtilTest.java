/*
 * Round-trips text with non-ASCII characters through AesUtil with a 16-character key and checks
 * md5.
 */
package cn.welnera.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class AesUtilTest {

    @Test
    void encryptDecryptAndMd5() {
        String secret = AesUtil.encrypt("hello 世界", "0123456789abcdef");
        assertEquals("hello 世界", AesUtil.decrypt(secret, "0123456789abcdef"));
        // A wrong key makes decrypt return null instead of throwing; md5 of null or empty text is
        // also null.
        assertNull(AesUtil.decrypt(secret, "fedcba9876543210"));
        assertNull(AesUtil.md5(""));
        assertNull(AesUtil.md5(null));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AesUtil.md5("abc"));
    }
}
