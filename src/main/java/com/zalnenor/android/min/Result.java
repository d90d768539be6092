/*
 * Carries either a value or an error; a value Result may hold null, while the error constructor
 * takes a non-null throwable. Equality and hashing cover both fields with null-safe comparisons,
 * and toString reports an error before any value.
 */
package com.zalnenor.android.min;

public class Result<T> {
    public final T value;
    public final Throwable error;

    public Result(T value) {
        this.value = value;
        this.error = null;
    }

    public Result(Throwable error) {
        // An error Result needs a non-null throwable here, and value is left null.
        Optionals.checkNotNull(error, "error must not be null");
        this.error = error;
        this.value = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Result.class != o.getClass()) return false;

        Result<?> result = (Result<?>) o;

        // Errors are compared first; two error Results are equal only when their throwables are
        // equal.
        if (error != null ? !error.equals(result.error) : result.error != null)
            return false;
        return value != null ? value.equals(result.value) : result.value == null;
    }

    @Override
    public int hashCode() {
        int result = error != null ? error.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        if (error != null) {
            return "Error Result: " + error.toString();
        }
        if (value != null) {
            // Example: a Result holding Integer 7 prints "Result: Integer: 7".
            return "Result: " + value.getClass().getSimpleName() + ": " + value.toString();
        } else {
            return "Result: null";
        }
    }
}
