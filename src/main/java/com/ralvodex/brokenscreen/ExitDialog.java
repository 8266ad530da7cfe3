/*
 * Builds an exit-confirmation dialog entirely in code: a four-column grid of image tiles that link
 * to store pages, a large OK button, and a row with Rate and Share buttons. onCreate installs
 * MyLinearLayout, which creates the adapter and wires every button, and then measures the display
 * to size the grid cells. OK dismisses the dialog and calls the optional ExitListener. Rate and
 * grid taps both pass a package name to openGooglePlay, and Share sends a plain-text link through
 * a chooser.
 */
package com.ralvodex.brokenscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

public class ExitDialog extends Dialog {
    Context myContext;
    myAdapter adapter;
    int width;
    int height;
    ExitListener exitListener;
    /**
     * Used both as the prefix of the shared text and as the chooser title; only the String
     * constructor sets it.
     */
    String activityName;

    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.myContext = context;
    }

    public ExitDialog(Context context, String activityName) {
        super(context);
        this.activityName = activityName;
        this.myContext = context;
    }

    int itemWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new MyLinearLayout(getContext()));
        DisplayMetrics dm = new DisplayMetrics();


        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        // The four columns share the screen width minus 160 pixels, so a 1080-pixel-wide display
        // gives square cells of (1080 - 160) / 4 = 230 pixels. Grid cells are created during
        // layout, after onCreate returns, so they see this value even though the content view was
        // set earlier.
        itemWidth = (width - 160) / 4;

    }

    private class MyLinearLayout extends LinearLayout {
        GridView gridView;
        Button exitBtn;
        Button RateBtn;
        Button shareBtn;

        public MyLinearLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setTitle("Exit now ?");
            // The adapter is kept in the dialog's field so the item listener below can map a
            // tapped position to its package name.
            adapter = new myAdapter(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            gridView = new GridView(context);
            gridView.setNumColumns(4);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openGooglePlay(adapter.getPage(position));
                }
            });
            gridView.setLayoutParams(params);
            addView(gridView);
            exitBtn = new Button(context);
            exitBtn.setText("OK");
            exitBtn.setTextSize(35);
            RateBtn = new Button(context);
            RateBtn.setText("Rate");
            RateBtn.setTextSize(20);
            shareBtn = new Button(context);
            shareBtn.setText("Share");
            shareBtn.setTextSize(20);
            exitBtn.setLayoutParams(params);
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(HORIZONTAL);
            // Weight 1 on both buttons makes Rate and Share split the row's spare width equally.
            LayoutParams btnLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f);
            RateBtn.setLayoutParams(btnLp);

            shareBtn.setLayoutParams(btnLp);
            ll.addView(RateBtn);
            ll.addView(shareBtn);
            ll.setLayoutParams(params);
            exitBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, because the listener may
                    // finish the hosting activity.
                    dismiss();
                    if (exitListener != null) {
                        exitListener.exit();
                    }
                }
            });
            RateBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGooglePlay(myContext.getPackageName());
                }
            });
            shareBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
            addView(exitBtn);
            addView(ll);


        }
    }

    public void openGooglePlay(String pagName) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pagName));
            // Because the component is named explicitly, startActivity throws if the store app or
            // that activity is missing, and the catch turns this into a toast. NEW_TASK lets the
            // call work from a context that is not an activity.
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(myContext, "sorry you don't have the google play app", Toast.LENGTH_SHORT).show();

        }


    }

    private void share() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=" + myContext.getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, activityName + " " + shareBody);
        myContext.startActivity(Intent.createChooser(sharingIntent, activityName));
    }

    private class myAdapter extends BaseAdapter {

        private Context context;
        /**
         * imgs and pages are parallel arrays: the drawable at index i is the tile for the package
         * at index i, so both must have the same length.
         */
        private Integer[] imgs = {

        };
        private String[] pages = {

        };

        myAdapter(Context context) {
            this.context = context;
            String currenyPkg=myContext.getPackageName();
            List<String> pagess=new LinkedList<>();
            List<Integer> imgss=new LinkedList<>();
            // Skip the entry for this app itself
            for (int i=0;i<pages.length;i++){
                // Entries are removed in pairs so the arrays stay aligned; for example, pages {a,
                // self, b} with images {1, 2, 3} become {a, b} and {1, 3}.
                if(!pages[i].equals(currenyPkg)){
                    pagess.add(pages[i]);
                    imgss.add(imgs[i]);
                }
            }
            imgs=imgss.toArray(new Integer[0]);
            pages=pagess.toArray(new String[0]);


        }

        public String getPage(int position) {
            return pages[position];
        }


        @Override
        public int getCount() {
            // The count comes from imgs while getPage reads pages; the two agree only because the
            // filter keeps their lengths equal.
            return imgs.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the package or the image; callers use getPage to
            // get the package.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Recycled views already carry the size, scale type and padding, so only their image
            // is set.
            if (convertView == null) {
                imageView = new ImageView(context);
                System.out.println(itemWidth);
                imageView.setLayoutParams(new GridView.LayoutParams(itemWidth, itemWidth));


                imageView.setAdjustViewBounds(false);

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(8, 8, 0, 0);
            } else {
                imageView = (ImageView) convertView;
            }

            imageView.setImageResource(imgs[position]);
            return imageView;
        }
    }

    public interface ExitListener {
        public void exit();
    }

    public ExitListener getExitListener() {
        return exitListener;
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }
}
