package com.zalnenor.android.min;

import com.zalnenor.proto.UserGender;

/**
 * The user's id, gender and age, as the session request carries them.
 */
public interface UserInfo {
    String getUserId();
    UserGender getUserGender();
    /**
     * A plain int; nothing here defines a range or a value for an unknown age.
     */
    int getUserAge();
}
