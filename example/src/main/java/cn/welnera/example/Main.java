/*
 * Wires MyBatis by hand over an in-memory H2 database in MySQL mode, registering the time-filling
 * interceptor and PageHelper's interceptor. It then builds a fastjson config whose value filter
 * has serializers registered for BigDecimal and Temporal. Inserts and paging go through
 * ItemService, and the price query goes straight through the mapper with an Example. The table
 * must exist, and the interceptors and mapper must be added to the Configuration, before the
 * session factory is built and any mapper call runs.
 */
package cn.welnera.example;

import cn.welnera.common.entity.BaseModel;
import cn.welnera.common.entity.param.PageParam;
import cn.welnera.common.fastjson.FastJsonConfigBuild;
import cn.welnera.common.fastjson.filter.WelneraValueFilter;
import cn.welnera.common.fastjson.serializer.BigDecimalSerializer;
import cn.welnera.common.fastjson.serializer.LocalDateTimeSerializer;
import cn.welnera.common.mapper.AbstrMapper;
import cn.welnera.common.mapper.example.Example;
import cn.welnera.common.mapper.mybatis.ModelOperTimeInterceptor;
import cn.welnera.common.service.spring.BaseWriteServiceImpl;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.support.config.FastJsonConfig;
import com.github.pagehelper.PageInterceptor;

import io.mybatis.provider.Entity;

import java.math.BigDecimal;
import java.sql.Connection;
import java.time.temporal.Temporal;
import java.util.Properties;

import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.h2.jdbcx.JdbcDataSource;

/**
 * Stores the items given as name:price arguments in an in-memory H2 table, then prints the first
 * page and the items dearer than 1, as JSON.
 */
public class Main {

    /**
     * The annotations map Item to the item table. With useGeneratedKeys, the id the database
     * generates is written back into the model on insert.
     */
    @Entity.Table("item")
    public static class Item extends BaseModel {
        @Entity.Column(id = true, useGeneratedKeys = true)
        private Long id;
        @Entity.Column
        private String name;
        @Entity.Column
        private BigDecimal price;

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

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }
    }

    /**
     * Declares no statements of its own and takes them all from AbstrMapper.
     */
    public interface ItemMapper extends AbstrMapper<Item> {
    }

    /**
     * Built without Spring, around the session-bound mapper it is given.
     */
    public static class ItemService extends BaseWriteServiceImpl<ItemMapper, Item> {
        public ItemService(ItemMapper mapper) {
            // The superclass constructor takes only the entity class, so the mapper is assigned to
            // the inherited mBaseMapper field afterwards.
            super(Item.class);
            this.mBaseMapper = mapper;
        }
    }

    public static void main(String[] args) throws Exception {
        // Four default items are used when no arguments are given.
        String[] items = args.length > 0 ? args : new String[]{"apple:1.5", "pear:0.75", "plum:2.33333", "fig:4"};

        JdbcDataSource dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database after this connection closes, so the
        // table created here still exists for MyBatis's later connections.
        dataSource.setURL("jdbc:h2:mem:example;MODE=MySQL;DB_CLOSE_DELAY=-1");
        try (Connection connection = dataSource.getConnection()) {
            // decimal(12, 5) keeps five decimal places, so 2.33333 is stored exactly.
            connection.createStatement().execute("create table item (id bigint auto_increment primary key,"
                    + " name varchar(50), price decimal(12, 5), create_time timestamp, update_time timestamp)");
        }
        Configuration configuration = new Configuration(new Environment("example", new JdbcTransactionFactory(), dataSource));
        PageInterceptor pageInterceptor = new PageInterceptor();
        // Given empty Properties, PageHelper starts with its default settings.
        pageInterceptor.setProperties(new Properties());
        configuration.addInterceptor(new ModelOperTimeInterceptor());
        configuration.addInterceptor(pageInterceptor);
        // Added after the interceptors and before the factory is built.
        configuration.addMapper(ItemMapper.class);

        FastJsonConfigBuild build = new FastJsonConfigBuild();
        build.addWriterFilters(WelneraValueFilter.instance);
        // Registrations are static calls on WelneraValueFilter and must happen before any JSON is
        // written.
        WelneraValueFilter.put(BigDecimal.class, BigDecimalSerializer.instance);
        WelneraValueFilter.put(Temporal.class, LocalDateTimeSerializer.instance);
        FastJsonConfig json = build.build();

        try (SqlSession session = new SqlSessionFactoryBuilder().build(configuration).openSession(true)) {
            ItemMapper mapper = session.getMapper(ItemMapper.class);
            ItemService service = new ItemService(mapper);
            for (String arg : items) {
                // The limit of 2 keeps everything after the first colon as the price. "fig" with
                // no colon gets price 0, while "a:1:2" gives "1:2", which makes new BigDecimal
                // throw NumberFormatException.
                String[] parts = arg.split(":", 2);
                Item item = new Item();
                item.setName(parts[0]);
                item.setPrice(new BigDecimal(parts.length > 1 ? parts[1] : "0"));
                service.insert(item);
            }
            // With the four default items, page 1 at three per page holds three of the four rows.
            Object page = service.selectPage(new PageParam(1, 3));
            // Written with the config's own filters and features, so the registered serializers
            // apply.
            System.out.println("page 1, 3 per page: " + JSON.toJSONString(page, json.getWriterFilters(), json.getWriterFeatures()));

            // Sorted by price, highest first. With the defaults, fig 4, plum 2.33333 and apple 1.5
            // pass the price > 1 test and pear 0.75 does not.
            Example example = Example.newInstance().desc("price");
            example.and().andGreaterThan("price", BigDecimal.ONE);
            System.out.println("price > 1: " + JSON.toJSONString(mapper.selectByExample(example),
                    json.getWriterFilters(), json.getWriterFeatures()));
        }
    }
}
