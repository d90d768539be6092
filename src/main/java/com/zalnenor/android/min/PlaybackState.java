/*
 * Immutable pair of a load state and a boolean flag, exposed through AdState; the nested builder
 * starts from IDLE and false and has a setter only for the state.
 */
package com.zalnenor.android.min;

public class PlaybackState implements AdState {

    public final LoadState state;
    public final boolean paused;

    public PlaybackState(LoadState state, boolean paused) {
        this.state = state;
        this.paused = paused;
    }

    @Override
    public LoadState getLoadState() {
        return state;
    }

    @Override
    public boolean isViewed() {
        return paused;
    }

    public static class PlaybackStateBuilder {
        public LoadState state = LoadState.IDLE;
        public boolean paused = false;

        public PlaybackStateBuilder() {
            // The no-argument constructor delegates with a null source.
            this(null);
        }

        public PlaybackStateBuilder(AdState source) {
        }

        public PlaybackStateBuilder setState(LoadState state) {
            this.state = state;
            return this;
        }

        public PlaybackState build() {
            return new PlaybackState(state, paused);
        }
    }
}
