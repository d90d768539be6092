/*
 * Holds user id, age and gender in atomic holders, so each getter reads the latest value set from
 * any thread. The defaults are a null id, age 0 and unknown gender. Each field is read separately,
 * so a reader may see a new id together with an old age.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.UserGender;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class UserInfoState implements UserInfo {

    public static UserInfoState instance;

    public final AtomicReference<String> userId = new AtomicReference<>(null);
    public final AtomicInteger age = new AtomicInteger(0);
    public final AtomicReference<UserGender> gender = new AtomicReference<>(UserGender.UserGenderUnknown);

    @Override
    public String getUserId() {
        return userId.get();
    }

    @Override
    public UserGender getUserGender() {
        return gender.get();
    }

    @Override
    public int getUserAge() {
        return age.get();
    }
}
