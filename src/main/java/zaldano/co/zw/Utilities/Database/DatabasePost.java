/*
 * Stores Post records in one SQLite table in which every column, the id included, is text. Posts
 * go in through add, which looks up the id among the stored rows and then either updates or
 * inserts. Reads go through getAll, which turns each row back into a Post and parses its id into a
 * number. contains, deleteAll and getPost each start from a fresh getAll, so each of them reads
 * the whole table. Each write opens a writable handle and closes it before returning.
 */
package zaldano.co.zw.Utilities.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import zaldano.co.zw.Utilities.Posts.Post;

import java.util.ArrayList;
import java.util.List;

public class DatabasePost extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "listings.db";

    private static String TABLE_NAME = "posts";

    /**
     * The same constants name the columns in onCreate, in the values written and in the queries. A
     * renamed column reaches existing installs only after onUpgrade rebuilds the table.
     */
    private static String POST_ID = "id";
    private static String POST_TITLE = "title";
    private static String POST_DESCRIPTION = "description";
    private static String POST_ADDRESS = "post_address";
    private static String POST_EMAIL = "email";
    private static String POST_COMPANY = "company";
    private static String POST_CITY = "city";
    private static String POST_COUNTRY = "country";
    private static String POST_PHONE1 = "phone1";
    private static String POST_PHONE2 = "phone2";
    private static String POST_STATUS = "status";
    private static String POST_TYPE = "type";
    private static String POST_DATE = "date";
    private static String POST_DEADLINE = "deadline";
    private Context mContext;

    public DatabasePost(Context context) {
        // Schema version 1 is passed to SQLiteOpenHelper. Raising this number makes onUpgrade run
        // on existing databases.
        super(context, DATABASE_NAME, null, 1);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file is first created. No column is a key or unique, so keeping
        // one row per id rests on add checking contains first.
        db.execSQL(
                "create table " + TABLE_NAME +
                        "(" + POST_ID + " text ," +
                        POST_TITLE + " text ," +
                        POST_DESCRIPTION + " text ," +
                        POST_ADDRESS + " text ," +
                        POST_EMAIL + " text ," +
                        POST_CITY + " text ," +
                        POST_COUNTRY + " text ," +
                        POST_PHONE1 + " text ," +
                        POST_PHONE2 + " text ," +
                        POST_STATUS + " text ," +
                        POST_TYPE + " text ," +
                        POST_DATE + " text ," +
                        POST_DEADLINE + " text ," +
                        POST_COMPANY + " text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped and made again in the current schema; stored posts are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Null posts are ignored. A post whose id is already stored goes to update instead of adding a
     * second row.
     */
    public void add(Post post) {
        if (post != null) {
            if(contains(post)){
                update(post);
            }else {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // Each value is written through string concatenation, so an ID of 42 is stored as
                // the text "42", and a null field is stored as the text "null".
                contentValues.put(POST_ID, "" + post.ID);
                contentValues.put(POST_ADDRESS, "" + post.address);
                contentValues.put(POST_COMPANY, "" + post.company);
                contentValues.put(POST_DESCRIPTION, "" + post.description);
                contentValues.put(POST_EMAIL, "" + post.email);
                contentValues.put(POST_TITLE, "" + post.title);
                contentValues.put(POST_CITY, "" + post.city);
                contentValues.put(POST_COUNTRY, "" + post.country);
                contentValues.put(POST_DEADLINE, "" + post.deadline);
                contentValues.put(POST_DATE, "" + post.post_date);
                contentValues.put(POST_PHONE1, "" + post.phone1);
                contentValues.put(POST_PHONE2, "" + post.phone2);
                contentValues.put(POST_STATUS, "" + post.status);
                contentValues.put(POST_TYPE, "" + post.type);
                db.insert(TABLE_NAME, null, contentValues);
                db.close();
            }
        }
    }

    public void update(Post post) {
        if (post != null) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(POST_ID, "" + post.ID);
            contentValues.put(POST_ADDRESS, "" + post.address);
            contentValues.put(POST_COMPANY, "" + post.company);
            contentValues.put(POST_DESCRIPTION, "" + post.description);
            contentValues.put(POST_EMAIL, "" + post.email);
            contentValues.put(POST_TITLE, "" + post.title);
            contentValues.put(POST_CITY, "" + post.city);
            contentValues.put(POST_COUNTRY, "" + post.country);
            contentValues.put(POST_DEADLINE, "" + post.deadline);
            contentValues.put(POST_DATE, "" + post.post_date);
            contentValues.put(POST_PHONE1, "" + post.phone1);
            contentValues.put(POST_PHONE2, "" + post.phone2);
            contentValues.put(POST_STATUS, "" + post.status);
            contentValues.put(POST_TYPE, "" + post.type);
            // Rows are matched by the id text, so every row with that id gets the same values. An
            // id that is not stored changes nothing.
            db.update(TABLE_NAME, contentValues, POST_ID + " = ?", new String[]{"" + post.ID});
            db.close();
        }
    }

    /**
     * Matches on ID only, against the list from getAll. Rows that getAll leaves out, such as one
     * with id text "abc", never match.
     */
    public boolean contains(Post post) {
        if (post == null) {
            return false;
        }
        List<Post> posts = getAll();
        for (int i = 0; i < posts.size(); i++) {
            // An entry whose comparison throws NullPointerException is skipped, and the search
            // continues.
            try {
                if (post.ID == posts.get(i).ID) {
                    return true;
                }
            } catch (NullPointerException e) {
            }
        }
        return false;
    }

    public void delete(Post post) {
        if (post != null) {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_NAME,
                    POST_ID + " = ? ",
                    new String[]{"" + post.ID});
            db.close();
        }
    }

    /**
     * Deletes one id at a time. Rows that getAll leaves out, for example those with an unparsable
     * id, are not removed.
     */
    public void deleteAll() {
        List<Post> posts = getAll();
        if(posts != null){
            for(Post post : posts){
                if(post != null){
                    delete(post);
                }
            }
        }
    }

    public ArrayList<Post> getAll() {
        ArrayList<Post> array_list = new ArrayList<Post>();
        SQLiteDatabase db;
        try {
            // If the database cannot be opened, an empty list is returned instead of throwing.
            db = this.getReadableDatabase();
        } catch (SQLiteException e) {
            return array_list;
        }
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);

        // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and the list stays empty.
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            // A row whose read throws IllegalStateException is skipped, and the loop moves on to
            // the next row.
            try {
                Post post = new Post();
                post.title = res.getString(res.getColumnIndex(POST_TITLE));
                post.company = res.getString(res.getColumnIndex(POST_COMPANY));
                post.address = res.getString(res.getColumnIndex(POST_ADDRESS));
                post.description = res.getString(res.getColumnIndex(POST_DESCRIPTION));
                post.email = res.getString(res.getColumnIndex(POST_EMAIL));
                post.phone1 = res.getString(res.getColumnIndex(POST_PHONE1));
                post.phone2 = res.getString(res.getColumnIndex(POST_PHONE2));
                post.city = res.getString(res.getColumnIndex(POST_CITY));
                post.country = res.getString(res.getColumnIndex(POST_COUNTRY));
                post.deadline = res.getString(res.getColumnIndex(POST_DEADLINE));
                post.post_date = res.getString(res.getColumnIndex(POST_DATE));
                post.status = res.getString(res.getColumnIndex(POST_STATUS));
                post.type = res.getString(res.getColumnIndex(POST_TYPE));
                try {
                    // Integer.valueOf throws NumberFormatException for non-numeric text and for
                    // null. So "42" gives 42, while "abc" or "null" gives -1.
                    post.ID = Integer.valueOf(res.getString(res.getColumnIndex(POST_ID)));
                }catch(NumberFormatException e){
                    post.ID = -1;
                }
                // Rows marked -1 are left out, which also hides a row whose stored id is literally
                // "-1".
                if(post.ID != -1) {
                    array_list.add(post);
                }
            }catch (IllegalStateException e){

            }
            // The cursor advances outside the try, so a skipped row cannot stall the loop.
            res.moveToNext();
        }

        res.close();
        db.close();

        return array_list;
    }

    /**
     * Returns the first stored post with this ID, or null when none matches. Like contains, it
     * reads the whole table on each call.
     */
    public Post getPost(int ID) {
        List<Post> posts = getAll();
        for (int i = 0; i < posts.size(); i++) {
            try {
                if (ID == posts.get(i).ID) {
                    return posts.get(i);
                }
            } catch (NullPointerException e) {
            }
        }
        return null;
    }

}
