/*
 * Declares the account session contract: one object that offers every remote API call and local
 * database operation, through ApiService and LocalDataSource, plus the signed-in state kept in a
 * UserPreferenceStore. That state covers login mode, user profile, user key and user id, while
 * revokeToken, revokeCurrentToken and setToken2 place a token in the API's auth headers.
 */
package com.pelrazo.account;

import com.pelrazo.api.ApiService;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.session.prefs.UserPreferenceStore;
import com.pelrazo.data.local.db.LocalDataSource;

public interface AccountSession extends ApiService, LocalDataSource {
    void setLoginMode(LoginMode loginMode);

    void setUser(UserProfile user);

    String getUserKey();

    UserProfile getUser();

    UserPreferenceStore getTokenStore();

    String getUserId();

    void revokeToken(String headerValue);

    void revokeCurrentToken();

    // The same store as getTokenStore, under the names the screens call it by.
    UserPreferenceStore getPreferences();

    UserPreferenceStore getPreferencesHelper();

    UserPreferenceStore getUserSettings();

    UserPreferenceStore getUserRepository();

    UserPreferenceStore getConfig();

    UserPreferenceStore getLocalDataSource();

    UserPreferenceStore getAlarmStore();

    /**
     * Same as revokeToken: the token goes into the auth headers.
     */
    void setToken2(String token);

    void resetTimer();

    /**
     * Each mode carries an int through getValue, 0 to 2, equal to its declaration position.
     */
    enum LoginMode {
        MODE_LOGGED_CLEAR(0),
        MODE_LOGGED_TAKE_OVER(1),
        MODE_LOGGED_IN(2);

        private final int value;

        LoginMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

}
