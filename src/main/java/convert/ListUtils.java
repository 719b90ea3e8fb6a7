/*
 * Copies an array into a read-only list and throws NullPointerException on the first null element;
 * later changes to the array do not reach the list.
 */
package convert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Tool for handling list
 */
public final class ListUtils {
    public static List asUnmodifiableList(Object[] source) {
        ArrayList clonedList = new ArrayList(source.length);

        for (Object line : source) {
            Objects.requireNonNull(line);
            clonedList.add(line);
        }
        return Collections.unmodifiableList(clonedList);
    }
}
