package cn.welnera.common.components.poi.read;

import cn.hutool.core.convert.Convert;
import cn.welnera.common.utils.objcet.ObjectUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 行数据
 *
 **/
public class RowValue implements Serializable {

    private static final long serialVersionUID = -3570953192040750221L;
    /**
     * A HashMap does not keep column order.
     */
    private final Map<String, String> cells = new HashMap<>();
    private final Integer index;

    public RowValue(Integer index) {
        this.index = index;
    }

    public Integer getIndex() {
        return index;
    }

    /**
     * All cell of row
     *
     * @return cells
     */
    public Map<String, String> getCells() {
        // This is the live map, so changes made through it change the row.
        return cells;
    }

    /**
     * Get cell value by name and to clazz type
     *
     * @param key         cell name
     * @param targetClass Type Class
     * @param <T>         Target type
     * @return cell value
     */
    public <T> T getCell(String key, Class<T> targetClass) {
        return Convert.convert(targetClass, cells.get(key));
    }

    /**
     * Get cell value by cell name
     *
     * @param key cell name
     * @return cell value
     */
    public String getCell(Object key) {
        return cells.get(key);
    }

    /**
     * Set cell value
     *
     * @param cell  cell
     * @param value cell value
     * @return before value
     */
    public String setCell(CellReader cell, Object value) {
        // Cells are keyed by the reader's name, so two readers with the same name overwrite each
        // other and the earlier value is returned. Values are stored as strings.
        return cells.put(cell.getName(), ObjectUtil.toString(value));
    }

    /**
     * Has row been read
     *
     * @return read flag
     */
    public boolean isRead() {
        // A row counts as read once any cell is set.
        return cells != null && !cells.isEmpty();
    }
}
