/*
 * Wraps a Throwable as a serializable value whose equality, hash code and text all follow the
 * wrapped exception, so two wrappers around equal exceptions compare equal;
 * ResultKt.exceptionOrNull unwraps it.
 */
package app.result;


import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        // A null exception is rejected here, so hashCode and toString can use the field without a
        // null check.
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Failure) {
            return Intrinsics.areEqual(this.exception, ((Failure) obj).exception);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}
