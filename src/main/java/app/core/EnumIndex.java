package app.core;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EnumIndex {

    /**
     * Index each enum of a specific type by it's integer value.
     *
     * @param cls An enum type.
     * @return a dictionary where integers are keys.
     */
    public static <T extends Enum<T> & IntConvertible> Map<Integer, T> indexByInt(Class<T>
                                                                                                        cls) {
        // Constants sharing one toInt() value collide; EnumSet iterates in declaration order, so
        // the last one declared wins. Unknown ints map to null.
        Map<Integer, T> dict = new HashMap<Integer, T>();
        EnumSet<T> set = EnumSet.allOf(cls);
        Iterator<T> iterator = set.iterator();

        while (iterator.hasNext()) {
            T enm = iterator.next();
            dict.put(enm.toInt(), enm);
        }

        return dict;
    }
}
