/*
 * Initializes the Audience Network ads SDK once at process start, before any activity requests
 * ads.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class YourApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    AudienceNetworkAds.initialize(this);
  }
}
