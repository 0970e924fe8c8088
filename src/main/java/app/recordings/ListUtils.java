/*
 * Returns list.get(position) after passing the list, then the element with message, through
 * NullChecks; a bad position throws IndexOutOfBoundsException.
 */
package app.recordings;

import util.NullChecks;

import java.util.ArrayList;

public final class ListUtils {
    public static Object getElement(ArrayList list, int position, String message) {
        NullChecks.checkNotNull(list);
        Object element = list.get(position);
        NullChecks.checkNotNullExpressionValue(element, message);
        return element;
    }
}
