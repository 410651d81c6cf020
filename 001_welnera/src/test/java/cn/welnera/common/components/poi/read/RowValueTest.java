/*
 * Checks that RowValue stores cells under the CellReader's name, so a second reader named "age"
 * overwrites the first.
 */
package cn.welnera.common.components.poi.read;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RowValueTest {

    @Test
    void cellsAreKeyedByTheReadersName() {
        RowValue row = new RowValue(3);
        assertFalse(row.isRead());
        // setCell returns the value it replaced, null first and then "11"; isRead turns true once
        // a cell is set.
        assertNull(row.setCell(new CellReader("age"), "11"));
        assertEquals("11", row.setCell(new CellReader("age"), 12));
        // The typed getCell converts the stored 12; the one-argument form yields the string "12".
        assertEquals(12, row.getCell("age", Integer.class));
        assertEquals("12", row.getCell("age"));
        assertTrue(row.isRead());
    }
}
