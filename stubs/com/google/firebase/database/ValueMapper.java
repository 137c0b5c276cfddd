// Stand-in helper for Firebase Database: maps app objects to the stored tree (maps, strings, booleans, Long, Double) and back.
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Objects are stored as maps of their properties: public getters (getX / isX) and public fields,
 * less those marked @Exclude on the getter or on a field of the same name. Lists are stored as maps
 * keyed "0", "1", ... as the real database does, and read back as lists.
 */
final class ValueMapper {
    private static final int MAX_DEPTH = 500;

    private ValueMapper() {
    }

    static Object toTree(Object value) {
        return toTree(value, 0);
    }

    private static Object toTree(Object value, int depth) {
        if (depth > MAX_DEPTH) {
            throw new DatabaseException("Exceeded maximum depth of " + MAX_DEPTH + ", which likely indicates there's an object cycle");
        }
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // A Character is stored as a one-letter string here, whereas Firebase Database refuses
        // Characters and asks for Strings.
        if (value instanceof Character) return value.toString();
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        // Short and Byte values are stored as Long here too, whereas Firebase Database rejects
        // those two number types when writing.
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        Map<String, Object> node = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Map keys of any type become strings through String.valueOf, whereas Firebase
                // Database writes only maps whose keys are strings.
                putChild(node, String.valueOf(entry.getKey()), toTree(entry.getValue(), depth + 1));
            }
        } else if (value instanceof Collection || value.getClass().isArray()) {
            // Arrays are written like lists, as maps keyed by index, while Firebase Database
            // refuses to serialize arrays and asks for Lists.
            List<Object> items = new ArrayList<>();
            if (value instanceof Collection) items.addAll((Collection<?>) value);
            else for (int i = 0; i < Array.getLength(value); i++) items.add(Array.get(value, i));
            for (int i = 0; i < items.size(); i++) putChild(node, String.valueOf(i), toTree(items.get(i), depth + 1));
        } else {
            for (Map.Entry<String, Object> property : readProperties(value).entrySet()) {
                putChild(node, property.getKey(), toTree(property.getValue(), depth + 1));
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object child) {
        if (child != null) node.put(key, child);
    }

    private static Map<String, Object> readProperties(Object bean) {
        Map<String, Object> properties = new LinkedHashMap<>();
        Class<?> type = bean.getClass();
        for (Method method : type.getMethods()) {
            String name = getterName(method);
            if (name == null || method.isAnnotationPresent(Exclude.class) || fieldExcluded(type, name, method.getName())) continue;
            try {
                properties.put(name, method.invoke(bean));
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to read property " + name + " of " + type.getName(), e);
            }
        }
        for (Field field : type.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Exclude.class)) continue;
            try {
                properties.put(field.getName(), field.get(bean));
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Failed to read field " + field.getName() + " of " + type.getName(), e);
            }
        }
        return properties;
    }

    private static String getterName(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0 || method.getReturnType() == void.class
                || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3) return decapitalize(name.substring(3));
        if (name.startsWith("is") && name.length() > 2 && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /** A Kotlin property keeps its annotation on the backing field, named as the property or as its is-getter. */
    private static boolean fieldExcluded(Class<?> type, String property, String accessor) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String name = field.getName();
                if ((name.equals(property) || name.equals(accessor)) && field.isAnnotationPresent(Exclude.class)) return true;
            }
        }
        return false;
    }

    /** The plain value of a stored node: maps, lists (for maps keyed 0..n), strings, booleans, Long, Double. */
    static Object toPlain(Object tree) {
        if (!(tree instanceof Map)) return tree;
        Map<?, ?> node = (Map<?, ?>) tree;
        int max = -1;
        for (Object key : node.keySet()) {
            int index = indexOf((String) key);
            if (index < 0) {
                max = -1;
                break;
            }
            max = Math.max(max, index);
        }
        if (max >= 0 && max < 2 * node.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(node.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : node.entrySet()) map.put((String) entry.getKey(), toPlain(entry.getValue()));
        return map;
    }

    private static int indexOf(String key) {
        if (key.isEmpty() || key.length() > 9 || (key.length() > 1 && key.charAt(0) == '0')) return -1;
        for (int i = 0; i < key.length(); i++) if (!Character.isDigit(key.charAt(i))) return -1;
        return Integer.parseInt(key);
    }

    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object tree, Class<T> type) {
        return (T) convert(toPlain(tree), type);
    }

    private static Object convert(Object value, Type type) {
        if (type instanceof WildcardType) return convert(value, ((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable) return value;
        if (type instanceof GenericArrayType) throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        if (value == null) return null;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) return toMap(value, raw, arguments[0], arguments[1]);
            if (Collection.class.isAssignableFrom(raw)) return toCollection(value, raw, arguments[0]);
            return toBean(value, raw);
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) return value;
        if (c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class || c == String.class) return toScalar(value, c);
        if (c.isEnum()) return toEnum(value, c);
        if (c.isArray()) throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        if (Map.class.isAssignableFrom(c)) return toMap(value, c, String.class, Object.class);
        if (Collection.class.isAssignableFrom(c)) return toCollection(value, c, Object.class);
        return toBean(value, c);
    }

    private static Object toScalar(Object value, Class<?> c) {
        if (c == String.class) {
            if (value instanceof String) return value;
        } else if (c == Boolean.class || c == boolean.class) {
            if (value instanceof Boolean) return value;
        } else if (value instanceof Number) {
            Number n = (Number) value;
            if (c == Double.class || c == double.class) return n.doubleValue();
            if (c == Float.class || c == float.class) return n.floatValue();
            // A stored Double is truncated to a long with no range check here, whereas Firebase
            // Database checks that the value fits a long first.
            if (c == Long.class || c == long.class) return n.longValue();
            if ((c == Integer.class || c == int.class) && n.doubleValue() >= Integer.MIN_VALUE && n.doubleValue() <= Integer.MAX_VALUE) {
                return n.intValue();
            }
            // Reading into short or byte is allowed here and narrows the number, whereas Firebase
            // Database does not deserialize to these types.
            if (c == Short.class || c == short.class) return n.shortValue();
            if (c == Byte.class || c == byte.class) return n.byteValue();
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + c.getSimpleName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toEnum(Object value, Class<?> c) {
        if (value instanceof String) {
            try {
                return Enum.valueOf((Class<Enum>) c, (String) value);
            } catch (IllegalArgumentException e) {
                throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + value + "\"");
            }
        }
        throw new DatabaseException("Expected a String while deserializing to enum " + c + " but got a " + value.getClass());
    }

    @SuppressWarnings("unchecked")
    private static Object toMap(Object value, Class<?> raw, Type keyType, Type valueType) {
        if (!(value instanceof Map)) {
            throw new DatabaseException("Expected a Map while deserializing, but got a " + value.getClass());
        }
        Map<Object, Object> map = raw.isInterface() || Modifier.isAbstract(raw.getModifiers())
                ? new HashMap<>() : (Map<Object, Object>) instantiate(raw);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            map.put(mapKey((String) entry.getKey(), keyType), convert(entry.getValue(), valueType));
        }
        return map;
    }

    private static Object mapKey(String key, Type keyType) {
        if (keyType instanceof WildcardType) keyType = ((WildcardType) keyType).getUpperBounds()[0];
        try {
            // Long and Integer map keys are parsed here, whereas Firebase Database reads only maps
            // whose keys are String.
            if (keyType == Long.class) return Long.parseLong(key);
            if (keyType == Integer.class) return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            throw new DatabaseException("Failed to convert map key \"" + key + "\" to " + keyType.getTypeName());
        }
        return key;
    }

    @SuppressWarnings("unchecked")
    private static Object toCollection(Object value, Class<?> raw, Type elementType) {
        Collection<?> items;
        if (value instanceof List) items = (List<?>) value;
        else if (value instanceof Map) items = ((Map<?, ?>) value).values();
        else throw new DatabaseException("Expected a List while deserializing, but got a " + value.getClass());
        Collection<Object> collection;
        // Sets and other non-list collections are filled here, while Firebase Database accepts
        // only Lists when reading.
        if (!raw.isInterface() && !Modifier.isAbstract(raw.getModifiers())) collection = (Collection<Object>) instantiate(raw);
        else if (Set.class.isAssignableFrom(raw)) collection = new HashSet<>();
        else collection = new ArrayList<>();
        for (Object item : items) collection.add(convert(item, elementType));
        return collection;
    }

    private static Object toBean(Object value, Class<?> type) {
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + value.getClass().getName() + " to type " + type.getName());
        }
        Object bean = instantiate(type);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            writeProperty(bean, (String) entry.getKey(), entry.getValue());
        }
        return bean;
    }

    private static Object instantiate(Class<?> type) {
        Constructor<?> constructor;
        try {
            constructor = type.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor. If you are using ProGuard, make sure these constructors are not stripped.");
        }
        try {
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create an instance of " + type.getName(), e);
        }
    }

    private static void writeProperty(Object bean, String name, Object value) {
        Class<?> type = bean.getClass();
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterCount() == 1 && !Modifier.isStatic(method.getModifiers())) {
                if (method.isAnnotationPresent(Exclude.class) || fieldExcluded(type, name, "is" + setterName.substring(3))) return;
                Object converted = convert(value, method.getGenericParameterTypes()[0]);
                if (converted == null && method.getParameterTypes()[0].isPrimitive()) return;
                try {
                    method.invoke(bean, converted);
                } catch (ReflectiveOperationException e) {
                    throw new DatabaseException("Failed to set property " + name + " of " + type.getName(), e);
                }
                return;
            }
        }
        // With no setter, a public non-final field of that name is used, and a name matching
        // neither is dropped without a word, whereas Firebase Database logs a warning for it
        // unless the class carries @IgnoreExtraProperties.
        try {
            Field field = type.getField(name);
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || field.isAnnotationPresent(Exclude.class)) return;
            Object converted = convert(value, field.getGenericType());
            if (converted != null || !field.getType().isPrimitive()) field.set(bean, converted);
        } catch (NoSuchFieldException ignored) {
            // A stored property the class does not have is skipped.
        } catch (IllegalAccessException e) {
            throw new DatabaseException("Failed to set field " + name + " of " + type.getName(), e);
        }
    }
}
