/*
 * Shows an about screen whose text is an HTML string resource rendered into a TextView, with a
 * smart banner ad below it; the ad unit id comes from UnitStock.getInstance().bann, and the ad
 * view is built in code and added to the layout before it loads.
 */
package com.FENRARO.onota.taghia;

import android.os.Bundle;
import android.text.Html;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class About extends AppCompatActivity {

    public TextView aboutText;
    public AdView adView;
    public RelativeLayout adLayout;

    // ------------------------ [Application Entry] ------------------------//
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        MultiDex.install(this);
        adLayout = findViewById(R.id.LayoutadView);
        aboutText = findViewById(R.id.txtAbout);
        // Html.fromHtml turns the markup in About_Content into styled text, so the resource may
        // hold tags rather than plain text.
        aboutText.setText(Html.fromHtml(getResources().getString(R.string.About_Content)));
        UnitStock unitStock = UnitStock.getInstance();
        adView = new AdView(this);
        adView.setAdUnitId(unitStock.bann);
        adLayout.addView(adView);
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // Destroying the ad view before super releases the ad's resources while the activity is
        // still valid.
        adView.destroy();
        super.onDestroy();

    }

}
