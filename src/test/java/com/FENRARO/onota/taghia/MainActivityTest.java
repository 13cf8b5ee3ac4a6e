/*
 * Covers MainActivity's list, search box, item taps and About button against the five bundled
 * recipes. setUp builds a fresh activity for each test, and shownNames reads the adapter's current
 * items in order.
 */
package com.FENRARO.onota.taghia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private ListView recipeList;
    private EditText searchText;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        recipeList = main.findViewById(R.id.lstRecipes);
        searchText = main.findViewById(R.id.edtSearch);
    }

    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        // Reads the adapter rather than child views, so rows that were never laid out still count.
        for (int i = 0; i < recipeList.getAdapter().getCount(); i++) {
            names.add(recipeList.getAdapter().getItem(i).toString());
        }
        return names;
    }

    @Test
    public void startListsEveryRecipe() {
        assertEquals(Arrays.asList("كبسة الدجاج", "شوربة العدس", "سلطة التبولة", "كبسة اللحم", "بسبوسة"),
                shownNames());
    }

    @Test
    public void aKeywordNarrowsTheListAndClearingItShowsAllAgain() {
        // setText fires afterTextChanged, which queries again at once, so the list is already
        // updated when setText returns.
        searchText.setText("كبسة");
        assertEquals(Arrays.asList("كبسة الدجاج", "كبسة اللحم"), shownNames());
        searchText.setText("بيتزا");
        assertEquals(0, shownNames().size());
        searchText.setText("");
        // An empty box gives back all five recipes.
        assertEquals(5, shownNames().size());
    }

    @Test
    public void tappingARecipeStartsDetailWithItsIdAndASearchStillWorksAfterIt() {
        shadowOf(recipeList).clickFirstItemContainingText("سلطة التبولة");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Detail.class.getName(), intent.getComponent().getClassName());
        // The third row's id is 3, sent as an int extra.
        assertEquals(3, intent.getIntExtra("id_for_detail", 0));

        // Detail closes the shared database after its query.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Running Detail's query here checks that each search reopens the database instead of
        // using a handle Detail has closed.
        Robolectric.buildActivity(Detail.class, intent).setup();
        searchText.setText("شوربة");
        assertEquals(Arrays.asList("شوربة العدس"), shownNames());
    }

    @Test
    public void theAboutButtonStartsAbout() {
        // A click on the button must start About and nothing else.
        main.findViewById(R.id.btnAbout).performClick();
        assertEquals(About.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
