/*
 * Finds a named field by reflection, walking from the object's own class up through its
 * superclasses, so a private field declared in a parent is still read.
 */
package unity.harbor.bridge;

import java.lang.reflect.Field;

/** Reads a field of a Unity plugin's object by name, private or inherited. */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** The value of the object's field of that name, or null when it has none or the value is not of that type. */
    public static <T> T getFieldValue(Object obj, String fieldName, Class<T> type) throws IllegalAccessException {
        // A null obj starts with no class, so the loop never runs and null is returned.
        for (Class<?> cls = obj != null ? obj.getClass() : null; cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(obj);
                // The nearest class declaring the name wins, even when its value is the wrong
                // type, so a same-named field higher up is then never reached.
                return type.isInstance(value) ? type.cast(value) : null;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        return null;
    }
}
