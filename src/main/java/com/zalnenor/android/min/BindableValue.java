package com.zalnenor.android.min;

/**
 * A {@link ObservableValue} that can be bound to other {@link ObservableProperty} instances.
 *
 * @param <T> Type of the value contained in this holder.
 */
public class BindableValue<T> extends ObservableValue<T> {
    /**
     * Source for this instance.
     */
    public ObservableProperty<T> source;

    /**
     * Listener for when the {@link #source} changes its value.
     */
    public EventSink<T> listener;

    public BindableValue(T value) {
        super(value);
    }

    /**
     * Trap setValue invocations. Changing the value of this instance directly
     * has no effect. Only sources {@link ObservableProperty} change the value.
     *
     * <p>
     *   Instances must be bound using {@link #bind(ObservableProperty)}.
     * </p>
     *
     * @param value discard this value
     */
    @Override
    public void setValue(T value) {
        // NO OP
    }

    private void applyValue(T value) {
        super.setValue(value);
    }

    /**
     * Binds this instance to updates coming from {@code source}.
     *
     * <p>
     *   Only one binding is allowed to a given instance.
     *   Previous bindings are removed.
     * </p>
     *
     * @param source source for this instance.
     */
    public void bind(ObservableProperty<T> source) {
        // Drops the listener of any earlier source before taking a new one.
        unbind();

        if (source != null) {
            this.source = source;
            // Copies the current source value at once, so the bound value is right before any
            // change event.
            super.setValue(source.get());
            // Stored in a field so the exact listener can be removed again in unbind.
            this.listener = this::applyValue;
            ((ObservableValue<T>) source).addListener(this.listener);
        }
    }

    /**
     * Removes current binding of this instance.
     * This instance's value will remain the last value received from the
     * previous {@link #source}.
     */
    public void unbind()  {
        // The source field is kept after removal; a second unbind removes the same listener again.
        if (this.source != null) {
            this.source.removeListener(this.listener);
        }
    }
}
