package com.zalnenor.android.min;

import com.zalnenor.proto.UserGender;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores user info in atomics so values can be read and written from different threads; age 0 and
 * gender unknown are the defaults.
 */
public class UserInfoState implements AssetInfo {

    public static UserInfoState instance;

    public final AtomicReference<String> userId = new AtomicReference<>(null);
    public final AtomicInteger age = new AtomicInteger(0);
    public final AtomicReference<UserGender> gender = new AtomicReference<>(UserGender.UserGenderUnknown);

    @Override
    public String getAssetUrl() {
        // The user id is returned as the asset url, the gender as the tracking config and the age
        // as the duration.
        return userId.get();
    }

    @Override
    public UserGender getTrackingConfig() {
        return gender.get();
    }

    @Override
    public int getDuration() {
        return age.get();
    }
}
