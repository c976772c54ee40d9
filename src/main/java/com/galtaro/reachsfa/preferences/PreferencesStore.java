/*
 * Declares getter and setter pairs for user preferences: the onboarding flag, a user id, saved
 * check-in info, map layer mode, the visibility of four map layers, a widget position and a token
 * string. Each value is read and written independently, and where the values are kept is left to
 * the implementation.
 */
package com.galtaro.reachsfa.preferences;

import com.galtaro.reachsfa.screen.mapper.layer.MapMode;
import com.galtaro.reachsfa.widget.CheckInItem;

/**
 * App related user preferences can be set/get by implementing it within different sources.
 */
public interface PreferencesStore {

    boolean isOnBoardingViewed();

    void setOnBoardingViewed(boolean viewed);

    String getUserId();

    void setUserId(String userId);

    CheckInItem getCheckInInfo();

    void setCheckInInfo(CheckInItem checkInInfo);
    
    MapMode getLayerMode();

    void setLayerMode(MapMode mode);

    boolean isTrafficLayerEnabled();

    void setTrafficLayerEnabled(boolean enabled);

    boolean isAccountsLayerEnabled();

    void setAccountsLayerEnabled(boolean enabled);

    boolean isProspectsLayerEnabled();

    void setProspectsLayerEnabled(boolean enabled);

    boolean isMarkedPlacesLayerEnabled();

    void setMarkedPlacesLayerEnabled(boolean enabled);

    int getWidgetPosition();

    void setWidgetPosition(int position);

    String getAzureToken();

    void setAzureToken(String token);
}
