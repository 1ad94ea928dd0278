/*
 * Immutable set backed by an element array and a separate open-addressing hash table searched by
 * linear probing. The constructor stores the arrays and the hash code exactly as given. For
 * contains to finish, the table's length must be at least mask + 1 and the table needs at least
 * one null slot. Copying and size come from the elements array and the size field.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdak;
import com.google.android.gms.internal.ads.zzdan;
import com.google.android.gms.internal.ads.zzdbb;

import java.util.Iterator;

public final class RegularImmutableSet<E> extends zzdan<E> {
    public final transient Object[] elements;
    public final transient Object[] hashTable;
    public final transient int mask;
    public final transient int hashCode;
    public final transient int size;
    /**
     * Its table is null, so contains always returns false for it.
     */
    public static final RegularImmutableSet<Object> EMPTY = new RegularImmutableSet(new Object[0], 0, null, 0, 0);

    public RegularImmutableSet(Object[] elements, int hashCode, Object[] hashTable, int mask, int size) {
        this.elements = elements;
        this.hashTable = hashTable;
        this.mask = mask;
        this.hashCode = hashCode;
        this.size = size;
    }

    public final boolean contains(Object obj) {
        if (obj != null) {
            Object[] table = this.hashTable;
            if (table != null) {
                // Null was already ruled out above, so this is always obj.hashCode(), passed
                // through HashUtils.smear before masking.
                int index = HashUtils.smear(obj == null ? 0 : obj.hashCode());
                while (true) {
                    // With mask 7 and index 13, probing starts at slot 5 and then tries 6, 7, and
                    // 0 once masking wraps it around.
                    int slot = index & this.mask;
                    Object candidate = table[slot];
                    // An empty slot ends the probe chain, so the element is not in the set.
                    if (candidate == null) {
                        return false;
                    }
                    if (candidate.equals(obj)) {
                        return true;
                    }
                    index = slot + 1;
                }
            }
        }
        return false;
    }

    public final int size() {
        return this.size;
    }

    public final boolean h() {
        return false;
    }

    public final Iterator<E> iterator() {
        return a();
    }

    public final Object[] b() {
        return this.elements;
    }

    public final int e() {
        return 0;
    }

    public final int f() {
        return this.size;
    }

    public final boolean i() {
        return true;
    }

    public final zzdak<E> j() {
        // zzdak.b receives the same elements array and size.
        return zzdak.b(this.elements, this.size);
    }

    /**
     * Returns the hash code given at construction; it is not recomputed from the elements.
     */
    public final int hashCode() {
        return this.hashCode;
    }

    public final int a(Object[] target, int offset) {
        // Copies exactly size elements; with size 3 and offset 2 it fills target[2..4] and returns
        // 5.
        System.arraycopy(this.elements, 0, target, offset, this.size);
        return offset + this.size;
    }

    public final zzdbb<E> a() {
        // The iterator comes from g() and is cast to zzdbb.
        return (zzdbb) g().iterator();
    }
}
