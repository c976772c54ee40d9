/*
 * Sends the user from the launch screen to the first real screen and then closes itself. It reads
 * onboarding state from PreferencesStore and permission state from PermissionState, both taken
 * from the app component.
 */
package com.galtaro.reachsfa.screen.splash;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.application.ReachApplication;
import com.galtaro.reachsfa.intents.IntentFactory;
import com.galtaro.reachsfa.permission.PermissionState;
import com.galtaro.reachsfa.preferences.PreferencesStore;

public class SplashActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    PreferencesStore preferences = ReachApplication.getAppComponent().getPreferences();
    PermissionState authManager = ReachApplication.getAppComponent().getAuthManager();
    // Onboarding not yet viewed opens the boarding screen. Viewed with all permissions opens
    // login. Viewed without them opens the permissions screen.
    if (preferences.isOnBoardingViewed()) {
      if (authManager.hasAllPermissions()) {
        startActivity(IntentFactory.createLoginIntent(this));
      } else {
        startActivity(IntentFactory.createPermissionsIntent(this));
      }
    } else {
      startActivity(IntentFactory.createBoardingIntent(this));
    }
    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    // finish removes the splash screen from the back stack, so pressing back on the next screen
    // does not return here.
    finish();
  }
}
