package com.galtaro.reachsfa.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.galtaro.reachsfa.screen.mapper.layer.MapMode;
import com.galtaro.reachsfa.widget.CheckInItem;

/**
 *  @see PreferencesStore
 */
public class SharedPreferencesStore implements PreferencesStore {

    private static final String ID_PREFERENCES = "ReachApp";

    private static final String KEY_ON_BOARDING_VIEWED = "on_boarding_viewed";
    private static final String KEY_ADAL_USER_ID = "adal_user_id";
    private static final String KEY_ADAL_AZURE_TOKEN = "azure_graph_token";
    private static final String KEY_CHECK_IN_INFO = "check_in_info";
    private static final String KEY_LAYERS_MAP_MODE = "layers_map_mode";
    private static final String KEY_LAYERS_TRAFFIC_ENABLED = "layers_traffic";
    private static final String KEY_LAYERS_ACCOUNTS_ENABLED = "layers_accounts";
    private static final String KEY_LAYERS_PROSPECTS_ENABLED = "layers_prospects";
    private static final String KEY_LAYERS_MARKED_PLACES_ENABLED = "layers_marked_places";
    private static final String KEY_WIDGET_POSITION = "widget_position";

    private final SharedPreferences preferences;

    public SharedPreferencesStore(Context context) {
        // Every key below lives in this single private file, so key names must stay unique within
        // it.
        this.preferences = context.getSharedPreferences(ID_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     *  @return On Boarding info whether viewed/preferred or not, <code>true</code> if preferred.
     * */
    @Override
    public boolean isOnBoardingViewed() {
        return preferences.getBoolean(KEY_ON_BOARDING_VIEWED, false);
    }

    /**
     * Saves On Boarding info whether viewed/preferred or not, <code>true</code> if preferred.
     * */
    @Override
    public void setOnBoardingViewed(boolean viewed) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_ON_BOARDING_VIEWED, viewed);
        // apply writes in the background, so the value is visible to readers in this process at
        // once but may not yet be on disk.
        editor.apply();
    }

    /**
     * Loads User Id
     * */
    @Override
    public String getUserId() {
        return preferences.getString(KEY_ADAL_USER_ID, null);
    }

    /**
     * Saves User Id
     * */
    @Override
    public void setUserId(String userId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_ADAL_USER_ID, userId);
        editor.apply();
    }

    /**
     * Loads Check-In Information for User
     * */
    @Override
    public CheckInItem getCheckInInfo() {
        String checkInInfo = preferences.getString(KEY_CHECK_IN_INFO, null);
        // Missing info gives null; stored text is parsed back by fromJson, so it must match what
        // toString writes.
        if (checkInInfo != null) return CheckInItem.fromJson(checkInInfo);
        return null;
    }

    /**
     * Saves Check-In Information for User
     * */
    @SuppressLint("ApplySharedPref")
    @Override
    public void setCheckInInfo(CheckInItem checkInInfo) {
        SharedPreferences.Editor editor = preferences.edit();
        if (checkInInfo != null) editor.putString(KEY_CHECK_IN_INFO, checkInInfo.toString());
        else editor.putString(KEY_CHECK_IN_INFO, null);
        // commit writes synchronously, unlike the other setters, so a read right after saving
        // check-in info sees the new value even if the process ends next.
        editor.commit();
    }

    /**
     * Loads Layer Mode
     * */
    @Override
    public MapMode getLayerMode() {
        // An unset key falls back to MAP; a stored value must stay one that fromValue accepts.
        return MapMode.fromValue(
                preferences.getInt(KEY_LAYERS_MAP_MODE, MapMode.MAP.getValue()));
    }

    /**
     * Saves Layer Mode
     * */
    @Override
    public void setLayerMode(MapMode mode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_LAYERS_MAP_MODE, mode.getValue());
        editor.apply();
    }

    /**
     * Loads Traffic Layer visibility condition for application
     * */
    @Override
    public boolean isTrafficLayerEnabled() {
        // All layer flags default to true, so layers are shown until the user turns them off.
        return preferences.getBoolean(KEY_LAYERS_TRAFFIC_ENABLED, true);
    }

    /**
     * Saves Traffic Layer visibility condition for application
     * */
    @Override
    public void setTrafficLayerEnabled(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_LAYERS_TRAFFIC_ENABLED, enabled);
        editor.apply();
    }

    /**
     * Loads Accounts Layer visibility condition for application
     * */
    @Override
    public boolean isAccountsLayerEnabled() {
        return preferences.getBoolean(KEY_LAYERS_ACCOUNTS_ENABLED, true);
    }

    /**
     * Saves Accounts Layer visibility condition for application
     * */
    @Override
    public void setAccountsLayerEnabled(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_LAYERS_ACCOUNTS_ENABLED, enabled);
        editor.apply();
    }

    /**
     * Loads Prospects Layer visibility condition for application
     * */
    @Override
    public boolean isProspectsLayerEnabled() {
        return preferences.getBoolean(KEY_LAYERS_PROSPECTS_ENABLED, true);
    }

    /**
     * Saves Prospects Layer visibility condition for application
     * */
    @Override
    public void setProspectsLayerEnabled(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_LAYERS_PROSPECTS_ENABLED, enabled);
        editor.apply();
    }

    /**
     * Loads Marked places Layer visibility condition for application
     * */
    @Override
    public boolean isMarkedPlacesLayerEnabled() {
        return preferences.getBoolean(KEY_LAYERS_MARKED_PLACES_ENABLED, true);
    }

    /**
     * Saves Marked places Layer visibility condition for application
     * */
    @Override
    public void setMarkedPlacesLayerEnabled(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_LAYERS_MARKED_PLACES_ENABLED, enabled);
        editor.apply();
    }

    /**
     * Loads the widget position
     * */
    @Override
    public int getWidgetPosition() {
        // Position 0 is used before any position is saved.
        return preferences.getInt(KEY_WIDGET_POSITION, 0);
    }

    /**
     * Saves the widget position
     * */
    @Override
    public void setWidgetPosition(int position) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_WIDGET_POSITION, position);
        editor.apply();
    }

    /**
     * Loads Graph API Azure Token
     * */
    @Override
    public String getAzureToken() {
        return preferences.getString(KEY_ADAL_AZURE_TOKEN, null);
    }

    /**
     * Saves Graph API Azure Token
     * */
    @Override
    public void setAzureToken(String token) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_ADAL_AZURE_TOKEN, token);
        editor.apply();
    }
}
