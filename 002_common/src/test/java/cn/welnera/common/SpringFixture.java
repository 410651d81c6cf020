/*
 * Spring configuration that wires the same H2 database and interceptors as Fixture through
 * mybatis-spring, adds a transaction manager, and registers the service and provider subclasses
 * for Person. Each context gets a new database named from an incrementing counter. The consumer is
 * not a bean: a test builds it and passes in the provider it should call.
 */
package cn.welnera.common;

import cn.welnera.common.Fixture.Person;
import cn.welnera.common.Fixture.PersonMapper;
import cn.welnera.common.service.dubbo.BaseWriteProvider;
import cn.welnera.common.service.dubbo.consumer.BaseWriteConsumerImpl;
import cn.welnera.common.service.dubbo.provider.BaseWriteProviderImpl;
import cn.welnera.common.service.spring.BaseWriteServiceImpl;

import java.util.concurrent.atomic.AtomicInteger;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.mapper.MapperFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * A caller's Spring setup: mybatis-spring with the interceptors, transactions, and the service and
 * provider subclasses whose mapper the base classes @Autowire.
 */
@Configuration
@EnableTransactionManagement
public class SpringFixture {

    /**
     * Shared by every context in one JVM, so each dataSource bean gets a name such as spring1 or
     * spring2 and none of them meets an existing person table.
     */
    private static final AtomicInteger DATABASES = new AtomicInteger();

    public static class PersonService extends BaseWriteServiceImpl<PersonMapper, Person> {
        public PersonService() {
            super(Person.class);
        }
    }

    public static class PersonProvider extends BaseWriteProviderImpl<PersonMapper, Person> {
        public PersonProvider() {
            super(Person.class);
        }
    }

    /**
     * Takes the provider through its constructor and returns it from baseProvider, so a test can
     * hand it any BaseWriteProvider, such as the PersonProvider bean.
     */
    public static class PersonConsumer extends BaseWriteConsumerImpl<BaseWriteProvider<Person>, Person> {
        private final BaseWriteProvider<Person> provider;

        public PersonConsumer(BaseWriteProvider<Person> provider) {
            this.provider = provider;
        }

        @Override
        protected BaseWriteProvider<Person> baseProvider() {
            return provider;
        }
    }

    @Bean
    public DataSource dataSource() throws Exception {
        return Fixture.dataSource("spring" + DATABASES.incrementAndGet());
    }

    @Bean
    public SqlSessionFactoryBean sqlSessionFactory(DataSource dataSource) {
        SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
        factory.setDataSource(dataSource);
        // Uses the same interceptors as the plain MyBatis setup, so time stamps and paging behave
        // alike in both.
        factory.setPlugins(Fixture.interceptors());
        return factory;
    }

    @Bean
    public MapperFactoryBean<PersonMapper> personMapper(SqlSessionFactory sqlSessionFactory) {
        MapperFactoryBean<PersonMapper> mapper = new MapperFactoryBean<>(PersonMapper.class);
        mapper.setSqlSessionFactory(sqlSessionFactory);
        return mapper;
    }

    @Bean
    public DataSourceTransactionManager transactionManager(DataSource dataSource) {
        // Built over the same DataSource as the session factory, so mapper calls join the
        // transactions that this manager starts.
        return new DataSourceTransactionManager(dataSource);
    }

    @Bean
    public PersonService personService() {
        // No mapper is passed here; the base class gets it through @Autowired from the
        // personMapper bean.
        return new PersonService();
    }

    @Bean
    public PersonProvider personProvider() {
        return new PersonProvider();
    }
}
