/*
 * Checks the SockJS frame format: encode writes the letter a followed by a JSON array of the
 * messages with quotes, backslashes and newlines escaped.
 */
package cn.welnera.common.fastjson;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson2.support.config.FastJsonConfig;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class FastjsonSockJsMessageCodecTest {

    @Test
    void sockJsFramesQuoteEscapeAndReadBack() throws Exception {
        FastjsonSockJsMessageCodec codec = new FastjsonSockJsMessageCodec(new FastJsonConfig());
        String frame = codec.encode("a\"b", "c\\d", "e\nf");
        assertEquals("a[\"a\\\"b\",\"c\\\\d\",\"e\\nf\"]", frame);
        String[] messages = {"a\"b", "c\\d", "e\nf"};
        // decode and decodeInputStream take the array without the leading frame letter, stripped
        // here by substring(1), and give back the original strings.
        assertArrayEquals(messages, codec.decode(frame.substring(1)));
        assertArrayEquals(messages, codec.decodeInputStream(
                new ByteArrayInputStream(frame.substring(1).getBytes(StandardCharsets.UTF_8))));
    }
}
