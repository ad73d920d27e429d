/*
 * Stores saved playlist or portal logins in one SQLite table, url_data, in the database "urls_db"
 * at schema version 1. Each row holds a URL plus either a MAC or a username and password, with
 * type and date strings. get_urls reads rows back as url_data objects, the check_duplicate methods
 * test for an existing login before saving, and delete or delete_all remove rows. SQLiteOpenHelper
 * opens the database lazily on the first get*Database call and runs onCreate then if the file is
 * new.
 */
package zalrafen.europaiptv.Model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class db_helper extends SQLiteOpenHelper {
    /**
     * Projection order used by every query here; get_urls reads cursor columns by these positions,
     * so reordering this array changes which value lands where.
     */
    String columns[]={"id","url","mac","Username","Password","type","date"};
    public db_helper(@Nullable Context context) {
        super(context, "urls_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here differs from columns above, which is harmless because queries select
        // by name.
        db.execSQL("CREATE TABLE url_data(id integer primary key autoincrement,url text,mac text,Username text,Password text,date text,type text);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump drops the table and recreates it empty, discarding all saved logins.
        db.execSQL("DROP TABLE IF EXISTS url_data");
        onCreate(db);
    }

    public Boolean insert_url(String mac, String user, String pass, String url, String date, String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", date);
        contentValues.put("url", url);
        contentValues.put("mac ", mac);
        contentValues.put("Username", user);
        contentValues.put("Password", pass);
        contentValues.put("type", type);
        // SQLiteDatabase.insert returns the new row id, or -1 on error, which is mapped to false.
        long result = db.insert("url_data", null, contentValues);

        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    public ArrayList<url_data> get_urls(Context context) throws SQLException {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<url_data> urls_data = new ArrayList<>();
         Cursor cursor = db.query("url_data", columns, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Positions follow columns: 2 mac, 3 Username, 4 Password, 5 type, 1 url, 6 date
                // and 0 id, in the url_data constructor's argument order.
                urls_data.add(new url_data(cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(1), cursor.getString(6), cursor.getInt(0)));
            }
        } else {
            // Toast needs a thread with a Looper, so call this from the UI thread; the returned
            // list is then empty, never null.
            Toast.makeText(context, "No Data Found", Toast.LENGTH_LONG).show();
        }
        cursor.close();
        return urls_data;
    }
    public Integer delete(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the number of rows removed, 0 if no row has that id.
        return db.delete("url_data", "id = ?", new String[]{id});
    }

    public void delete_all(){
        SQLiteDatabase db = this.getReadableDatabase();
           // A null where clause removes every row; AUTOINCREMENT ids are not reused afterwards.
           db.delete("url_data",null,null);

    }
    public Boolean check_duplicate_url_xc(String user, String pass,String url) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Exact, case-sensitive match on all three values; any matching row counts as a duplicate.
        Cursor cursor = db.query("url_data", columns, "Username = ? AND Password = ? AND url = ?", new String[]{user,pass,url}, null, null, null);
        int count = cursor.getCount();
        cursor.close();

        if (count > 0) {


            return true;

        } else {
            return false;
        }

    }

    public Boolean check_duplicate_url_stalker(String mac,String url) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Same duplicate check for MAC-based logins, matching only mac and url.
        Cursor cursor = db.query("url_data", columns, "mac = ? AND url = ?", new String[]{mac,url}, null, null, null);
        int count = cursor.getCount();
        cursor.close();

        if (count > 0) {

            return true;

        } else {
            return false;
        }

    }

}
