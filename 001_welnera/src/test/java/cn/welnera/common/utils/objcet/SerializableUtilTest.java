/*
 * Round-trips a list through SerializableUtil and checks its two failure cases: a class mismatch
 * and bytes that are not a serialized object.
 */
package cn.welnera.common.utils.objcet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.welnera.common.exception.APIException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SerializableUtilTest {

    @Test
    void serializationRoundTripsAndWrongClassGivesNull() {
        List<String> list = new ArrayList<>(List.of("a", "b"));
        byte[] bytes = SerializableUtil.serialize(list);
        assertEquals(list, SerializableUtil.deserialize(bytes));
        assertEquals(list, SerializableUtil.deserialize(bytes, ArrayList.class));
        // Asking for a class the stored object does not have gives null, not an exception.
        assertNull(SerializableUtil.deserialize(bytes, Integer.class));
        // Two bytes are no valid serialization stream, so deserialize fails with APIException.
        assertThrows(APIException.class, () -> SerializableUtil.deserialize(new byte[]{1, 2}));
    }
}
