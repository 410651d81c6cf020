/*
 * Builds MyBatis XML dynamic scripts for the Example mapper methods. Each public method starts
 * from the entity's table and chains private builders that append clauses to one SQLBuidler in SQL
 * grammar order. Criteria groups, joins and the having list are all rendered by condition into
 * per-item choose blocks, with values bound as #{} parameters. SqlScript.caching hands each lambda
 * the EntityTable for the mapper's entity. Delete and update scripts first insert a run-time guard
 * on the example's criteria.
 */
package cn.welnera.common.mapper.example.mapper;

import cn.welnera.common.exception.APIException;
import cn.welnera.common.mapper.example.util.SQLBuidler;
import cn.welnera.common.mapper.example.util.Util;
import cn.welnera.common.utils.StreamUtil;

import io.mybatis.provider.EntityTable;
import io.mybatis.provider.SqlScript;

import java.util.stream.Collectors;

import org.apache.ibatis.builder.annotation.ProviderContext;

public class ExampleProvider {

    public static String deleteByExample(final ProviderContext providerContext) {
        return SqlScript.caching(providerContext, (entity, util) -> {
            SQLBuidler sql = SQLBuidler.of("DELETE FROM ", entity.table());
            // The guard is emitted before the WHERE so that a null or empty criteria list throws
            // APIException when the script runs, instead of the statement touching every row.
            sql.assertNotNull("example.criteriaList");
            buildCriteria(entity, sql);
            return sql.toString();
        });
    }

    public static String updateByExample(final ProviderContext providerContext) {
        return SqlScript.caching(providerContext, (entity, util) -> {
            SQLBuidler sql = SQLBuidler.of("UPDATE ", entity.table());
            sql.assertNotNull("example.criteriaList");
            buildUpdateColumns(entity, sql);
            buildCriteria(entity, sql);
            return sql.toString();
        });
    }

    public static String updateByExampleSelective(final ProviderContext providerContext) {
        return SqlScript.caching(providerContext, (entity, util) -> {
            SQLBuidler sql = SQLBuidler.of("UPDATE ", entity.table());
            sql.assertNotNull("example.criteriaList");
            buildUpdateSelective(entity, sql);
            buildCriteria(entity, sql);
            return sql.toString();
        });
    }

    public static String selectByExample(final ProviderContext providerContext) {
        return SqlScript.caching(providerContext, (entity, util) -> {
            SQLBuidler sql = SQLBuidler.of("SELECT ");
            // Exactly one of the two if tags survives: the example's own column list when it has
            // entries, otherwise the entity's mapped columns.
            buildExampleColumns(entity, sql);
            buildEntityColumns(entity, sql);
            sql.appendLE("FROM ", entity.table());
            buildJoinTable(entity, sql);
            buildCriteria(entity, sql);
            buildGroupBy(entity, sql);
            buildHaving(entity, sql);
            buildOrder(entity, sql);
            buildLimit(entity, sql);
            return sql.toString();
        });
    }

    public static String selectCountByExample(final ProviderContext providerContext) {
        return SqlScript.caching(providerContext, (entity, util) -> {
            // Counts every matching row, or group when grouped, as one row; order and limit, which
            // a paging example carries, take no part in the total.
            SQLBuidler sql = SQLBuidler.of("SELECT COUNT(1) FROM (SELECT 1 ");
            sql.appendLE("FROM ", entity.table());
            buildJoinTable(entity, sql);
            buildCriteria(entity, sql);
            buildGroupBy(entity, sql);
            buildHaving(entity, sql);
            sql.appendLE(") t");
            return sql.toString();
        });
    }

    private static void buildExampleColumns(final EntityTable entity, final SQLBuidler sql) throws APIException {
        sql.ifNotEmpty("example.selectColumns", a -> a.foreach("example.selectColumns", "c", ",", c -> c.append("${c}")));
    }

    private static void buildEntityColumns(final EntityTable entity, final SQLBuidler sql) throws APIException {
        // Each column is prefixed with the table name so it stays unambiguous once joins add other
        // tables. Result-map entities use the bare column, others the columnAsProperty form.
        sql.ifEmpty("example.selectColumns", a -> a.append(entity.selectColumns().stream().map(z -> entity.table() + "." + (entity.useResultMaps() ? z.column() : z.columnAsProperty())).collect(Collectors.joining(","))));
    }

