/*
 * Sets up a banner and an interstitial ad for subclasses and forwards lifecycle events to the
 * banner. A subclass calls initAd once with a container: it initializes the Mobile Ads SDK,
 * attaches and loads the banner, and starts loading the interstitial. showFullAds later goes
 * through myHandler, which shows the interstitial if it has loaded and requests a new one
 * otherwise. mAdView and mInterstitial stay null until initAd runs, so showFullAds must not be
 * called before it.
 */
package com.ralvodex.brokenscreen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class BaseActivity extends AppCompatActivity {
    AdView mAdView;
    InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initAd(RelativeLayout content) {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = new AdView(this);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The banner spans the container's width and takes only the height its ad needs.
        content.addView(mAdView,params);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdView.setAdSize(AdSize.BANNER);
        // Both callbacks only log, and a failed banner load is not retried here.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("test", "onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("test", "onAdLoaded");

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


            }
        });
        AdRequest adRequest2 = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitial.loadAd(adRequest2);

    }

    public void showFullAds() {
        // Showing goes through the handler, so the interstitial is used on the thread that created
        // the activity rather than on the caller's thread.
        myHandler.sendEmptyMessage(0);
    }

    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
            } else {
                // When the ad is not ready, nothing is shown for this call; the new request only
                // prepares a later one.
                mInterstitial.loadAd(new AdRequest.Builder().build());
            }
        }
    };

    /* Called when leaving the activity */
    @Override
    public void onPause() {
        // The null checks cover subclasses that never call initAd.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /* Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /* Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
