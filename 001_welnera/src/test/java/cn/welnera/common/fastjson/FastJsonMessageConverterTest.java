/*
 * Converts a Map to a message whose payload is compact JSON bytes and parses it back to an equal
 * Map.
 */
package cn.welnera.common.fastjson;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.messaging.Message;

class FastJsonMessageConverterTest {

    @Test
    void mapPayloadRoundTripsThroughAMessage() {
        FastJsonMessageConverter converter = new FastJsonMessageConverter();
        Message<?> message = converter.toMessage(Map.of("a", 1, "b", "x"), null);
        // Map.of has no fixed order, so only the byte length of the compact JSON is compared, not
        // its text.
        assertEquals("{\"a\":1,\"b\":\"x\"}".length(), ((byte[]) message.getPayload()).length);
        assertEquals(Map.of("a", 1, "b", "x"), converter.fromMessage(message, Map.class));
    }
}
