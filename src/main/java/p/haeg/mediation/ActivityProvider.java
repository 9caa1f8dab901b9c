/*
 * Reflection helpers that find the foreground activity through the framework's ActivityThread and
 * read, collect or clear fields of arbitrary objects. The single-field readers share one pattern:
 * look up a declared field, make it accessible, read it, and return the value only if it is an
 * instance of the expected type, otherwise null. collectFields walks up the superclass chain,
 * stops at any class whose name is in systemClassNames, and then applies one of two filters.
 * Failures become null or an empty array; some are logged through Logger and others are dropped
 * silently. The only shared state is the static name sets and the flag, all built once at class
 * load.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.MessageQueue;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityProvider {
    /**
     * Class names at which the superclass walk in collectFields stops, so fields of these classes
     * and their ancestors are never collected.
     */
    public static final Set<String> systemClassNames = createSystemClassNames();
    /**
     * Holds only the name of MessageQueue, built once at class load.
     */
    public static final Set<String> messageQueueClassNames = createMessageQueueClassNames();
    /**
     * Computed once at class load; when false, the short-circuit in isContextOrActivity never
     * evaluates the AppCompatActivity instanceof check.
     */
    public static final boolean appCompatAvailable = ClassUtils.isClassAvailable("androidx.appcompat.app.AppCompatActivity");

    /**
     * Gets the ActivityThread singleton from its static currentActivityThread method, reads its
     * private mActivities map, and returns the activity of the first record whose paused flag is
     * false. It returns null if the map is null, if no record is unpaused, or on any of the caught
     * reflection failures, none of which are logged.
     */
    public static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = currentActivityThread.invoke(null);
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Object, Object> activities = (Map<Object, Object>) mActivitiesField.get(activityThread);
            if (activities == null) {
                return null;
            }
            // The map's iteration order decides which activity is returned when more than one
            // record is unpaused.
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | OutOfMemoryError |
                 NoSuchFieldException e) {
        }
        return null;
    }

    /**
     * Looks only at fields declared by the immediate superclass, not the object's own class or any
     * class further up. A missing field is logged; a null value or one of the wrong type returns
     * null without logging, because isInstance is false for null.
     */
    public static <T> T getSuperclassFieldValue(Object object, String fieldName, Class<T> expectedType) {
        try {
            Class<?> clazz = object.getClass().getSuperclass();
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);

            Object value = field.get(object);
            if (expectedType.isInstance(value)) {
                return expectedType.cast(value);
            }
        } catch (IllegalAccessException | TypeNotPresentException | NoSuchFieldException e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * Same as getSuperclassFieldValue, but it searches only the fields declared by the object's
     * runtime class.
     */
    public static <T> T getFieldValue(Object object, String fieldName, Class<T> expectedType) {
        try {
            Class<?> clazz = object.getClass();

            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);

            Object value = field.get(object);
            if (expectedType.isInstance(value)) {
                return expectedType.cast(value);
            }
        } catch (IllegalAccessException | TypeNotPresentException | NoSuchFieldException e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * First tries the class index levels above the runtime class, so for C extends B extends A, an
     * index of 2 looks in A. If that gives null (field missing, wrong type, null value, or index
     * deeper than the hierarchy), it scans upward again from the runtime class itself.
     */
    public static <T> T getFieldValueAtDepth(Object object, String fieldName, int index, Class<T> expectedType) {
        Class<?> clazz = object.getClass();

        for (int i = 0; i < index && clazz != null; i++) {
            clazz = clazz.getSuperclass();
        }

        // If index overshoots, clazz is null here; getFieldValueFrom then throws a
        // NullPointerException inside its catch-all and returns null, which sends control to the
        // fallback scan.
        T value = getFieldValueFrom(object, clazz, fieldName, expectedType);

        if (value != null) {
            return value;
        }

        int maxClassIterations = 10;
        clazz = object.getClass();
        int iterations = 0;

        // Because the test is <=, the fallback visits at most 11 classes (iterations 0 through 10)
        // before giving up.
        while (clazz != null && iterations <= maxClassIterations) {
            value = getFieldValueFrom(object, clazz, fieldName, expectedType);
            if (value != null) {
                return value;
            }
            clazz = clazz.getSuperclass();
            iterations++;
        }

        return null;
    }

    /**
     * Any Exception, including a null clazz, is swallowed and yields null. Errors are not caught.
     */
    public static <T> T getFieldValueFrom(Object object, Class<?> clazz, String fieldName, Class<T> expectedType) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(object);

            if (expectedType.isInstance(value)) {
                return expectedType.cast(value);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Walks up from cls until some class declares the field and returns it without making it
     * accessible. It returns null after Object has been checked. An OutOfMemoryError is treated
     * like a missing field, so the search moves on to the superclass.
     */
    public static Field findDeclaredField(Class<?> cls, String name) {
        while (true) {
            try {
                return cls.getDeclaredField(name);
            } catch (NoSuchFieldException | OutOfMemoryError e) {
                cls = cls.getSuperclass();
                if (cls == null) {
                    return null;
                }
            }
        }
    }

    public static Field[] collectFields(Object object, boolean isActivity, boolean skipFrameworkObjects) {
        // Uses a default maximum inheritance depth of 10.
        return collectFields(object, isActivity, skipFrameworkObjects, 10);
    }

    public static Field[] collectFields(Object object, boolean isActivity, boolean skipFrameworkObjects, int maxInheritanceDepth) {
        // Context objects, and AppCompatActivity when available, are rejected only when
        // skipFrameworkObjects is set.
        if (object == null || skipFrameworkObjects && isContextOrActivity(object)) {
            return new Field[0];
        }

        List<Field> fields = new ArrayList<>();
        Class<?> cls = object.getClass();
        int inheritanceDepth = 0;

        // With <=, up to maxInheritanceDepth + 1 classes are read, for example 11 for the default
        // depth. A class named in systemClassNames ends the walk before its own fields are added.
        while (cls != null && inheritanceDepth <= maxInheritanceDepth && !isSystemClass(cls)) {
            try {
                // A class whose fields cannot be resolved contributes nothing, but the walk still
                // continues to its superclass.
                fields.addAll(Arrays.asList(cls.getDeclaredFields()));
            } catch (NoClassDefFoundError | OutOfMemoryError e) {
            }

            cls = cls.getSuperclass();
            inheritanceDepth++;
        }

        // isActivity picks the filter: excluded types versus String-typed fields; both also drop
        // fields that isExcludedField rejects.
        if (isActivity) {
            return filterNonSystemFields(fields);
        } else {
            return filterUsableFields(fields);
        }
    }

    public static boolean isContextOrActivity(Object object) {
        return object instanceof Context || appCompatAvailable && object instanceof AppCompatActivity;
    }

    public static boolean isSystemClass(Class<?> cls) {
        // Null counts as a system class, so a walk that runs past Object stops here.
        return cls == null || systemClassNames.contains(cls.getName());
    }

    public static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * Keeps, in their original order, the fields whose type is not excluded by
     * ClassUtils.isExcludedType and that isExcludedField does not reject.
     */
    public static Field[] filterNonSystemFields(List<Field> fields) {
        List<Field> list = new ArrayList<>();
        for (Field field : fields) {
            Class<?> type = field.getType();
            if (!ClassUtils.isExcludedType(type) && !ClassUtils.isExcludedField(field)) {
                list.add(field);
            }
        }
        return list.toArray(new Field[0]);
    }

    /**
     * Drops String-typed fields and fields that isExcludedField rejects; unlike
     * filterNonSystemFields, it does not consult isExcludedType.
     */
    public static Field[] filterUsableFields(List<Field> fields) {
        List<Field> list = new ArrayList<>();
        for (Field field : fields) {
            if (!ClassUtils.isOfType(field.getType(), String.class) && !ClassUtils.isExcludedField(field)) {
                list.add(field);
            }
        }
        return list.toArray(new Field[0]);
    }

    /**
     * Compares simple type names, so package is ignored and two types with the same simple name
     * both match. It searches only fields declared by cls and returns the first match in
     * getDeclaredFields order.
     */
    public static Field findFieldByTypeName(Class<?> cls, String typeName) {
        for (Field field : cls.getDeclaredFields()) {
            if (TextUtils.equals(field.getType().getSimpleName(), typeName)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Loads packageRoot + "." + className and calls a no-argument declared method with a null
     * receiver. A non-static or inaccessible method, or a missing class, is logged and yields
     * null.
     */
    public static Object invokeStaticMethod(String packageRoot, String className, String methodName) {
        try {
            Class<?> cls = Class.forName(packageRoot + "." + className);
            Method method = cls.getDeclaredMethod(methodName);
            return method.invoke(null);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * Makes the given field accessible on every call. The listed access failures return null
     * instead of propagating.
     */
    public static Object readField(Object target, Field field) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException | java.lang.reflect.InaccessibleObjectException | TypeNotPresentException | OutOfMemoryError ignored) {
            return null;
        }
    }

    /**
     * Searches only fields declared by the target's runtime class. A missing field, or a primitive
     * field that cannot take null, is logged and the target is left unchanged.
     */
    public static void clearField(Object target, String fieldName) {
        try {
            Class<?> cls = target.getClass();
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, null);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Stores names rather than Class objects, so isSystemClass matches on getName(). Including
     * Logger stops walks at the SDK's own logger class too.
     */
    public static Set<String> createSystemClassNames() {
        Set<String> respectedClassNames = new HashSet<>();
        respectedClassNames.add(View.class.getName());
        respectedClassNames.add(TelephonyManager.class.getName());
        respectedClassNames.add(Intent.class.getName());
        respectedClassNames.add(Method.class.getName());
        respectedClassNames.add(Logger.class.getName());
        respectedClassNames.add(Trace.class.getName());
        respectedClassNames.add(Sensor.class.getName());

        return respectedClassNames;
    }

    public static Set<String> createMessageQueueClassNames() {
        Set<String> messageQueueClassNames = new HashSet<>();
        messageQueueClassNames.add(MessageQueue.class.getName());
        return messageQueueClassNames;
    }
}
