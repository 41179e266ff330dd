/*
 * Hosts the shared interstitial fragment in an activity window shrunk to a fraction of the screen,
 * passing the launching intent's extras through unchanged as the fragment's arguments.
 */
package com.quaralix.sdk.core.view;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.quaralix.sdk.multi.pack.R;

public class YoInterstitialCommonActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawable(null);
    setContentView(R.layout.yo_view_page);
    YoInterstitialCommonFragment fragment = new YoInterstitialCommonFragment();
    fragment.setArguments(getIntent().getExtras());
    getSupportFragmentManager().beginTransaction().replace(R.id.yo_container, fragment).commitAllowingStateLoss();

    // Size the window to three quarters of the screen in each dimension
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // Division happens before multiplication, so the remainder is dropped first: a 2340-pixel
    // height gives 2340 / 8 = 292, then 292 * 6 = 1752.
    params.height = getResources().getDisplayMetrics().heightPixels / 8 * 6;
    params.width = getResources().getDisplayMetrics().widthPixels / 8 * 6;
    window.setAttributes(params);
  }
}
