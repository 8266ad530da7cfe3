/*
 * Hosts the full-screen touch surface with the ad banner layered over it. When back is pressed, it
 * asks for confirmation through ExitDialog and shows the interstitial on the way out.
 */
package com.ralvodex.brokenscreen;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class MainActivity extends BaseActivity {

    private RelativeLayout content;


    MyGressSuface gressSuface;
    ExitDialog dialog;
    RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and the fullscreen flag are applied before setContentView, which the
        // platform requires for requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        content = findViewById(R.id.content);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Passing false means the surface never starts its removal timer, so every mark stays
        // until the activity ends.
        gressSuface = new MyGressSuface(this, false);
        content.addView(gressSuface, params);
        layout=new RelativeLayout(this);
        // Added after the surface, this container draws on top of it and receives the banner from
        // initAd.
        content.addView(layout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog = new ExitDialog(this, getTitle().toString());
        initAd(layout);
    }

    @Override
    public void onBackPressed() {
        dialog.setExitListener(new ExitDialog.ExitListener() {
            @Override
            public void exit() {
                showFullAds();
                finish();
            }
        });
        dialog.show();
    }

    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

}
