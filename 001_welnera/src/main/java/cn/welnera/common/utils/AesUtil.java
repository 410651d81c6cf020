/*
 * Hashes strings with MD5 and encrypts or decrypts them with AES, keyed by the UTF-8 bytes of a
 * string key. encrypt returns Base64 text and decrypt turns that text back into a string. Both
 * build a new AES instance on each call and run inside ExceptionUtil.safe1 with this class's
 * logger.
 */
package cn.welnera.common.utils;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.digest.DigestUtil;
import cn.hutool.crypto.symmetric.AES;
import cn.welnera.common.exception.APIException;
import cn.welnera.common.exception.ExceptionUtil;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AesUtil {
    private static final Charset charset = Charset.forName("UTF-8");
    private static final Logger logger = LoggerFactory.getLogger(AesUtil.class);

    public static String md5(String string) throws APIException {
        // Null or empty input returns null rather than the hash of an empty string.
        if (string == null || string.isEmpty()){
            return null;
        }
        return DigestUtil.md5Hex(string);
    }

    public static String decrypt(String value, String key) throws APIException {
        return ExceptionUtil.safe1(logger,()->aes(key).decryptStr(value));
    }

    public static String encrypt(String value, String key) throws APIException {
        return ExceptionUtil.safe1(logger,()->aes(key).encryptBase64(value));
    }

    private static AES aes(String key) throws APIException{
        // AES accepts only 16, 24 or 32 byte keys, so key must encode to one of those UTF-8
        // lengths.
        return SecureUtil.aes(StrUtil.bytes(key, charset));
    }
}
