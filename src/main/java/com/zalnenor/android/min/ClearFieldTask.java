package com.zalnenor.android.min;

/**
 * Task that clears the json data of the OMID session.
 */
public class ClearFieldTask extends OmidTask {
    /**
     * Clearing the json data assumes the holder is a JsonDataHolder.
     */
    public ClearFieldTask(final OmidTask.OmidSessionHolder holder) {
        super(holder);
    }

    @Override
    public Object doInBackground(final Object[] param) {
        ((JsonDataHolder) holder).jsonData = null;
        return null;
    }
}
