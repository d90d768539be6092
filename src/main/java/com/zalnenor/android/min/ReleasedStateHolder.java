/*
 * Shares one bindable player state that starts as RELEASED. It is created on first use, but the
 * public constructor also allows separate instances.
 */
package com.zalnenor.android.min;

public class ReleasedStateHolder extends BindableValue<FeedAdMediaPlayer.PlayerState> {
    public static ReleasedStateHolder instance;

    public static ReleasedStateHolder getInstance() {
        if( instance == null )
        {
            instance = new ReleasedStateHolder();
        }
        return instance;
    }

    public ReleasedStateHolder()
    {
        super( FeedAdMediaPlayer.PlayerState.RELEASED );
    }
}
