package app.core;

import com.google.common.collect.StandardTable;

import java.util.Map;

/**
 * Entry for one row at a fixed column. The key is the row key, and the value is that row's cell
 * under column.this$1.columnKey.
 */
public class ColumnEntry extends AbstractMapEntry {
    final StandardTable.If.u2ca column;
    final Map.Entry rowEntry;

    public ColumnEntry(StandardTable.If.u2ca column, Map.Entry rowEntry) {
        super();
        this.column = column;
        this.rowEntry = rowEntry;
    }

    @Override
    public Object getKey() {
        return rowEntry.getKey();
    }

    @Override
    public Object getValue() {
        return ((Map) rowEntry.getValue()).get(column.this$1.columnKey);
    }

    /**
     * Rejects null and returns the previous cell value.
     */
    @Override
    public Object setValue(Object value) {
        return ((Map) rowEntry.getValue())
                .put(column.this$1.columnKey, Preconditions.checkNotNull(value));
    }
}
