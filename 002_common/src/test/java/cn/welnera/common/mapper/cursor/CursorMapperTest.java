/*
 * Checks the cursor queries of CursorMapper on the five fixture rows, first by an entity's
 * non-null fields and then by an Example with an order and a condition.
 */
package cn.welnera.common.mapper.cursor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.welnera.common.Fixture;
import cn.welnera.common.Fixture.Person;
import cn.welnera.common.Fixture.PersonMapper;
import cn.welnera.common.mapper.example.Example;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.cursor.Cursor;
import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;

class CursorMapperTest {

    /**
     * The try-with-resources block closes the cursor once all rows have been read.
     */
    private static List<String> names(Cursor<Person> cursor) throws Exception {
        List<String> names = new ArrayList<>();
        try (cursor) {
            cursor.forEach(p -> names.add(p.getName()));
        }
        return names;
    }

    @Test
    void cursorsStreamTheMatchingRows() throws Exception {
        try (SqlSession session = Fixture.sessionFactory("cursor").openSession(true)) {
            PersonMapper mapper = session.getMapper(PersonMapper.class);
            Fixture.insertFive(mapper);
            assertEquals(List.of("n2"), names(mapper.selectCursor(new Person("n2", null, null))));
            // An entity with every field null sets no filter, so all five rows come back.
            assertEquals(5, names(mapper.selectCursor(new Person())).size());
            // Ages above 23 in ascending order leave n4, then n5.
            assertEquals(List.of("n4", "n5"), names(mapper.selectCursorByExample(
                    Example.newInstance().asc("age").and(c -> c.andGreaterThan("age", 23)))));
        }
    }
}
