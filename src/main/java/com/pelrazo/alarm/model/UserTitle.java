package com.pelrazo.alarm.model;

/**
 * The suffix the character puts after the user's name. The id is the suffix as the profile
 * stores it, the name is what the settings screen shows, and the value is the code sent with the
 * profile.
 */
public enum UserTitle {
    NONE("", "なし", 0),
    SAN("さん", "さん", 1),
    KUN("くん", "くん", 2),
    CHAN("ちゃん", "ちゃん", 3);

    private final String id;
    private final String name;
    private final Integer value;

    UserTitle(String id, String name, Integer value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getValue() {
        return value;
    }
}
