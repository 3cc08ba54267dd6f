/*
 * Carries a character profile as a request body that Gson serializes under the shown snake_case
 * keys. Only name and title can be read or changed after construction. The constructor fixes the
 * other fields, and deviceType is never taken from the caller.
 */
package com.pelrazo.data.model.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CharacterProfile {
    @Expose @SerializedName("name") private String name;  // 애칭
    @Expose @SerializedName("title") private int title;  // 호칭
    @Expose @SerializedName("character_id") private String characterId;
    @Expose @SerializedName("home_image_id") private String homeImageId;
    @Expose @SerializedName("birthday") private String birthday;
    @Expose @SerializedName("terminal_identification_number") private String terminalIdentificationNumber;
    /**
     * This is not a constructor parameter: the constructor always sets it to 2, and no setter
     * changes it afterwards.
     */
    @Expose @SerializedName("device_type") private int deviceType;
    @Expose @SerializedName("push_stt") private int pushStt;
    @Expose @SerializedName("speaker_type") private int speakerType;

    public String getName() {
        return name;
    }

    public int getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    /**
     * Eight arguments fill every field except deviceType, following the order in which the fields
     * are declared.
     */
    public CharacterProfile(String name,
                            int title,
                            String characterId,
                            String homeImageId,
                            String birthday,
                            String terminalIdentificationNumber,
                            int pushStt,
                            int speakerType) {
        this.name = name;
        this.title = title;
        this.characterId = characterId;
        this.homeImageId = homeImageId;
        this.birthday = birthday;
        this.terminalIdentificationNumber = terminalIdentificationNumber;
        this.deviceType = 2;
        this.pushStt = pushStt;
        this.speakerType = speakerType;
    }
}
