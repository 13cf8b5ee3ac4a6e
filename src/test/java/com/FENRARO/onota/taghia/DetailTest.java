/*
 * Exercises Detail through its UI. setUp opens MainActivity, taps the recipe whose id is 2, and
 * keeps the intent it starts. Each test builds Detail from that intent. The tests cover the shown
 * recipe and banner, the font size set through the menu and seek bar, the text colour set from
 * menu items, and the two buttons of the offline dialog. Size and colour are checked again on a
 * second Detail, so these tests cover what Detail stores and restores, such as the fontcolor
 * preferences.
 */
package com.FENRARO.onota.taghia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private Intent detailIntent;

    @Before
    public void setUp() {
        // getDetailTask runs at once, its result is delivered when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Starting MainActivity runs createDataBase, and the tap yields the intent the app itself
        // would send.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((android.widget.ListView) main.findViewById(R.id.lstRecipes))
                .clickFirstItemContainingText("شوربة العدس");
        detailIntent = shadowOf(main).getNextStartedActivity();
    }

    private Detail openDetail() {
        // Each call builds a fresh Detail from the same intent, so a second call shows what a new
        // instance restores.
        return Robolectric.buildActivity(Detail.class, detailIntent).setup().get();
    }

    private TextView name(Detail detail) {
        return detail.findViewById(R.id.txtRecipeName);
    }

    private TextView summary(Detail detail) {
        return detail.findViewById(R.id.txtSummary);
    }

    private void clickMenu(Detail detail, int id) {
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only for an item that exists and is handled, so a
        // wrong id fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    private int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void detailShowsTheRecipeAndTheBanner() {
        Detail detail = openDetail();

        assertEquals(View.VISIBLE, detail.findViewById(R.id.sclDetail).getVisibility());
        assertEquals("شوربة العدس", name(detail).getText().toString());
        // The stored summary starts with a bold tag, so text that starts without it shows Detail
        // renders the markup.
        assertTrue(summary(detail).getText().toString().startsWith("المكونات: عدس أحمر"));
        RelativeLayout adLayout = detail.findViewById(R.id.LayoutadView);
        assertEquals(UnitStock.getInstance().bann, ((AdView) adLayout.getChildAt(0)).getAdUnitId());
    }

    @Test
    @Config(qualifiers = "xhdpi") // sp and px differ here, so a size kept in the wrong unit drifts
    public void fontSizeIsShownSavedAndRestored() {
        Detail detail = openDetail();
        View panel = detail.findViewById(R.id.lytSeekbar);
        clickMenu(detail, R.id.textsize);
        assertEquals(View.VISIBLE, panel.getVisibility());

        SeekBar seekBar = detail.findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        // Progress 40 must give a text size of exactly 40 px; under xhdpi, 40 sp would be 80 px
        // and fail the check.
        seekBar.setProgress(40);
        assertEquals(40f, summary(detail).getTextSize(), 0.01f);
        listener.onStopTrackingTouch(seekBar);
        // Releasing the thumb must leave the recipe name in place.
        assertEquals("شوربة العدس", name(detail).getText().toString());
        clickMenu(detail, R.id.textsize);
        // The same menu item toggles the panel back to gone.
        assertEquals(View.GONE, panel.getVisibility());

        Detail again = openDetail();
        SeekBar againBar = again.findViewById(R.id.seekBar);
        // The new instance restores the progress and applies the size to both name and summary.
        assertEquals(40, againBar.getProgress());
        assertEquals(40f, name(again).getTextSize(), 0.01f);
        assertEquals(40f, summary(again).getTextSize(), 0.01f);

        // Touching the thumb without moving it keeps the restored size.
        SeekBar.OnSeekBarChangeListener againListener = shadowOf(againBar).getOnSeekBarChangeListener();
        againListener.onStartTrackingTouch(againBar);
        againListener.onStopTrackingTouch(againBar);
        assertEquals(40f, name(again).getTextSize(), 0.01f);
        assertEquals(40f, summary(again).getTextSize(), 0.01f);
    }

    @Test
    public void textColourIsSavedAndRestoredAlsoAfterAFontSizeChange() {
        Detail detail = openDetail();
        clickMenu(detail, R.id.red);
        assertEquals(color(R.color.red), name(detail).getCurrentTextColor());
        assertEquals(color(R.color.red), summary(detail).getCurrentTextColor());
        assertEquals("تم تغيير النص للون الأحمر", ShadowToast.getTextOfLatestToast());

        SeekBar seekBar = detail.findViewById(R.id.seekBar);
        // A size change between the two colour picks must not lose the stored colour, which
        // reopening checks.
        seekBar.setProgress(30);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        clickMenu(detail, R.id.brown);
        // The colour is stored by name under the key color in the fontcolor preferences.
        assertEquals("brown", detail.getSharedPreferences("fontcolor", Context.MODE_PRIVATE)
                .getString("color", null));

        Detail again = openDetail();
        assertEquals(color(R.color.brown), name(again).getCurrentTextColor());
        assertEquals(color(R.color.brown), summary(again).getCurrentTextColor());

        clickMenu(again, R.id.reset);
        // Reset gives the name and the summary separate default colours.
        assertEquals(color(R.color.colorPrimaryDark), name(again).getCurrentTextColor());
        assertEquals(color(R.color.black), summary(again).getCurrentTextColor());
        assertEquals("تم تغيير النص للون الافتراضي", ShadowToast.getTextOfLatestToast());
    }

    private Detail openDetailOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Detail show its offline dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        return openDetail();
    }

    @Test
    public void withoutNetworkRetryStartsDetailAgainWithTheSameIntent() {
        Detail detail = openDetailOffline();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_retry).performClick();
        // Retry finishes this instance and starts Detail again with the same id extra.
        assertTrue(detail.isFinishing());
        Intent restarted = shadowOf(detail).getNextStartedActivity();
        assertEquals(Detail.class.getName(), restarted.getComponent().getClassName());
        assertEquals(2, restarted.getIntExtra("id_for_detail", 0));
    }

    @Test
    public void withoutNetworkCloseFinishesDetail() {
        Detail detail = openDetailOffline();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(detail.isFinishing());
        // Close only finishes the activity and starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
