package app.core;

final class ObjectArrayList extends AbstractList {
    final Object[] values;

    /**
     * The size is passed separately, so values must hold at least that many elements.
     */
    ObjectArrayList(int size, Object[] values) {
        super(size);
        this.values = values;
    }

    @Override
    protected Object get(int i) {
        return values[i];
    }
}
