/*
 * Drives the Spring bean "personService" through inserts, a select by id, an update, a full list,
 * a page and deletes, checking the counts the service returns. It then runs an insert inside a
 * TransactionTemplate that throws. The rows afterwards must show that this insert was rolled back.
 */
package cn.welnera.common.service.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.welnera.common.Fixture.Person;
import cn.welnera.common.SpringFixture;
import cn.welnera.common.entity.param.PageParam;
import cn.welnera.common.entity.result.PageResult;
import cn.welnera.common.exception.APIException;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

class BaseWriteServiceImplTest {

    @Test
    @SuppressWarnings("unchecked")
    void crudThroughTheService() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SpringFixture.class)) {
            BaseWriteService<Person> service = context.getBean("personService", BaseWriteService.class);
            Person ann = new Person("ann", 30, null);
            assertSame(ann, service.insert(ann));
            // Three rows in total, so the page below has one row left on its second page.
            service.insert(new Person("bob", 40, null));
            service.insert(new Person("cid", 50, null));
            assertEquals("ann", service.selectOne(ann.getId()).getName());
            ann.setAge(31);
            assertSame(ann, service.update(ann));
            assertEquals(31, service.selectOne(ann.getId()).getAge());
            assertEquals(3, service.selectAll(null).size());
            // Page 2 with size 2 over 3 rows gives total 3 and a single row.
            PageResult<?> page = service.selectPage(new PageParam(2, 2));
            assertEquals(3, page.getTotal());
            assertEquals(1, page.getList().size());
            assertEquals(1, service.delete(ann.getId()));
            assertNull(service.selectOne(ann.getId()));
            // A second delete of the same id finds nothing and returns 0.
            assertEquals(0, service.delete(ann.getId()));

            // The template uses the context's transaction manager, so the service's insert joins
            // the transaction it opens.
            TransactionTemplate transaction = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));
            // Throwing APIException inside the callback must roll back dan's insert and reach the
            // caller.
            assertThrows(APIException.class, () -> transaction.executeWithoutResult(status -> {
                service.insert(new Person("dan", 60, null));
                throw new APIException("fail");
            }));
            // ann is gone and dan was rolled back, so only bob and cid remain.
            assertEquals(2, service.selectAll(null).size());
        }
    }
}
