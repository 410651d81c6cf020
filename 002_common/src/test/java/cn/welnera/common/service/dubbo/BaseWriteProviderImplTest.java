/*
 * Runs the same insert, select, update, page and delete round twice against the same provider. The
 * first round calls the Spring bean named "personProvider" directly. The second goes through a
 * PersonConsumer that wraps that bean. Both rounds expect insert and update to return the instance
 * they were given.
 */
package cn.welnera.common.service.dubbo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import cn.welnera.common.Fixture.Person;
import cn.welnera.common.SpringFixture;
import cn.welnera.common.SpringFixture.PersonConsumer;
import cn.welnera.common.entity.param.PageParam;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class BaseWriteProviderImplTest {

    /**
     * before is the number of rows already stored. The counts from selectAll and selectPage must
     * each be one higher while ann exists.
     */
    private static void crud(BaseWriteProvider<Person> provider, int before) {
        Person ann = new Person("ann", 30, null);
        assertSame(ann, provider.insert(ann));
        assertEquals("ann", provider.selectOne(ann.getId()).getName());
        ann.setAge(31);
        assertSame(ann, provider.update(ann));
        assertEquals(31, provider.selectOne(ann.getId()).getAge());
        assertEquals(before + 1, provider.selectAll(null).size());
        assertEquals(before + 1, provider.selectPage(new PageParam(1, 10)).getTotal());
        // Deleting by id reports one row, and after that selectOne yields null.
        assertEquals(1, provider.delete(ann.getId()));
        assertNull(provider.selectOne(ann.getId()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void crudThroughTheProviderAndAConsumerOfIt() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SpringFixture.class)) {
            // The bean is looked up by its raw interface type, hence the unchecked suppression.
            BaseWriteProvider<Person> provider = context.getBean("personProvider", BaseWriteProvider.class);
            // Seeds bob, so one row exists before each round.
            provider.insert(new Person("bob", 40, null));
            crud(provider, 1);
            // The first round deleted ann, so the count before this round is still 1.
            crud(new PersonConsumer(provider), 1);
        }
    }
}
