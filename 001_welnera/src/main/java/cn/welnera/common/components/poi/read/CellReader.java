/*
 * Wraps one immutable cell name; RowValue keys its cells by this name, so readers with equal names
 * address the same cell.
 */
package cn.welnera.common.components.poi.read;

import java.io.Serializable;

/**
 * 单元格读取器，以单元格名称区分
 */
public class CellReader implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public CellReader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
