/*
 * Runs DBHelper against the bundled db_recipes asset. The call order is createDataBase, then
 * openDataBase, then getAllData or getDetail, then close. Each test opens and closes the helper
 * itself.
 */
package com.FENRARO.onota.taghia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private Context context;
    private DBHelper dbHelper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dbHelper = new DBHelper(context);
    }

    @Test
    public void createDataBaseCopiesTheAssetLessItsFirst15AndLast25BytesAlsoOverAnOldCopy() throws Exception {
        byte[] asset = IOUtils.toByteArray(context.getAssets().open("db_recipes"));
        // For an asset of n bytes the copy must hold bytes 15 through n-26; for example, a
        // 1000-byte asset gives a 960-byte copy.
        byte[] expected = Arrays.copyOfRange(asset, 15, asset.length - 25);
        File copy = context.getDatabasePath("db_recipes");

        dbHelper.createDataBase();
        assertArrayEquals(expected, Files.readAllBytes(copy.toPath()));

        // Three junk bytes in place of the copy show that a second createDataBase overwrites an
        // existing file.
        Files.write(copy.toPath(), new byte[] {1, 2, 3});
        dbHelper.createDataBase();
        assertArrayEquals(expected, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void getAllDataListsEveryRecipeOrThoseWhoseNameHoldsTheKeyword() {
        dbHelper.createDataBase();
        dbHelper.openDataBase();

        ArrayList<ArrayList<Object>> all = dbHelper.getAllData("");
        assertEquals(5, all.size());
        // Rows are [Long id, name], ordered by id here.
        assertEquals(Arrays.asList(1L, "كبسة الدجاج"), all.get(0));
        assertEquals(Arrays.asList(5L, "بسبوسة"), all.get(4));

        // Matching is on part of the name, so two of the five names hold the keyword.
        ArrayList<ArrayList<Object>> found = dbHelper.getAllData("كبسة");
        assertEquals(Arrays.asList(Arrays.asList(1L, "كبسة الدجاج"), Arrays.asList(4L, "كبسة اللحم")), found);

        assertTrue(dbHelper.getAllData("بيتزا").isEmpty());
        dbHelper.close();
    }

    @Test
    public void getDetailGivesNameThenSummaryAndNothingForAnUnknownId() {
        dbHelper.createDataBase();
        dbHelper.openDataBase();

        ArrayList<Object> detail = dbHelper.getDetail(2);
        assertEquals(2, detail.size());
        assertEquals("شوربة العدس", detail.get(0));
        assertTrue(detail.get(1).toString().startsWith("<b>المكونات:</b> عدس أحمر"));

        // An unknown id gives an empty list, not null.
        assertTrue(dbHelper.getDetail(99).isEmpty());
        dbHelper.close();
    }
}
