package cn.welnera.common.utils.number;

import cn.hutool.core.util.HexUtil;

/**
 * byte 工具类
 */
public class ByteUtil {

    /**
     * Lower-case hex of the bytes, two digits each: {0x12, 0x0A} gives "120a".
     */
    public static String toHex(byte[] bytes) {
        return HexUtil.encodeHexStr(bytes);
    }
}
