/*
 * Per-session holder of its task executor and the last JSON sent; OmidSessionChangeTask compares
 * and replaces jsonData.
 */
package com.zalnenor.android.min;

import org.json.JSONObject;

public class JsonDataHolder implements OmidTask.OmidSessionHolder {

    public final SerialTaskExecutor tasks;
    public JSONObject jsonData;


    public JsonDataHolder(SerialTaskExecutor session) {
        this.tasks = session;
    }
}
