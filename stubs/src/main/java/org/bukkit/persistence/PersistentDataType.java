/* Stand-in for the Bukkit API (no registry reachable here serves it): how a value is stored in a
   persistent data container. */
package org.bukkit.persistence;

/**
 * Bukkit's interface has more types, a getComplexType method and an adapter-context argument to
 * fromPrimitive, all absent here.
 */
public interface PersistentDataType<T, Z> {
    PersistentDataType<String, String> STRING = new Primitive<>(String.class);
    PersistentDataType<Integer, Integer> INTEGER = new Primitive<>(Integer.class);
    PersistentDataType<Double, Double> DOUBLE = new Primitive<>(Double.class);

    Class<T> getPrimitiveType();

    Z fromPrimitive(T primitive);

    T toPrimitive(Z complex);

    /** A type stored as itself. */
    final class Primitive<T> implements PersistentDataType<T, T> {
        private final Class<T> type;

        Primitive(Class<T> type) {
            this.type = type;
        }

        @Override
        public Class<T> getPrimitiveType() { return type; }

        @Override
        public T fromPrimitive(T primitive) { return primitive; }

        @Override
        public T toPrimitive(T complex) { return complex; }
    }
}
