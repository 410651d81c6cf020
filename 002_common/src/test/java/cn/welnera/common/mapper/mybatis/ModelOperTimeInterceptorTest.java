/*
 * Checks, through mappers from sessions opened on Fixture's factories, how create and update times
 * are set on writes. Inserts must fill both times when the model has none, and must keep times the
 * model already carries. Selective updates, by key or by example, must move the update time past
 * an old value and leave the create time alone. A list insert through a separately registered
 * ListMapper must leave every stored row with both times.
 */
package cn.welnera.common.mapper.mybatis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.welnera.common.Fixture;
import cn.welnera.common.Fixture.Person;
import cn.welnera.common.Fixture.PersonMapper;
import cn.welnera.common.mapper.example.Example;

import io.mybatis.mapper.list.ListMapper;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.Test;

class ModelOperTimeInterceptorTest {

    @Test
    void insertFillsBothTimesUpdateFillsUpdateTimeAndSetTimesStay() throws Exception {
        // A fixed time in the past, so that any time filled in later can be checked with isAfter.
        LocalDateTime past = LocalDateTime.of(2020, 1, 2, 3, 4, 5);
        // The session autocommits, so each write below is committed before the select that follows
        // it.
        try (SqlSession session = Fixture.sessionFactory("times").openSession(true)) {
            PersonMapper mapper = session.getMapper(PersonMapper.class);
            // Built without any times, so both must come from the insert itself.
            Person fresh = new Person("fresh", 1, null);
            mapper.insertSelective(fresh);
            Person stored = mapper.selectByPrimaryKey(fresh.getId()).orElseThrow();
            assertNotNull(stored.getCreateTime());
            // Equal values show that one timestamp fills both fields in a single insert.
            assertEquals(stored.getCreateTime(), stored.getUpdateTime());
            Person old = new Person("old", 2, null);
            // Times set on the model beforehand must come back unchanged after a plain insert.
            old.setCreateTime(past);
            old.setUpdateTime(past);
            mapper.insert(old);
            stored = mapper.selectByPrimaryKey(old.getId()).orElseThrow();
            assertEquals(past, stored.getCreateTime());
            assertEquals(past, stored.getUpdateTime());
            // A selective update with a null name changes only the age, yet the update time must
            // still move forward.
            Person change = new Person(null, 3, null);
            change.setId(old.getId());
            mapper.updateByPrimaryKeySelective(change);
            stored = mapper.selectByPrimaryKey(old.getId()).orElseThrow();
            assertEquals(past, stored.getCreateTime());
            assertTrue(stored.getUpdateTime().isAfter(past));
            // The example matches the row named "fresh", so the update-by-example path is also
            // checked for an update time later than past.
            mapper.updateByExampleSelective(new Person(null, 4, null), Example.of("name", "fresh"));
            assertTrue(mapper.selectOneByExample(Example.of("name", "fresh")).getUpdateTime().isAfter(past));
        }
    }

    public interface PersonListMapper extends ListMapper<Person> {
    }

    @Test
    void aBatchInsertFillsEveryModel() throws Exception {
        SqlSessionFactory factory = Fixture.sessionFactory("batch");
        // The list mapper is added to this factory's configuration before the session opens, so
        // getMapper can find it.
        factory.getConfiguration().addMapper(PersonListMapper.class);
        try (SqlSession session = factory.openSession(true)) {
            List<Person> people = List.of(new Person("a", 1, null), new Person("b", 2, null));
            // insertList returns the row count, which is 2 for two people.
            assertEquals(2, session.getMapper(PersonListMapper.class).insertList(people));
            // An empty Example selects every row, so each stored person is checked.
            for (Person stored : session.getMapper(PersonMapper.class).selectByExample(Example.newInstance())) {
                assertNotNull(stored.getCreateTime());
                assertNotNull(stored.getUpdateTime());
            }
        }
    }
}
