/*
 * Holds two nullable values as an immutable, serializable pair with component-wise equality and a
 * printed form such as (a, b).
 */
package app.result;


import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Pair2<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Type arguments are erased at runtime, so any Pair2 is compared by its components
        // whatever its declared types.
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 pair = (Pair2) obj;
        if (!Intrinsics.areEqual(this.first, pair.first) || !Intrinsics.areEqual(this.second, pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        A first = this.first;
        // A null component hashes as 0; e.g. first hashing to 2 and second to 5 gives 2 * 31 + 5 =
        // 67.
        int hashCode = (first == null ? 0 : first.hashCode()) * 31;
        B second = this.second;
        return hashCode + (second != null ? second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
