package com.FENRARO.onota.taghia;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Set by the constructor to the folder of the app's databases. It is static, so all DBHelper
     * instances share the last value written.
     */
    public static String databasePath;
    public static String databaseName = "db_recipes";

    /**
     * Static handle that only openDataBase assigns. getAllData, getDetail and close all use it, so
     * openDataBase must run first or they throw NullPointerException.
     */
    public static SQLiteDatabase database;
    public Context context;
    public static final int DB_VERSION = 1;

    public byte[] dbBytes;
    public byte[] assetBytes;


    // ---------------------- [Default Constructor] ------------------------//
    public DBHelper(Context context)
    {
        super(context, databaseName, null, DB_VERSION);
        this.context = context;
         databasePath = this.context.getDatabasePath(databaseName).getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     *check databse if exist
     */
    public final boolean databaseExists()
    {
        File dbFile = new File(databasePath + databaseName);
        return dbFile.exists();
    }

    /**
     * An existing file is deleted before copying. Otherwise getReadableDatabase creates the
     * databases folder and an empty file so FileOutputStream can open the path. An IOException
     * becomes an unchecked Error.
     */
    public void createDataBase()
    {
        if (databaseExists()) {
            deleteDatabase();
        } else {
            SQLiteDatabase db = this.getReadableDatabase();
            db.close();
        }
        try {
            copyDatabase();
        } catch (IOException e) {
            throw new Error("Error copying database");
        }
    }

    /**
     * Copies database from local assets-folder to the database file in the
     * system folder, from where it can be accessed and handled.
     * The first 15 and the last 25 bytes of the asset are left out.
     * This is done by transferring byte stream.
     */
    public final void copyDatabase() throws IOException {
        // An asset of N bytes yields N-40 bytes. A 1040-byte asset keeps indexes 15 to 1014, which
        // is 1000 bytes. An asset shorter than 40 bytes gives a negative size and throws
        // NegativeArraySizeException.
        InputStream assetInput = context.getAssets().open(databaseName);
        assetBytes = IOUtils.toByteArray(assetInput);
        assetInput.close();
        dbBytes = new byte[assetBytes.length - 40];
        for (int k = 15; k < assetBytes.length - 25; k++) {
            dbBytes[k - 15] = assetBytes[k];
        }
        //Open your local db as the input stream
        InputStream myInput = new ByteArrayInputStream(dbBytes);
        // Path to the just created empty db
        String outFileName = databasePath + databaseName;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
    public void openDataBase()
    {
        //Open the database
        String myPath = databasePath + databaseName;
         // Opened read-only because every query in this class only reads.
         database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }
    public final void deleteDatabase() {
        File file = new File(databasePath + databaseName);
        file.delete();
    }

    /**
     * Means by that we can handle the database object-oriented.
     * The method creates an ArrayList whose items are again ArrayLists with the following content:
     * - element 0: id value as Long
     * - element 1: recipe_name as String
     */
    public ArrayList<ArrayList<Object>> getAllData(String keyword) {
        ArrayList<ArrayList<Object>> dataArray = new ArrayList<>();
        Cursor cursor;

        // An empty keyword returns every row. A null keyword throws NullPointerException here, not
        // an SQLException.
        if(keyword.equals("")) { // get all entries
            try {
                cursor = database.query("tbl_recipes", new String[]{"id", "recipe_name"}, null, null, null, null, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    do {
                        ArrayList<Object> dataList = new ArrayList<>();  // Create first level Array

                        dataList.add(cursor.getLong(0));
                        dataList.add(cursor.getString(1));
                        dataArray.add(dataList);  // add Array of element 0 to array
                    } while (cursor.moveToNext());
                }
                cursor.close();

            }
            catch (SQLException e) {
                Log.e("DB Error", e.toString());
                e.printStackTrace();
            }
        }
        else { // get data matching the keyword
            try {
                // The keyword is passed as a bound argument and wrapped in % so it matches
                // anywhere in the name. A % or _ typed in the keyword still acts as a wildcard.
                cursor = database.query("tbl_recipes", new String[] { "id", "recipe_name" },
                        "recipe_name LIKE ?", new String[] { "%" + keyword + "%" }, null, null, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    do {
                        ArrayList<Object> dataList = new ArrayList<>();  // Create first level Array

                        dataList.add(cursor.getLong(0));
                        dataList.add(cursor.getString(1));
                        dataArray.add(dataList);  // add Array of element 0 to array
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            catch (SQLException e) {
                Log.e("DB Error", e.toString());
                e.printStackTrace();
            }
        }

        return dataArray;
    }

    /**
     * @ this method returns the name and summary of specific id
     */
    public ArrayList<Object> getDetail(long id) {
        ArrayList<Object> dataList = new ArrayList<>();
        Cursor cursor;
        try {
            // No matching row returns an empty list. Each matching row appends two strings, name
            // then summary.
            cursor = database.query("tbl_recipes", new String[] { "recipe_name", "summary" },
                    "id=" + id, null, null, null, null, null); // Gets a Cursor
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) { // if we got something:
                do {
                    dataList.add(cursor.getString(0));
                    dataList.add(cursor.getString(1));
                }
                while (cursor.moveToNext()); // as long as there are new entries
            }
            cursor.close();
        }
        catch (SQLException e) {
            Log.e("DB ERROR", e.toString()); // prints SQL error into error log
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * methode to close db
     */
    @Override
    public void close()
    {
        // Closes the shared static handle, which every helper instance also uses.
        database.close();
    }
}
