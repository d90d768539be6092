package com.zalnenor.android;

/**
 * Holds user information: an id, an age and a gender.
 */
public final class FeedAdConfig {
    public enum UserGender {
        Male,
        Female,
        Unknown;
    }

    private final String userId;
    private final int userAge;
    private final UserGender userGender;

    public static Builder newBuilder() {
        return new Builder();
    }

    private FeedAdConfig(String userId, int userAge, UserGender userGender) {
        this.userId = userId;
        this.userAge = userAge;
        this.userGender = userGender;
    }

    public int getUserAge() {
        return userAge;
    }

    public UserGender getUserGender() {
        return userGender;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Defaults are a null user id, age 0 and gender Unknown; age 0 is reachable only by not
     * calling setUserAge.
     */
    public static class Builder {

        private String userId = null;
        private int userAge = 0;
        private UserGender userGender = UserGender.Unknown;

        private Builder() {
        }

        public FeedAdConfig build() {
            return new FeedAdConfig(userId, userAge, userGender);
        }

        /**
         * Specifies the user's age.
         *
         * @param userAge an age, must be > 0
         * @return the {@link Builder} instance for chaining
         */
        public Builder setUserAge(int userAge) {
            // Only ages of 1 or more are accepted, so 0 is rejected even though the message
            // mentions "lower than 0".
            if (userAge < 1) {
                throw new IllegalArgumentException("user's age must not be lower than 0");
            }

            this.userAge = userAge;
            return this;
        }

        /**
         * Specifies the user's gender.
         *
         * @param userGender a value from the {@link UserGender} enumeration
         * @return the {@link Builder} instance for chaining
         */
        public Builder setUserGender(UserGender userGender) {
            if (userGender == null) {
                throw new NullPointerException("user's gender must not be null");
            }

            this.userGender = userGender;
            return this;
        }

        /**
         * Sets an id for the user.
         *
         * @param userId a string of at most 256 characters
         * @return the {@link Builder} instance for chaining
         */
        public Builder setUserId(String userId) {
            // Null is allowed and resets the id; the length limit of 256 chars matches the one
            // used for placement ids.
            if (userId != null && userId.length() > 256) {
                throw new IllegalArgumentException("user ID is too long");
            }

            this.userId = userId;
            return this;
        }
    }
}
