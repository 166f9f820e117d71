package app.core;

import com.google.common.collect.Multimap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * Contains helper methods used in custom <tt>writeObject</tt> and
 * <tt>readObject</tt> methods in collection implementations.
 */
public final class Serializers {

	/**
	 * Returns an accessor for the given declared field of the given class. This
	 * is used to simplify setting final fields during custom
	 * deserialization.<br>
	 * 
	 */
	public static <T> FieldAccessor<T> fieldOf(Class<T> type, String name) {
		// The field must be declared on type itself, not inherited. A missing field raises an
		// AssertionError instead of a checked exception.
		try {
			return new FieldAccessor<T>(type.getDeclaredField(name));
		} catch (NoSuchFieldException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Accessor used to assign fields in class deserialising.
	 * 
	 * @param <T>
	 *            The container {@link Class}.
	 */
	public static final class FieldAccessor<T> {
		private final Field field;

		private FieldAccessor(Field field) {
			this.field = field;
			// Making the field accessible lets set write private and final instance fields during
			// deserialization.
			field.setAccessible(true);
		}

		public void set(T instance, Object value) {
			try {
				field.set(instance, value);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}

		/**
		 * The int is boxed, so the target field must accept an int or an Integer.
		 */
		public void set(T instance, int value) {
			try {
				field.set(instance, value);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Writes the entries of {@code map} into {@code stream}. This is used to
	 * implement custom serialization logic for the {@code writeObject} method
	 * of maps.
	 */
	public static <K, V> void writeMap(Map<K, V> map, ObjectOutputStream stream) throws IOException {
		// The layout is the entry count followed by alternating key and value objects. readMap
		// expects exactly this order.
		stream.writeInt(map.size());
		for (Map.Entry<K, V> entry : map.entrySet()) {
			stream.writeObject(entry.getKey());
			stream.writeObject(entry.getValue());
		}
	}

	/**
	 * Reads from {@code stream} into {@code map}. This is used to implement
	 * custom serialization logic for the {@code readObject} method of maps.
	 */
	public static <K, V> void readMap(Map<K, V> map, ObjectInputStream stream) throws IOException, ClassNotFoundException {
		// readMapEntries is separate so a caller that has already read the count can pass it in.
		int size = stream.readInt();
		readMapEntries(map, stream, size);
	}

	/**
	 * Reads {@code size} entries from {@code stream} into {@code map}.
	 */
	@SuppressWarnings("unchecked")
	public static <K, V> void readMapEntries(Map<K, V> map, ObjectInputStream stream, int size) throws IOException, ClassNotFoundException {
		// A size of zero or less reads nothing. A repeated key overwrites the earlier value.
		for (int i = 0; i < size; i++) {
			K key = (K) stream.readObject();
			V value = (V) stream.readObject();
			map.put(key, value);
		}
	}

	public static int readInt(ObjectInputStream stream) throws IOException {
		return stream.readInt();
	}

	/**
	 * Writes the entries of {@code multiset} into {@code stream}. This is used
	 * to implement custom serialization logic for the {@code writeObject}
	 * method of multisets.
	 */
	public static <E> void writeMultiset(Multiset<E> multiset, ObjectOutputStream stream) throws IOException {
		// The layout is the number of distinct elements, then each element followed by its count.
		// For example, {a, a, b} writes 2, a, 2, b, 1.
		int distinctElements = multiset.entrySet().size();
		stream.writeInt(distinctElements);
		for (Multiset.Entry<E> entry : multiset.entrySet()) {
			stream.writeObject(entry.getElement());
			stream.writeInt(entry.getCount());
		}
	}

	/**
	 * Reads from {@code stream} into {@code multiset}. This is used to
	 * implement custom serialization logic for the {@code readObject} method of
	 * multisets.
	 */
	public static <E> void readMultiset(Multiset<E> multiset, ObjectInputStream stream) throws IOException, ClassNotFoundException {
		int distinctElements = stream.readInt();
		readMultisetEntries(multiset, stream, distinctElements);
	}

	/**
	 * Reads {@code distinctElements} entries from {@code stream} into
	 * {@code multiset}.
	 */
	@SuppressWarnings("unchecked")
	public static <E> void readMultisetEntries(Multiset<E> multiset, ObjectInputStream stream, int distinctElements) throws IOException, ClassNotFoundException {
		for (int i = 0; i < distinctElements; i++) {
			E element = (E) stream.readObject();
			int count = stream.readInt();
			// Counts add up, so an element that is already present or read twice ends up with the
			// summed count.
			multiset.add(element, count);
		}
	}

	/**
	 * Writes the entries of {@code multimap} into {@code stream}. This is used
	 * to implement custom serialization logic for the {@code writeObject} method
	 * of multimaps.
	 */
	public static <K, V> void writeMultimap(Multimap<K, V> multimap, ObjectOutputStream stream) throws IOException {
		// The layout is the key count, then each key with its value count and values. For example,
		// a→[1,2], b→[3] writes 2, a, 2, 1, 2, b, 1, 3.
		stream.writeInt(multimap.asMap().size());
		for (Map.Entry<K, Collection<V>> entry : multimap.asMap().entrySet()) {
			stream.writeObject(entry.getKey());
			stream.writeInt(entry.getValue().size());
			for (V value : entry.getValue()) {
				stream.writeObject(value);
			}
		}
	}

	/**
	 * Reads from {@code stream} into {@code multimap}. This is used to
	 * implement custom serialization logic for the {@code readObject} method of
	 * multimaps.
	 */
	public static <K, V> void readMultimap(Multimap<K, V> multimap, ObjectInputStream stream) throws IOException, ClassNotFoundException {
		int distinctKeys = stream.readInt();
		readMultimapEntries(multimap, stream, distinctKeys);
	}

	/**
	 * Reads {@code distinctKeys} entries from {@code stream} into
	 * {@code multimap}.
	 */
	@SuppressWarnings("unchecked")
	public static <K, V> void readMultimapEntries(Multimap<K, V> multimap, ObjectInputStream stream, int distinctKeys) throws IOException, ClassNotFoundException {
		for (int i = 0; i < distinctKeys; i++) {
			K key = (K) stream.readObject();
			// Values are added through the collection returned by get(key), so this relies on that
			// view writing through to the multimap.
			Collection<V> values = multimap.get(key);
			int valueCount = stream.readInt();
			for (int j = 0; j < valueCount; j++) {
				V value = (V) stream.readObject();
				values.add(value);
			}
		}
	}
}
