/*
 * Exercises Example against an H2 database loaded with the five fixture rows before each test. It
 * covers grouped AND/OR criteria, the value kinds a condition can take, joins, grouping with
 * HAVING, ordering with limit and offset, update and delete by example, and the refusal to update
 * or delete without any criteria. Each test opens an auto-commit session on a database of its own.
 */
package cn.welnera.common.mapper.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.welnera.common.Fixture;
import cn.welnera.common.Fixture.Person;
import cn.welnera.common.Fixture.PersonMapper;
import cn.welnera.common.Fixture.Status;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.ibatis.exceptions.PersistenceException;
import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExampleTest {

    private static int db;
    private SqlSession session;
    private PersonMapper mapper;

    @BeforeEach
    void setUp() throws Exception {
        // The static counter gives each test a new database name, so the table is created fresh
        // and starts with exactly five rows.
        session = Fixture.sessionFactory("example" + db++).openSession(true);
        mapper = session.getMapper(PersonMapper.class);
        Fixture.insertFive(mapper);
    }

    @AfterEach
    void tearDown() {
        session.close();
    }

    /**
     * Sorted by name so the assertions do not depend on row order.
     */
    private List<String> names(Example example) {
        return mapper.selectByExample(example).stream().map(Person::getName).sorted().collect(Collectors.toList());
    }

    @Test
    void selectsWithAndOrGroups() {
        Example example = Example.newInstance();
        // The two groups join with OR: (age > 22 and age < 25) gives n3 and n4, and the second
        // group adds n1.
        example.and().andGreaterThan("age", 22).andLessThan("age", 25);
        example.or().andEqualTo("name", "n1");
        assertEquals(List.of("n1", "n3", "n4"), names(example));
        example = Example.newInstance();
        // orEqualTo joins inside the same group: age > 23 gives n4 and n5, and name = n2 adds n2.
        example.and().andGreaterThan("age", 23).orEqualTo("name", "n2");
        assertEquals(List.of("n2", "n4", "n5"), names(example));
    }

    @Test
    void conditionKinds() {
        assertEquals(List.of("n1", "n2"), names(Example.newInstance().and(c -> c.andIn("age", List.of(21, 22)))));
        // A primitive int array counts as an array value, so it is written as an IN list like the
        // Integer array below.
        assertEquals(List.of("n1", "n2"), names(Example.newInstance().and(c -> c.andCondition("age IN", new int[]{21, 22}))));
        assertEquals(List.of("n3", "n4", "n5"), names(Example.newInstance().and(c -> c.andCondition("age NOT IN", new Integer[]{21, 22}))));
        // BETWEEN includes both ends, so ages 22 to 24 give n2, n3 and n4.
        assertEquals(List.of("n2", "n3", "n4"), names(Example.newInstance().and(c -> c.andBetween("age", 22, 24))));
        assertEquals(List.of("n4", "n5"), names(Example.newInstance().and(c -> c.andIsNull("status").andLike("name", "n%"))));
        // The enum value matches rows by its key, ON being 1.
        assertEquals(List.of("n1", "n2"), names(Example.of("status", Status.ON)));
        // empty values add no condition
        assertEquals(List.of("n1"), names(Example.newInstance().and(c -> c.andEqualTo("name", "").andEqualTo("age", 21))));
        // An empty map adds no condition, so every row matches.
        assertEquals(5, names(Example.of(Map.of())).size());
        assertEquals(3, mapper.selectCountByExample(Example.newInstance().and(c -> c.andIsNotNull("status"))));
    }

    @Test
    void joinGroupOrderAndLimit() {
        Example join = Example.newInstance();
        // Each person who has someone exactly one year older joins; n5, at 25, has no partner.
        join.inner("person p2", j -> j.andCondition("p2.age = person.age + 1"));
        assertEquals(List.of("n1", "n2", "n3", "n4"), names(join));
        Example grouped = Example.newInstance();
        grouped.addSelectColumns("status", "count(*) AS c");
        grouped.setGroupByClause("status");
        // The groups are status NULL with 2 rows, 0 with 1 row and 1 with 2 rows; HAVING count(*)
        // > 1 keeps two of them.
        grouped.havingAnd("count(*) >", 1);
        grouped.asc("status");
        List<Map<String, Object>> rows = mapper.selectMapByExample(grouped);
        assertEquals(2, rows.size());
        // Column keys come back upper-case from H2, and the NULL group comes first in ascending
        // order.
        assertNull(rows.get(0).get("STATUS"));
        assertEquals(1, rows.get(1).get("STATUS"));
        // The count of a grouped example counts the groups, here 2, not the rows.
        assertEquals(2, mapper.selectCountByExample(grouped));
        Example ordered = Example.newInstance().desc("age");
        ordered.setLimitByClause(2, 1);
        // By age descending the rows run from 25 to 21; skipping one and taking two gives 24, 23.
        assertEquals(List.of(24, 23), mapper.selectByExample(ordered).stream().map(Person::getAge).collect(Collectors.toList()));
        // the total of a paging example counts every matching row
        assertEquals(5, mapper.selectCountByExample(ordered));
        // The first row by age descending, n5, is returned.
        assertEquals("n5", mapper.selectOneByExample(Example.newInstance().desc("age")).getName());
        assertEquals(22, mapper.selectOneMapByExample(Example.of("name", "n2")).get("AGE"));
    }

    @Test
    void updateAndDeleteByExample() {
        Person change = new Person(null, 30, null);
        // Only the non-null age is written, and only to the two ON rows.
        assertEquals(2, mapper.updateByExampleSelective(change, Example.of("status", Status.ON)));
        assertEquals(List.of("n1", "n2"), names(Example.of("age", 30)));
        // updateByExample writes every column, so n3's status OFF becomes null along with the new
        // name and age.
        assertEquals(1, mapper.updateByExample(new Person("x", 40, null), Example.of("name", "n3")));
        Person x = mapper.selectOneByExample(Example.of("name", "x"));
        assertEquals(40, x.getAge());
        assertNull(x.getStatus());
        assertEquals(2, mapper.deleteByExample(Example.of("age", 30)));
        assertEquals(3, mapper.selectCountByExample(Example.newInstance()));
    }

    @Test
    void exampleWithoutCriteriaIsRefusedForDeleteAndUpdate() {
        Example emptyGroup = Example.newInstance();
        // A null value adds no condition, which leaves this OR group empty.
        emptyGroup.or().andEqualTo("name", null);
        assertThrows(PersistenceException.class, () -> mapper.deleteByExample(Example.newInstance()));
        assertThrows(PersistenceException.class, () -> mapper.updateByExampleSelective(new Person("x", 1, null), emptyGroup));
        assertThrows(PersistenceException.class, () -> mapper.updateByExample(new Person("x", 1, null), Example.of(Map.of())));
        // All three calls fail before changing anything, so the five rows remain.
        assertEquals(5, mapper.selectCountByExample(Example.newInstance()));
    }
}
