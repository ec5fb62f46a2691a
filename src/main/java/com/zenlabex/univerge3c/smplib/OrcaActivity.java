package com.zenlabex.univerge3c.smplib;

import android.app.Activity;
import android.os.Bundle;

public class OrcaActivity extends Activity {

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Only the base Activity setup runs here; no layout is set.
    super.onCreate(savedInstanceState);
  }
}
