/*
 * Builds what a caller of the library supplies, for use in tests: a Person entity extending
 * BaseModel, a mapper type that joins the example-based and cursor mappers, an H2 database holding
 * the matching table, and a MyBatis configuration carrying the time-stamp and paging interceptors.
 * A test calls sessionFactory with a name of its own, then insertFive to load the five standard
 * rows. Each distinct name gets its own in-memory database, which stays alive after the connection
 * that created it closes.
 */
package cn.welnera.common;

import cn.welnera.common.entity.BaseEnum;
import cn.welnera.common.entity.BaseModel;
import cn.welnera.common.mapper.AbstrMapper;
import cn.welnera.common.mapper.cursor.CursorMapper;
import cn.welnera.common.mapper.mybatis.ModelOperTimeInterceptor;

import com.github.pagehelper.PageInterceptor;

import io.mybatis.provider.Entity;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.h2.jdbcx.JdbcDataSource;

/**
 * What a caller of the library writes: an entity, its mapper, the table and a MyBatis setup with
 * the time and page interceptors, on a fresh in-memory H2 database in MySQL mode.
 */
public final class Fixture {

    /**
     * Status values with Integer keys; Person stores only the key, so queries compare against 0 or
     * 1.
     */
    public enum Status implements BaseEnum<Integer> {
        OFF(0), ON(1);

        private final Integer key;

        Status(Integer key) {
            this.key = key;
        }

        @Override
        public boolean eq(Integer key) {
            // Integer.equals is false for a null argument, so eq(null) does not throw.
            return this.key.equals(key);
        }

        @Override
        public Integer getKey() {
            return key;
        }

        @Override
        public String getDesc() {
            return name();
        }
    }

    @Entity.Table("person")
    public static class Person extends BaseModel {
        /**
         * The id comes from the auto_increment column, and useGeneratedKeys writes it back into
         * the entity after an insert.
         */
        @Entity.Column(id = true, useGeneratedKeys = true)
        private Long id;
        @Entity.Column
        private String name;
        @Entity.Column
        private Integer age;
        @Entity.Column
        private Integer status;

        public Person() {
        }

        public Person(String name, Integer age, Status status) {
            this.name = name;
            this.age = age;
            // A null status stays null, so insertSelective leaves the column NULL, as it does for
            // rows n4 and n5.
            this.status = status == null ? null : status.getKey();
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }

    public interface PersonMapper extends AbstrMapper<Person>, CursorMapper<Person> {
    }

    private Fixture() {
    }

    /**
     * A new database holding the person table.
     */
    public static DataSource dataSource(String name) throws Exception {
        JdbcDataSource dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database after the connection below closes;
        // without it the new table would vanish. MODE=MySQL makes H2 accept MySQL-style SQL.
        dataSource.setURL("jdbc:h2:mem:" + name + ";MODE=MySQL;DB_CLOSE_DELAY=-1");
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            // create_time and update_time match the two BaseModel columns that
            // ModelOperTimeInterceptor fills.
            statement.execute("create table person (id bigint auto_increment primary key, name varchar(50),"
                    + " age int, status int, create_time timestamp, update_time timestamp)");
        }
        return dataSource;
    }

    public static Interceptor[] interceptors() {
        PageInterceptor pageInterceptor = new PageInterceptor();
        // PageInterceptor is set up through setProperties; empty properties leave PageHelper at
        // its defaults.
        pageInterceptor.setProperties(new Properties());
        return new Interceptor[]{new ModelOperTimeInterceptor(), pageInterceptor};
    }

    public static SqlSessionFactory sessionFactory(String name) throws Exception {
        // Each factory gets its own environment over a fresh database named by the caller; a
        // second call with the same name would fail when it tries to create the existing person
        // table.
        Configuration configuration = new Configuration(new Environment(name, new JdbcTransactionFactory(), dataSource(name)));
        for (Interceptor interceptor : interceptors()) {
            configuration.addInterceptor(interceptor);
        }
        configuration.addMapper(PersonMapper.class);
        return new SqlSessionFactoryBuilder().build(configuration);
    }

    /**
     * Five rows n1..n5 aged 21..25; n1 and n2 ON, n3 OFF, n4 and n5 without a status.
     */
    public static void insertFive(PersonMapper mapper) {
        Status[] statuses = {Status.ON, Status.ON, Status.OFF, null, null};
        for (int i = 1; i <= 5; i++) {
            // Row i gets the name "n"+i, age 20+i and statuses[i-1]; for example, i=3 gives n3,
            // 23, OFF.
            mapper.insertSelective(new Person("n" + i, 20 + i, statuses[i - 1]));
        }
    }
}
