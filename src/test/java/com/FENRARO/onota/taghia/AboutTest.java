/*
 * Checks that About renders its formatted text with no tags left, and that the first child of its
 * ad layout is a banner using UnitStock's unit id.
 */
package com.FENRARO.onota.taghia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheRenderedTextAndTheBanner() {
        About about = Robolectric.buildActivity(About.class).setup().get();

        String text = ((TextView) about.findViewById(R.id.txtAbout)).getText().toString();
        assertTrue(text.contains("تطبيق يجمع وصفات عربية"));
        // A leftover '<' would mean the markup was shown raw instead of rendered.
        assertFalse(text.contains("<"));

        RelativeLayout adLayout = about.findViewById(R.id.LayoutadView);
        assertEquals(UnitStock.getInstance().bann, ((AdView) adLayout.getChildAt(0)).getAdUnitId());
    }
}
