// Stand-in support shared by the Firebase Realtime Database and Firestore stand-ins (neither is served
// by the registry): turns POJOs, maps and lists into plain values and back the way Firebase's class
// mapper does, and reads the class-path seed file firebase-seed.json.
package com.google.firebase.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Plain values are null, String, Boolean, Long, Double, Map&lt;String,Object&gt; and List&lt;Object&gt;. */
public final class PlainData {
    /** Makes the exception the calling product throws for a mapping error. */
    public interface Failure {
        RuntimeException make(String message);
    }

    private PlainData() {
    }

    /**
     * Serializes a value. integralAsLong folds doubles without a fraction into Long, as the
     * Realtime Database does; Firestore keeps them as Double.
     */
    public static Object toPlain(Object o, boolean integralAsLong, Failure failure) {
        return toPlain(o, integralAsLong, failure, 0);
    }

    private static Object toPlain(Object o, boolean integralAsLong, Failure failure, int depth) {
        if (depth > 500) throw failure.make("Exceeded maximum depth of 500, which likely indicates there's an object cycle");
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        // Characters become one-letter strings in this stub, whereas Firebase's class mapper
        // rejects them and asks for Strings instead.
        if (o instanceof Character) return o.toString();
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            if (integralAsLong && d == Math.rint(d) && Math.abs(d) <= 9.007199254740992E15) return (long) d;
            return d;
        }
        // Short, Byte, BigDecimal and any other Number type are folded into a Long in this stub,
        // which drops any fraction. Firebase's mapper accepts only int, long, float and double and
        // throws for other number types.
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof Enum) return ((Enum<?>) o).name();
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!(e.getKey() instanceof String)) throw failure.make("Maps with non-string keys are not supported");
                out.put((String) e.getKey(), toPlain(e.getValue(), integralAsLong, failure, depth + 1));
            }
            return out;
        }
        if (o instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object item : (Collection<?>) o) out.add(toPlain(item, integralAsLong, failure, depth + 1));
            return out;
        }
        if (o.getClass().isArray()) throw failure.make("Serializing Arrays is not supported, please use Lists instead");
        Map<String, Object> out = new LinkedHashMap<>();
        Class<?> cls = o.getClass();
        try {
            // This stub reads every public getter and field and ignores annotations. Firebase's
            // mapper honours @Exclude and @PropertyName when it picks and names properties.
            for (Method m : cls.getMethods()) {
                String prop = getterProperty(m);
                if (prop == null) continue;
                out.put(canonical(cls, prop), toPlain(m.invoke(o), integralAsLong, failure, depth + 1));
            }
            for (Field f : cls.getFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || out.containsKey(f.getName())) continue;
                out.put(f.getName(), toPlain(f.get(o), integralAsLong, failure, depth + 1));
            }
        } catch (ReflectiveOperationException e) {
            throw failure.make("Could not serialize object of class " + cls.getName() + ": " + e);
        }
        return out;
    }

    private static String getterProperty(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                || m.getDeclaringClass() == Object.class || m.getReturnType() == void.class || m.isBridge()) return null;
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3) return n.substring(3);
        if (n.startsWith("is") && n.length() > 2
                && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) return n.substring(2);
        return null;
    }

    /** The property name: a declared field spelled the same apart from case wins, else decapitalized. */
    private static String canonical(Class<?> cls, String prop) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(prop)) return f.getName();
            }
        }
        return Character.toLowerCase(prop.charAt(0)) + prop.substring(1);
    }

    /** Deserializes a plain value into the given type (a class or a parameterized type). */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Object v, Type type, Failure failure) {
        Class<?> raw = rawClass(type);
        if (v == null) return null;
        if (raw == Object.class) return (T) v;
        if (raw == String.class) {
            if (v instanceof String) return (T) v;
            throw failure.make("Failed to convert value of type " + v.getClass().getName() + " to String");
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (v instanceof Boolean) return (T) v;
            throw failure.make("Failed to convert value of type " + v.getClass().getName() + " to boolean");
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) return (T) convertNumber(v, raw, failure);
        if (raw.isEnum()) {
            if (!(v instanceof String)) throw failure.make("Expected a String while deserializing to enum " + raw.getName());
            for (Object c : raw.getEnumConstants()) if (((Enum<?>) c).name().equals(v)) return (T) c;
            throw failure.make("Could not find enum value of " + raw.getName() + " for value \"" + v + "\"");
        }
        if (Map.class.isAssignableFrom(raw)) {
            if (!(v instanceof Map)) throw failure.make("Expected a Map while deserializing, but got a " + v.getClass().getName());
            // The declared key type of the target map is never checked in this stub, whereas
            // Firebase's mapper accepts only maps whose key type is String.
            Type valueType = typeArgument(type, 1);
            Map<String, Object> out = raw.isInterface() ? new HashMap<>() : (Map<String, Object>) instantiate(raw, failure);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), convert(e.getValue(), valueType, failure));
            return (T) out;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            if (!(v instanceof List)) throw failure.make("Expected a List while deserializing, but got a " + v.getClass().getName());
            Type itemType = typeArgument(type, 0);
            Collection<Object> out = raw.isInterface() ? new ArrayList<>() : (Collection<Object>) instantiate(raw, failure);
            for (Object item : (List<?>) v) out.add(convert(item, itemType, failure));
            return (T) out;
        }
        if (raw.isArray()) throw failure.make("Converting to Arrays is not supported, please use Lists instead");
        if (!(v instanceof Map)) {
            throw failure.make("Can't convert object of type " + v.getClass().getName() + " to type " + raw.getName());
        }
        return (T) toBean((Map<?, ?>) v, raw, failure);
    }

    private static Object convertNumber(Object v, Class<?> raw, Failure failure) {
        if (!(v instanceof Number)) {
            throw failure.make("Failed to convert a value of type " + v.getClass().getName() + " to " + raw.getSimpleName());
        }
        Number n = (Number) v;
        if (raw == int.class || raw == Integer.class) {
            if (n.doubleValue() < Integer.MIN_VALUE || n.doubleValue() > Integer.MAX_VALUE) {
                throw failure.make("Numeric value out of 32-bit integer range: " + n);
            }
            return n.intValue();
        }
        if (raw == long.class || raw == Long.class) return n.longValue();
        if (raw == double.class || raw == Double.class) return n.doubleValue();
        if (raw == float.class || raw == Float.class) return n.floatValue();
        // Short and byte targets are filled in this stub and wrap around on overflow, whereas
        // Firebase's mapper refuses to deserialize to short or byte.
        if (raw == short.class || raw == Short.class) return n.shortValue();
        if (raw == byte.class || raw == Byte.class) return n.byteValue();
        if (raw == Number.class) return n;
        throw failure.make("Deserializing values to " + raw.getSimpleName() + " is not supported");
    }

    private static Object toBean(Map<?, ?> data, Class<?> cls, Failure failure) {
        Object bean = instantiate(cls, failure);
        for (Map.Entry<?, ?> e : data.entrySet()) {
            String key = (String) e.getKey();
            Object value = e.getValue();
            if (setViaSetter(bean, cls, key, value, failure)) continue;
            Field field = null;
            for (Field f : cls.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                if (f.getName().equals(key)) { field = f; break; }
                if (field == null && f.getName().equalsIgnoreCase(key)) field = f;
            }
            if (field == null) continue; // like Firebase: an unknown property is skipped
            Object converted = convert(value, field.getGenericType(), failure);
            if (converted == null && field.getType().isPrimitive()) continue;
            try {
                field.set(bean, converted);
            } catch (IllegalAccessException ex) {
                throw failure.make("Could not set field " + field.getName() + ": " + ex);
            }
        }
        return bean;
    }

    private static boolean setViaSetter(Object bean, Class<?> cls, String key, Object value, Failure failure) {
        List<Method> exact = new ArrayList<>(), loose = new ArrayList<>();
        for (Method m : cls.getMethods()) {
            String n = m.getName();
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 1 || !n.startsWith("set") || n.length() <= 3) continue;
            String prop = n.substring(3);
            if (canonical(cls, prop).equals(key)) exact.add(m);
            else if (prop.equalsIgnoreCase(key)) loose.add(m);
        }
        exact.addAll(loose);
        if (exact.isEmpty()) return false;
        RuntimeException last = null;
        for (Method m : exact) {
            try {
                Object converted = convert(value, m.getGenericParameterTypes()[0], failure);
                if (converted == null && m.getParameterTypes()[0].isPrimitive()) return true;
                m.invoke(bean, converted);
                return true;
            } catch (RuntimeException ex) {
                last = ex;
            } catch (ReflectiveOperationException ex) {
                last = failure.make("Could not call setter " + m.getName() + ": " + ex);
            }
        }
        throw last;
    }

    private static Object instantiate(Class<?> cls, Failure failure) {
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (NoSuchMethodException e) {
            throw failure.make("Class " + cls.getName() + " does not define a no-argument constructor. "
                    + "If you are using ProGuard, make sure these constructors are not stripped.");
        } catch (ReflectiveOperationException e) {
            throw failure.make("Could not create an instance of " + cls.getName() + ": " + e);
        }
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) t).getRawType();
        if (t instanceof WildcardType) return rawClass(((WildcardType) t).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type t, int index) {
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (args.length > index) return args[index];
        }
        return Object.class;
    }

    /** Reads one top-level section of the class-path resource firebase-seed.json as plain values. */
    public static Object loadSeedSection(String section) {
        ClassLoader cl = PlainData.class.getClassLoader();
        InputStream in = cl == null ? null : cl.getResourceAsStream("firebase-seed.json");
        if (in == null && Thread.currentThread().getContextClassLoader() != null) {
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream("firebase-seed.json");
        }
        if (in == null) return null;
        try (InputStream input = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = input.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            JSONObject root = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            return fromJson(root.opt(section));
        } catch (Exception e) {
            throw new IllegalStateException("firebase-seed.json could not be read", e);
        }
    }

    private static Object fromJson(Object j) {
        if (j == null || j == JSONObject.NULL) return null;
        if (j instanceof JSONObject) {
            Map<String, Object> out = new LinkedHashMap<>();
            JSONObject o = (JSONObject) j;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                out.put(k, fromJson(o.opt(k)));
            }
            return out;
        }
        if (j instanceof JSONArray) {
            List<Object> out = new ArrayList<>();
            JSONArray a = (JSONArray) j;
            for (int i = 0; i < a.length(); i++) out.add(fromJson(a.opt(i)));
            return out;
        }
        if (j instanceof Integer || j instanceof Long) return ((Number) j).longValue();
        if (j instanceof Number) return ((Number) j).doubleValue();
        return j;
    }
}
