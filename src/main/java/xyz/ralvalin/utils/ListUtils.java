/*
 * Static helpers that change a List in place by element equality: toggle whether an element is
 * present, replace the first match, replace or add or remove in one call depending on nulls, and
 * read the first element without failing on an empty list.
 */
package xyz.ralvalin.utils;

import java.util.List;

public class ListUtils {
    @SuppressWarnings("unused")
    public static<T> void toggle(List<T> list, T element) {
        if (list.contains(element)) {
            // List.remove(Object) drops only the first equal element, so any duplicates stay.
            list.remove(element);
        } else {
            list.add(element);
        }
    }

    @SuppressWarnings("unused")
    public static<T> void replace(List<T> list, T elementOld, T elementNew) {
        int i = list.indexOf(elementOld);
        if (i >= 0) {
            list.set(i, elementNew);
        }
    }

    @SuppressWarnings("unused")
    public static<T> void replaceAddRemove(List<T> list, T elementOld, T elementNew) {
        // A null new element means removal and a null old element means append.
        if (elementNew == null) {
            if (elementOld != null) {
                list.remove(elementOld);
            }
        } else {
            int i = (elementOld == null) ? -1 : list.indexOf(elementOld);
            if (i >= 0) {
                list.set(i, elementNew);
            } else {
                list.add(elementNew);
            }
        }
    }

    @SuppressWarnings("unused")
    public static<T> T first(List<T> list) {
        // An empty list gives null, which looks the same as a list whose first element is null.
        return list.size() == 0 ? null : list.get(0);
    }
}
