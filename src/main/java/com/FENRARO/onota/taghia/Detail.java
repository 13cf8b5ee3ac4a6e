/*
 * Shows one recipe's name and HTML summary, picked by the int id passed in the intent, under a
 * banner ad, with a seek bar for text size and a menu for text color. onCreate opens DBHelper's
 * static database, then getDetailTask reads the row off the UI thread, fills recipeName and
 * summary, shows them and closes the database. Text size is saved in this activity's own
 * preferences under "fontsize" and the color name in the "fontcolor" preferences under "color".
 * onCreate reads both back. When no network is connected, a dialog that cannot be cancelled offers
 * only retry or close.
 */
package com.FENRARO.onota.taghia;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Detail extends AppCompatActivity {

    // ---------------------------- [Fields] -------------------------------//
   public int recipeId;

    public TextView recipeNameView;
    public TextView summaryView;
    public ScrollView detailScroll;
    public int fontSize;
    public SeekBar fontSizeSeekBar;

    public AdView adView;
    public RelativeLayout adLayout;

    public SharedPreferences preferences;
    public ImageView textSizeButton;
    public LinearLayout seekBarLayout;
    // ---------------------------- [Inner Fields] -------------------------//
    // Database
    public DBHelper dbHelper;
    /**
     * Filled by getDetailFromDatabase on the background thread and read later on the UI thread by
     * showDetail and the seek bar listener; null until the task has run.
     */
    public String recipeName;
    public String summary;

    /**
     * colorEditor is made once in onCreate and reused by every color menu item; color holds the
     * name read back at start.
     */
    public SharedPreferences colorPreferences;
    public SharedPreferences.Editor colorEditor;
    public String color;

    // ------------------------ [Application Entry] ------------------------//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        MultiDex.install(this);
        // A missing extra gives 0, which is then looked up like any other id.
        recipeId = getIntent().getIntExtra("id_for_detail", 0);

        adLayout = findViewById(R.id.LayoutadView);
        dbHelper = new DBHelper(this);
        recipeNameView = findViewById(R.id.txtRecipeName);
        summaryView = findViewById(R.id.txtSummary);
        detailScroll = findViewById(R.id.sclDetail);
        fontSizeSeekBar = findViewById(R.id.seekBar);
        textSizeButton = findViewById(R.id.textsize);
        seekBarLayout = findViewById(R.id.lytSeekbar);
        UnitStock unitStock = UnitStock.getInstance();
        adView = new AdView(this);
        adView.setAdUnitId(unitStock.bann);
        adLayout.addView(adView);
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest =  new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // getPreferences gives a file private to this activity, separate from the "fontcolor" file
        // used for colors.
        preferences = getPreferences(MODE_PRIVATE);
        // The saved value is a text size in pixels, and because both views are sized in
        // COMPLEX_UNIT_PX it equals the seek bar progress; 26 is used before anything is saved.
        // For example, a stored 40.0f gives progress 40 and 40 px text.
        float size = preferences.getFloat("fontsize", 26);
        fontSizeSeekBar.setProgress((int) size);
        // Applies getProgress rather than size, so if setProgress clamped the value to the bar's
        // range, the clamped value is the one shown.
        recipeNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSizeSeekBar.getProgress());
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSizeSeekBar.getProgress());

        // The listener is attached after setProgress, so the initial progress never reaches
        // onProgressChanged; that is why the two views are sized explicitly just above.
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                fontSize = progress;
                recipeNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,progress);
                summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the thumb is held, the name shows a placeholder and the summary is
                // emptied; onStopTrackingTouch puts both texts back.
                recipeNameView.setText("تحميل ....");
                summaryView.setText("");
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Restores from the fields, so it expects getDetailTask to have finished; the name
                // is parsed as HTML here, while showDetail sets it as plain text.
                recipeNameView.setText(Html.fromHtml(recipeName));
                // Applied in pixels from the seek bar, as in onCreate, so getTextSize below saves
                // the progress value also when the thumb was touched without moving.
                recipeNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,seekBar.getProgress());
                summaryView.setText(Html.fromHtml(summary));
                summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,seekBar.getProgress());
                // A local editor, so the colorEditor field keeps writing to "fontcolor".
                SharedPreferences.Editor colorEditor = preferences.edit();
                // Both puts use the same key, so the second one is stored; with pixel sizing both
                // values equal the progress, which onCreate reads back.
                colorEditor.putFloat("fontsize",recipeNameView.getTextSize());
                colorEditor.putFloat("fontsize",summaryView.getTextSize());
                colorEditor.putInt("SEEKBAR", seekBar.getProgress());
                // apply writes to disk asynchronously and does not block the UI thread.
                colorEditor.apply();
            }
        });

        // Database Operations:
        dbHelper.openDataBase();
        // Must run after openDataBase, because getDetail queries the static database that
        // openDataBase sets; onPostExecute closes it again.
        new getDetailTask().execute();


        // Check if you have internet connection

        if (!isNetworkAvailable()) {

            final Dialog dialog = new Dialog(Detail.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the back key and outside touches do not dismiss it; only the two
            // buttons below end it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_internet);


            Button btnTryAgain = dialog.findViewById(R.id.btn_retry);
            Button btnClose = dialog.findViewById(R.id.btn_cancel);

            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry finishes and restarts this activity with the same intent, so the same
                    // recipe id is loaded and the network check runs again.
                    finish();
                    startActivity(getIntent());
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            dialog.show();

        }

        else
            {
                // if it is ready
                if (isNetworkAvailable()) {
                    // The 4500 ms sleep runs on its own thread, so it does not hold the UI thread.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(4500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    };
                    thread.start();
                }
            }


colorPreferences = getSharedPreferences("fontcolor",MODE_PRIVATE);
colorEditor = colorPreferences.edit();

// The default "WHITE", like any name not tested below, matches no branch and leaves the colors set
// by the layout.
color = colorPreferences.getString("color","WHITE");
        if (color.equals("red"))
        {
            int redColor = getResources().getColor(R.color.red);
            recipeNameView.setTextColor(redColor);
            summaryView.setTextColor(redColor);
        }
        else if (color.equals("green"))
        {
            int greenColor = getResources().getColor(R.color.green);
            recipeNameView.setTextColor(greenColor);
            summaryView.setTextColor(greenColor);
        }
        else if (color.equals("blue"))
        {
            int blueColor = getResources().getColor(R.color.blue);
            recipeNameView.setTextColor(blueColor);
            summaryView.setTextColor(blueColor);
        }
        else if (color.equals("brown"))
        {
            int brownColor = getResources().getColor(R.color.brown);
            recipeNameView.setTextColor(brownColor);
            summaryView.setTextColor(brownColor);
        }
        else if (color.equals("resetcolor"))
        {
            // Reset uses two colors, one for the name and one for the summary, matching the reset
            // menu item.
            int nameColor = getResources().getColor(R.color.colorPrimaryDark);
            int summaryColor = getResources().getColor(R.color.black);
            recipeNameView.setTextColor(nameColor);
            summaryView.setTextColor(summaryColor);
        }

    }


    // ------------------------- [Exposed Methods] -------------------------//
    // Function to create and program the buttons on the menu panel
    // Inflates the menu_rd.xml layout into the menu bar.
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_rd, menu);
        return super.onCreateOptionsMenu(menu);
    }
    // Determines what to do when each button on the menu bar is selected
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id=item.getItemId();
        switch (id)
        {
            case R.id.textsize:
                // The text size item toggles the seek bar panel between shown and gone.
                if (seekBarLayout.getVisibility() == View.GONE) {
                    seekBarLayout.setVisibility(View.VISIBLE);
                } else {
                    seekBarLayout.setVisibility(View.GONE);
                }
                return true;

            case R.id.red:
                int redColor = getResources().getColor(R.color.red);
                recipeNameView.setTextColor(redColor);
                summaryView.setTextColor(redColor);
                // The saved name must match a string tested in onCreate, so the color comes back
                // the next time the activity starts.
                colorEditor.putString("color","red");
                colorEditor.apply();
                Toast.makeText(this,"تم تغيير النص للون الأحمر",Toast.LENGTH_SHORT).show();

                return true;

            case R.id.green:
                int greenColor = getResources().getColor(R.color.green);
                recipeNameView.setTextColor(greenColor);
                summaryView.setTextColor(greenColor);
                colorEditor.putString("color","green");
                colorEditor.apply();
                Toast.makeText(this,"تم تغيير النص للون الأخضر",Toast.LENGTH_SHORT).show();

                return true;

            case R.id.blue:
                int blueColor = getResources().getColor(R.color.blue);
                recipeNameView.setTextColor(blueColor);
                summaryView.setTextColor(blueColor);
                colorEditor.putString("color","blue");
                colorEditor.apply();
                Toast.makeText(this,"تم تغيير النص للون الأزرق",Toast.LENGTH_SHORT).show();

                return true;

            case R.id.brown:
                int brownColor = getResources().getColor(R.color.brown);
                recipeNameView.setTextColor(brownColor);
                summaryView.setTextColor(brownColor);
                colorEditor.putString("color","brown");
                colorEditor.apply();
                Toast.makeText(this,"تم تغيير النص للون البني",Toast.LENGTH_SHORT).show();

                return true;
            case R.id.reset:
                int nameColor = getResources().getColor(R.color.colorPrimaryDark);
                int summaryColor = getResources().getColor(R.color.black);
                recipeNameView.setTextColor(nameColor);
                summaryView.setTextColor(summaryColor);
                colorEditor.putString("color","resetcolor");
                colorEditor.apply();
                Toast.makeText(this,"تم تغيير النص للون الافتراضي",Toast.LENGTH_SHORT).show();
                return true;
            default:
                // Items not handled here go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    // ----------------------------- [Helpers] -----------------------------//
    // Loads the recipe name and summary for the current id
    public void getDetailFromDatabase() {
        // Expects a row for recipeId: getDetail returns an empty list when none matches, and
        // get(0) would then throw. If several rows matched, only the first name and summary pair
        // is used.
        ArrayList<Object> recipeData = dbHelper.getDetail(recipeId);
        recipeName = recipeData.get(0).toString();
        summary = recipeData.get(1).toString();
    }

    public void showDetail() {
        recipeNameView.setText(recipeName);
        // Only the summary is parsed as HTML here; the name is set as plain text.
        summaryView.setText(Html.fromHtml(summary));
    }

     // Retrieval of data is done using a background task to keep
     // the UI responsive.

    public class getDetailTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs on a worker thread, so it touches only the database and the two fields and
            // never the views.
            getDetailFromDatabase();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so it is the place where the hidden
            // scroll view is shown and filled.
            detailScroll.setVisibility(View.VISIBLE);
            showDetail();
            // Database close after loading is done
            dbHelper.close();
        }
    }
    // Check internet related methods
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the check
        // below treats as offline.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // networkInfo is null when no network is available
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super so its resources are released while the activity
        // still exists.
        adView.destroy();
        super.onDestroy();

    }
}