    private static SQLBuidler buildLimit(final EntityTable entity, final SQLBuidler sql) throws APIException {
        return sql.ifNotEmpty("example.limitByClause", a -> a.append("LIMIT ${example.limitByClause}"));
    }

    private static SQLBuidler buildOrder(final EntityTable entity, final SQLBuidler sql) throws APIException {
        return sql.ifNotEmpty("example.orderByClause", a -> a.append("ORDER BY ${example.orderByClause}"));
    }

    private static SQLBuidler buildCriteria(final EntityTable entity, final SQLBuidler sql) throws APIException {
        // Each group is written as its andOr word followed by its conditions in parentheses. The
        // inner trim strips the group's first AND/OR, and the WHERE trim strips the first group's
        // andOr. For example, groups AND[a = 1, b = 2] and OR[c = 3] give WHERE ((a = ?) AND (b =
        // ?)) OR ((c = ?)).
        return sql.trim("WHERE", Util.TRIM, a -> a.foreach("example.criteriaList", "citem", b -> b.trim("${citem.andOr}\n", "(", ")", Util.TRIM, "", c -> condition(c, "citem.criterionList"))));
    }

    private static SQLBuidler buildHaving(final EntityTable entity, final SQLBuidler sql) throws APIException {
        return sql.trim("HAVING ", Util.TRIM, a -> condition(a, "example.havingList"));
    }

    private static SQLBuidler buildGroupBy(final EntityTable entity, final SQLBuidler sql) throws APIException {
        return sql.ifNotEmpty("example.groupByClause", a -> a.append("GROUP BY ${example.groupByClause}"));
    }

    private static SQLBuidler buildJoinTable(final EntityTable entity, final SQLBuidler sql) throws APIException {
        // The join type and table are written for every entry. ON appears only when that entry's
        // criterion list yields conditions, with the leading AND/OR removed.
        return sql.foreach("example.joinList", "joinTable", a -> a.trim("${joinTable.join} JOIN ${joinTable.table} \n", "ON ", Util.TRIM, b -> condition(b, "joinTable.criterionList")));
    }

    private static void buildUpdateColumns(final EntityTable entity, final SQLBuidler sql) throws APIException {
        sql.set(",", () -> StreamUtil.stream(entity.updateColumns()).map(z -> z.columnEqualsProperty("entity.")));
    }

    private static void buildUpdateSelective(final EntityTable entity, final SQLBuidler sql) throws APIException {
        // Each column gets its own if test on the entity property plus a trailing comma, and the
        // pieces are joined with nothing between them. The <set> tag then drops the final comma,
        // so only non-null properties are written.
        sql.set("", () -> StreamUtil.stream(entity.updateColumns()).map(z -> SQLBuidler.of().ifTest(z.notNullTest("entity."), a -> a.append(z.columnEqualsProperty("entity."), ",")).toString()));
    }

    private static SQLBuidler condition(final SQLBuidler sql, final String criterionList) throws APIException {
        // The item type picks the template. Type 0 writes the condition alone, 2 appends one bound
        // value, and 3 appends value1 and value2 joined by "and". Type 1 treats value1 as a
        // collection written as a parenthesised comma list. Every branch starts with andOr so the
        // enclosing trim can strip the first one, and any other type writes nothing.
        return sql.foreach(criterionList, "item", a -> a.choose(b -> {
            b.chooseWhen("item.type == 0", c -> c.append("\n${item.andOr} (${item.condition})"));
            b.chooseWhen("item.type == 2", c -> c.append("\n${item.andOr} (${item.condition} #{item.value1})"));
            b.chooseWhen("item.type == 3", c -> c.append("\n${item.andOr} (${item.condition} #{item.value1} and #{item.value2})"));
            b.chooseWhen("item.type == 1", c -> c.append("\n${item.andOr} ${item.condition} ").foreach("item.value1", "v", ",", "(", ")", d -> d.append("#{v}")));
        }));
    }
}
