/*
 * Runs PageResultQuery.selectPage against H2 with criteria read from the page parameters and an
 * order clause, then checks the page contents and counts, both with and without the count query.
 */
package cn.welnera.common.entity.result;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.welnera.common.Fixture;
import cn.welnera.common.Fixture.Person;
import cn.welnera.common.Fixture.PersonMapper;
import cn.welnera.common.entity.param.PageParam;
import cn.welnera.common.mapper.example.Example;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;

class PageResultQueryTest {

    @Test
    void pageOfAQueryWithCriteriaFromParams() throws Exception {
        try (SqlSession session = Fixture.sessionFactory("page").openSession(true)) {
            PersonMapper mapper = session.getMapper(PersonMapper.class);
            Fixture.insertFive(mapper);
            mapper.insertSelective(new Person("other", 99, null));
            PageParam param = new PageParam(2, 2);
            param.setParams(Map.of("name", "n"));
            param.setOrderBy("age desc");
            // query.criteriaStart("name") turns the "n" parameter into "n%", and the last argument
            // maps each page of Person rows to their names.
            PageResult<String> page = PageResultQuery.selectPage(param,
                    query -> mapper.selectByExample(Example.newInstance().and(c -> c.andLike("name", query.criteriaStart("name")))),
                    list -> list.stream().map(Person::getName).collect(Collectors.toList()));
            // The filter excludes "other" and leaves five rows. By age descending they are n5, n4,
            // n3, n2, n1, so page 2 of size 2 holds n3 and n2, out of 3 pages.
            assertEquals(List.of("n3", "n2"), page.getList());
            assertEquals(5, page.getTotal());
            assertEquals(3, page.getPages());
            assertEquals(2, page.getPageNum());
            assertEquals(2, page.getPageSize());
            assertEquals(2, page.getSize());
            param.setCount(false);
            PageResult<Person> uncounted = PageResultQuery.selectPage(param, query -> mapper.selectByExample(Example.newInstance()));
            assertEquals(2, uncounted.getList().size());
            // With counting off, the page still holds its two rows but total is -1.
            assertEquals(-1, uncounted.getTotal());
        }
    }
}
