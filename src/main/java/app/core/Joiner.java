/*
 * Joins parts into text with a separator placed only between neighbours. Every part, map key and
 * map value becomes text through toCharSequence, so a subclass that overrides it, such as the
 * null-handling joiner, changes every output path. The StringBuilder and String overloads all run
 * through the generic Appendable appendTo.
 */
package app.core;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class Joiner {

    private final String separator;

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }


    private Joiner(String separator) {
        // A null separator fails here, when the joiner is built, rather than later during joining.
        this.separator= Preconditions.checkNotNull(separator);
    }
    Joiner(Joiner prototype) {
        this.separator= prototype.separator;
    }

    public <A extends Appendable> A appendTo(A appendable, Iterable<?> parts) throws IOException {
        Preconditions.checkNotNull(appendable);
        Iterator<?> iterator= parts.iterator();
        // The first part is written bare and each later part is preceded by the separator, so [a,
        // b, c] with "-" gives a-b-c. An empty iterable appends nothing, and a null iterable
        // throws at parts.iterator().
        if (iterator.hasNext()) {
            appendable.append(toCharSequence(iterator.next()));
            while (iterator.hasNext()) {
                appendable.append(separator);
                appendable.append(toCharSequence(iterator.next()));
            }
        }
        return appendable;
    }
    public final StringBuilder appendTo(StringBuilder builder, Iterable<?> parts) {
        try {
            appendTo((Appendable) builder, parts);
        } catch (IOException e) {

            // This cannot be reached in practice; wrapping it keeps the StringBuilder overloads
            // free of a checked exception.
            throw new AssertionError(e);
        }
        return builder;
    }

    public final StringBuilder appendTo(StringBuilder builder, Object[] parts) {
        // Arrays.asList views the array without copying it, so a null array throws
        // NullPointerException.
        return appendTo(builder, Arrays.asList(parts));
    }

    public final String join(Iterable<?> parts) {
        return appendTo(new StringBuilder(), parts).toString();
    }

    public Joiner useForNull(final String nullText) {
        Preconditions.checkNotNull(nullText);
        // Returns a separate joiner; this one keeps its own separator and null behaviour
        // unchanged.
        return new JoinerWithNull(this, this, nullText);
    }

    public Joiner.MapJoiner withKeyValueSeparator(String keyValueSeparator) {
        return new Joiner.MapJoiner(this, keyValueSeparator);
    }

    CharSequence toCharSequence(Object part) {
        // A null part is not a CharSequence, so part.toString() throws NullPointerException unless
        // an override intercepts it first.
        return part instanceof CharSequence ? (CharSequence)part : part.toString();
    }

    /**
     * Writes each entry as key, keyValueSeparator, value, with the parent's separator between
     * entries. For example, on(", ") with "=" turns {a=1, b=2} into a=1, b=2, in the map's
     * iteration order.
     */
    public static final class MapJoiner {
        private final Joiner joiner;
        private final String keyValueSeparator;

        private MapJoiner(Joiner joiner, String keyValueSeparator) {
            this.joiner = joiner;
            this.keyValueSeparator = Preconditions.checkNotNull(keyValueSeparator);
        }

        public <A extends Appendable> A appendTo(A appendable, Map<?, ?> map) throws IOException {
            Preconditions.checkNotNull(appendable);
            Iterator iterator = map.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                appendable.append(this.joiner.toCharSequence(entry.getKey()));
                appendable.append(this.keyValueSeparator);
                appendable.append(this.joiner.toCharSequence(entry.getValue()));

                while(iterator.hasNext()) {
                    appendable.append(this.joiner.separator);
                    Map.Entry e = (Map.Entry)iterator.next();
                    appendable.append(this.joiner.toCharSequence(e.getKey()));
                    appendable.append(this.keyValueSeparator);
                    appendable.append(this.joiner.toCharSequence(e.getValue()));
                }
            }

            return appendable;
        }

        public StringBuilder appendTo(StringBuilder builder, Map<?, ?> map) {
            try {
                appendTo((Appendable)builder, map);
            } catch (IOException e) {
                // StringBuilder does not throw IOException.
                throw new AssertionError(e);
            }
            return builder;
        }

        public Joiner.MapJoiner useForNull(String nullText) {
            // Null handling comes from the null-aware parent joiner, because keys and values are
            // converted through that joiner's toCharSequence.
            return new Joiner.MapJoiner(this.joiner.useForNull(nullText), this.keyValueSeparator);
        }


    }
}
