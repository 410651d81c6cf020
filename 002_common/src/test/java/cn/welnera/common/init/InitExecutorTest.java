/*
 * Runs an init script through InitExecutor against an in-memory H2 database, with one custom
 * function registered on the factory, and checks the output lines, the return value and the stored
 * rows.
 */
package cn.welnera.common.init;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.welnera.common.exception.ExceptionUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InitExecutorTest {

    @Test
    void scriptStatementsRunAgainstTheDatabase(@TempDir Path dir) throws Exception {
        Path script = dir.resolve("init.sql");
        // Lines starting with # are comments, except the OUT line, which goes to the out executor,
        // and the SQL-MULTILINE-START/END pair, whose enclosed lines join into one statement.
        // {name} is filled from the map, and {@upper:loud} calls the upper function and stores its
        // result as loud for the later {loud}.
        Files.write(script, List.of(
                "# a comment",
                "create table t (v varchar(20));",
                "",
                "# OUT creating {name}",
                "insert into t values('{name}');",
                "insert into t values('{@upper:loud}');",
                "# SQL-MULTILINE-START",
                "insert into t",
                "values('{loud}-2');",
                "# SQL-MULTILINE-END"), StandardCharsets.UTF_8);
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:init;MODE=MySQL;DB_CLOSE_DELAY=-1");
             Statement statement = connection.createStatement()) {
            InitExecutorFactory factory = new InitExecutorFactory();
            factory.addFun("upper", m -> m.get("name").toString().toUpperCase());
            InitExecutor executor = factory.executor();
            List<String> out = new ArrayList<>();
            executor.setOutExecutor(out::add);
            executor.setSqlExecutor(sql -> ExceptionUtil.e1(() -> statement.executeUpdate(sql)));
            Map<String, Object> map = new HashMap<>();
            // The value holds a quote, a semicolon and dashes; the stored rows read ok and OK,
            // with these characters gone.
            map.put("name", "o'k;--");
            // The script inserts three rows, and exec returns 3.
            assertEquals(3, executor.exec(map, script.toString()));
            // The OUT line arrives as written, with {name} not filled in.
            assertEquals(List.of("# OUT creating {name}"), out);
            List<String> rows = new ArrayList<>();
            try (ResultSet rs = statement.executeQuery("select v from t")) {
                while (rs.next()) {
                    rows.add(rs.getString(1));
                }
            }
            assertEquals(List.of("ok", "OK", "OK-2"), rows);
        }
    }
}
