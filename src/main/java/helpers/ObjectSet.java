/*
 * Keeps a set of distinct non-null objects in one power-of-two array. A value's home slot is its
 * mixed hash masked to the array, collisions go to the next free slot, and null marks an empty
 * slot. Reaching three quarters of capacity doubles the array. Removal shifts later entries of the
 * run back instead of leaving markers, so a probe can stop at the first null.
 */
package helpers;

/**
 * A set with open addressing (linear probing). values() returns the backing array, whose empty
 * slots are null.
 */
public final class ObjectSet<T> {

    /**
     * Capacity minus one; capacity stays a power of two, so masking replaces a modulo.
     */
    public int mask;
    public int size;
    /**
     * Resize threshold of three quarters of capacity: the 12th add into 16 slots doubles them to
     * 32, with a threshold of 24.
     */
    public int maxSize;
    public T[] keys;

    @SuppressWarnings("unchecked")
    public ObjectSet() {
        this.mask = 15;
        this.maxSize = 12;
        this.keys = (T[]) new Object[16];
    }

    public boolean add(T value) {
        T[] a = keys;
        int m = mask;
        int pos = mix(value.hashCode()) & m;
        T curr = a[pos];
        while (curr != null) {
            if (curr.equals(value)) {
                return false;
            }
            pos = (pos + 1) & m;
            curr = a[pos];
        }
        a[pos] = value;
        if (++size >= maxSize) {
            rehash();
        }
        return true;
    }

    public boolean remove(T value) {
        T[] a = keys;
        int m = mask;
        int pos = mix(value.hashCode()) & m;
        T curr = a[pos];
        while (curr != null) {
            if (curr.equals(value)) {
                removeEntry(pos, a, m);
                return true;
            }
            pos = (pos + 1) & m;
            curr = a[pos];
        }
        return false;
    }

    /**
     * Clears the slot and moves later entries of the same probe run back, so lookups still find
     * them.
     */
    public void removeEntry(int pos, T[] a, int m) {
        size--;
        for (; ; ) {
            int last = pos;
            pos = (pos + 1) & m;
            T curr;
            for (; ; ) {
                curr = a[pos];
                if (curr == null) {
                    a[last] = null;
                    return;
                }
                int slot = mix(curr.hashCode()) & m;
                // An entry at pos may fill the gap at last only if its home slot is not in the
                // cyclic range after last up to pos. With last 5 and pos 6, an entry whose home is
                // 5 moves back, while one whose home is 6 stays.
                if (last <= pos ? (last >= slot || slot > pos) : (last >= slot && slot > pos)) {
                    break;
                }
                pos = (pos + 1) & m;
            }
            a[last] = curr;
        }
    }

    @SuppressWarnings("unchecked")
    public void rehash() {
        T[] a = keys;
        int newCap = a.length << 1;
        int m = newCap - 1;
        T[] b = (T[]) new Object[newCap];
        for (T value : a) {
            if (value != null) {
                int pos = mix(value.hashCode()) & m;
                while (b[pos] != null) {
                    pos = (pos + 1) & m;
                }
                b[pos] = value;
            }
        }
        this.mask = m;
        this.maxSize = newCap * 3 / 4;
        this.keys = b;
    }

    public static int mix(int x) {
        int h = x * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    public Object[] values() {
        return keys;
    }

    public int size() {
        return size;
    }
}
