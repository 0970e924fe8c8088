// Stand-in for the Play Billing library's support code: an unchangeable list over an array.
package support;

import java.util.AbstractList;

public final class ArrayBackedList<E> extends AbstractList<E> {
    public static final ArrayBackedList EMPTY = new ArrayBackedList<>(new Object[0]);

    private final Object[] items;

    private ArrayBackedList(Object[] items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
