/*
 * Accumulates the text of a MyBatis XML script in a StringBuilder, with one method per dynamic tag
 * that writes the opening tag, the body and the closing tag. Each body is an SQLSupplier that
 * fills a fresh, empty builder whose text is then inlined. Nested tags are therefore built inside
 * out, and the returned builder lets clauses be chained one after another. OGNL tests call Util
 * through its class name, and toString reads the finished script.
 */
package cn.welnera.common.mapper.example.util;

import cn.welnera.common.exception.APIException;

import java.io.Serializable;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SQLBuidler implements Serializable {
    private final StringBuilder builder = new StringBuilder();

    public SQLBuidler(String... values) {
        append(values);
    }

    public SQLBuidler append(final String... values) {
        for (final String value : values) {
            builder.append(value);
        }
        return this;
    }

    public SQLBuidler appendLE(final String... values) {
        // Starts the values on a new line (CRLF) so that a clause such as FROM is not glued to the
        // text before it.
        builder.append("\r\n");
        append(values);
        return this;
    }

    public SQLBuidler append(final SQLBuidler buidler) {
        return append(buidler.toString());
    }


    /**
     * prefixOverrides is the pipe-separated list of leading words that MyBatis strips from the
     * body before adding prefix. An empty body gets neither.
     */
    public SQLBuidler trim(final String prefix, final String prefixOverrides, final SQLSupplier content) throws APIException {
        return append("\n<trim prefix=\"", prefix, "\" prefixOverrides=\"", prefixOverrides, "\">", content.str(), "\n</trim>");
    }

    /**
     * The start text goes outside the trim tag, so it is always written and never removed by
     * prefixOverrides, even when the body is empty.
     */
    public SQLBuidler trim(final String start, final String prefix, final String prefixOverrides, final SQLSupplier content) throws APIException {
        return append("\n ", start, " <trim prefix=\"", prefix, "\" prefixOverrides=\"", prefixOverrides, "\">", content.str(), "\n</trim>");
    }

    public SQLBuidler trim(final String prefix, final String suffix, final String prefixOverrides, final String suffixOverrides, final SQLSupplier content) throws APIException {
        return append("\n<trim prefix=\"", prefix, "\" prefixOverrides=\"", prefixOverrides, "\" suffixOverrides=\"", suffixOverrides, "\" suffix=\"", suffix, "\">", content.str(), "\n</trim>");
    }

    public SQLBuidler trim(final String start, final String prefix, final String suffix, final String prefixOverrides, final String suffixOverrides, final SQLSupplier content) throws APIException {
        return append("\n ", start, " <trim prefix=\"", prefix, "\" prefixOverrides=\"", prefixOverrides, "\" suffixOverrides=\"", suffixOverrides, "\" suffix=\"", suffix, "\">", content.str(), "\n</trim>");
    }

    public SQLBuidler foreach(final String collection, final String item, final SQLSupplier content) throws APIException {
        return append("\n<foreach collection=\"", collection, "\" item=\"", item, "\">", content.str(), "</foreach>");
    }

    public SQLBuidler foreach(final String collection, final String item, final String separator, final SQLSupplier content) throws APIException {
        return append("\n<foreach collection=\"", collection, "\" item=\"", item, "\" separator=\"", separator + "\">", content.str(), "</foreach>");
    }

    public SQLBuidler foreach(final String collection, final String item, final String separator, final String open, final String close, final SQLSupplier content) throws APIException {
        return append("\n<foreach collection=\"", collection, "\" item=\"", item, "\" open=\"", open, "\" close=\"", close, "\" separator=\"", separator, "\">", content.str(), "</foreach>");
    }

    public SQLBuidler foreach(final String collection, final String item, final String separator, final String open, final String close, final String index, final SQLSupplier content) throws APIException {
        return append("\n<foreach collection=\"", collection, "\" item=\"", item, "\" index=\"", index, "\" open=\"", open, "\" close=\"", close, "\" separator=\"", separator, "\">", content.str(), "</foreach>");
    }

    public SQLBuidler choose(final SQLSupplier content) throws APIException {
        return append("\n<choose>", content.str(), "\n</choose>");
    }


    public SQLBuidler chooseOther(final SQLSupplier content) throws APIException {
        return append("\n<otherwise>", content.str(), "\n</otherwise>");
    }

    public SQLBuidler chooseWhen(final String test, final SQLSupplier content) throws APIException {
        return append("\n<when test=\"", test, "\">", content.str(), "\n</when>");
    }

    public SQLBuidler set(final SQLSupplier content) throws APIException {
        return append("\n<set>", content.str(), "\n</set>");
    }

    public SQLBuidler set(final String delimiter, final Supplier<Stream<String>> content) throws APIException {
        // The supplied strings are joined with delimiter to form the <set> body. Because <set>
        // itself removes a trailing comma, updateByExampleSelective can pass an empty delimiter.
        return set(b -> b.append(content.get().collect(Collectors.joining(delimiter))));
    }

    public SQLBuidler ifTest(final String test, final SQLSupplier content) throws APIException {
        return append("\n<if test=\"", test + "\">", content.str(), "</if>");
    }

    public SQLBuidler ifEmpty(final String variable, final SQLSupplier content) throws APIException {
        return ifTest(isEmpty(variable), content);
    }

    public SQLBuidler ifNotEmpty(final String variable, final SQLSupplier content) throws APIException {
        return ifTest(isNotEmpty(variable), content);
    }

    public SQLBuidler assertNotNull(final String variable) throws APIException {
        // Wraps an OGNL call to Util.notNull in ${...}. The call throws when the value is null or
        // empty and otherwise adds no text to the SQL, so the line acts as a run-time guard.
        return append("${", notNull(variable), "}\n");
    }


    public static String isNotEmpty(final String variable) throws APIException {
        // Builds OGNL static-call syntax @class@method(arg), taking the class name from Util.class
        // so the expression follows Util if it is renamed or moved. For example.limitByClause the
        // test reads
        // @cn.welnera.common.mapper.example.util.Util@isNotEmpty(example.limitByClause).
        return "@" + Util.class.getName() + "@isNotEmpty(" + variable + ")";
    }

    public static String isEmpty(final String variable) throws APIException {
        return "@" + Util.class.getName() + "@isEmpty(" + variable + ")";
    }

    public static String notNull(final String variable) throws APIException {
        return "@" + Util.class.getName() + "@notNull(" + variable + ")";
    }

    public static SQLBuidler of(final String... values) {
        return new SQLBuidler(values);
    }

    @Override
    public String toString() throws APIException {
        return builder.toString();
    }

    @FunctionalInterface
    public interface SQLSupplier extends Consumer<SQLBuidler> {
        default String str() throws APIException {
            return get().toString();
        }

        default SQLBuidler get() throws APIException {
            final SQLBuidler answer = SQLBuidler.of();
            accept(answer);
            return answer;
        }
    }
}
