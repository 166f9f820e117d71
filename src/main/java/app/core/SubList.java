package app.core;

import com.google.common.collect.RegularImmutableList;

public class SubList extends AbstractList {
    final RegularImmutableList list;

    public SubList(RegularImmutableList list, int size, int position) {
        super(size, position);
        this.list = list;
    }

    /**
     * index counts from the start of the sublist; e.g. offset 3 and index 0 read array[3].
     */
    @Override
    protected Object get(int index) {
        return this.list.array[this.list.offset + index];
    }
}
