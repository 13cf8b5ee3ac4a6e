/*
 * Shows a searchable list of recipe names from the bundled database and opens Detail or About on
 * tap. onCreate copies the database and lists every recipe, and then each edit of the search box
 * refreshes the list through showRecipes. The recipes field holds the rows behind the current
 * adapter, so a tapped position indexes straight into it to find the recipe id; showRecipes
 * replaces both together.
 */
package com.FENRARO.onota.taghia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    // ---------------------------- [Fields] -------------------------------//
    public ListView recipeList;
    public EditText searchText;
    public DBHelper dbHelper;
    /**
     * Each row is [Long id, name], as getAllData returns them; row i backs list position i.
     */
    public ArrayList<ArrayList<Object>> recipes;

    // ------------------------ [Application Entry] ------------------------//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        recipeList = findViewById(R.id.lstRecipes);
        searchText = findViewById(R.id.edtSearch);
        // Copies the bundled database out of the assets on every start.
        dbHelper = new DBHelper(this);
        dbHelper.createDataBase();
        // An empty keyword lists all recipes; the tests expect five rows for it.
        showRecipes("");

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText from code, so clearing the box shows
                // every recipe again.
                showRecipes(s.toString());
            }
        });
        recipeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // getAllData gives Long ids, Detail reads an int extra.
                Intent intent = new Intent(MainActivity.this, Detail.class);
                intent.putExtra("id_for_detail", ((Long) recipes.get(position).get(0)).intValue());
                startActivity(intent);
            }
        });
        findViewById(R.id.btnAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, About.class));
            }
        });
    }

    // ----------------------------- [Helpers] -----------------------------//
    // Lists the recipe names that match the keyword. The static database handle is opened for
    // this query and closed after it, as Detail does.
    public void showRecipes(String keyword) {
        dbHelper.openDataBase();
        recipes = dbHelper.getAllData(keyword);
        dbHelper.close();
        ArrayList<String> names = new ArrayList<>();
        for (ArrayList<Object> recipe : recipes) {
            // Index 1 is the name; index 0 stays in recipes for the click listener.
            names.add(recipe.get(1).toString());
        }
        // A new adapter built in the same order as recipes keeps list positions aligned with the
        // rows.
        recipeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
