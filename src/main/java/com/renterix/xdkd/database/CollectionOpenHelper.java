/*
 * Keeps book records in a single SQLite table, with one row per text id, and gives the rest of the
 * app read and write access to it. Every write uses CONFLICT_REPLACE, so writing an id that
 * already exists swaps out the whole row rather than adding a second one. The read methods each
 * run one query, walk the cursor from the first row to the last and close it in a finally block.
 * queryAllBean rebuilds full beans using exactly the column mapping that insert(bean) wrote.
 * queryAllPrices turns the text price column into floats for summing.
 */
package com.renterix.xdkd.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renterix.xdkd.bean.CollectionInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CollectionOpenHelper extends SQLiteOpenHelper {

    /**
     * The helper creates or opens this file the first time a database is requested; onCreate only
     * runs when the file has no schema yet.
     */
    private static final String DB_NAME = "collection.db";

    private static final int DB_VERSION = 1;

    /**
     * Ids are stored as TEXT, so ascending order is lexicographic: "10" sorts before "9".
     * queryAllId and queryAllBean use this order, while queryAllPrices passes no order.
     */
    String sortOrder = CollectionTable.COLUNMN_NAME_ID + " ASC";

    public CollectionOpenHelper(Context context) {
        // The null factory means default cursors are used. No database is opened here; that waits
        // for the first getWritableDatabase or getReadableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, including price and pages, so numbers come back as strings and
        // queryAllPrices has to parse them itself. The id primary key allows at most one row per
        // id, and the CONFLICT_REPLACE inserts rely on that.
        db.execSQL("CREATE TABLE " + CollectionTable.TABLE_NAME + " ("
                + CollectionTable.COLUNMN_NAME_ID + " TEXT PRIMARY KEY,"
                + CollectionTable.COLUNMN_TITLE + " TEXT,"
                + CollectionTable.COLUNMN_AUTHOR + " TEXT,"
                + CollectionTable.COLUNMN_TRANSLATOR + " TEXT,"
                + CollectionTable.COLUNMN_SORT + " TEXT,"
                + CollectionTable.COLUNMN_PRICE + " TEXT,"
                + CollectionTable.COLUNMN_PUBLISHER + " TEXT,"
                + CollectionTable.COLUNMN_PUBDATE + " TEXT,"
                + CollectionTable.COLUNMN_PAGES + " TEXT,"
                + CollectionTable.COLUNMN_ISBN13 + " TEXT,"
                + CollectionTable.COLUNMN_IMAGE_LAGE + " TEXT,"
                + CollectionTable.COLUNMN_IMAGE + " TEXT,"
                + CollectionTable.COLUNMN_SUMMARY + " TEXT" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Writes a row that has only the id set. If a row with this id already exists,
     * CONFLICT_REPLACE deletes it and inserts the new one, so all of its other columns end up
     * null.
     */
    public void insertId(String id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CollectionTable.COLUNMN_NAME_ID, id);
        db.insertWithOnConflict(CollectionTable.TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Each bean gets its own insert call with no surrounding transaction, so an exception partway
     * through the list leaves the earlier rows already written.
     */
    public void insert(List<CollectionInfoBean> list) {
        for (CollectionInfoBean bean : list) {
            insert(bean);
        }
    }

    /**
     * Writes every column from the bean and fully replaces any existing row with the same id.
     */
    public void insert(CollectionInfoBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CollectionTable.COLUNMN_NAME_ID, bean.getId());
        values.put(CollectionTable.COLUNMN_TITLE, bean.getTitle());
        values.put(CollectionTable.COLUNMN_AUTHOR, bean.getAuthor());
        values.put(CollectionTable.COLUNMN_TRANSLATOR, bean.getTranslator());
        // The bean's tags go into the "sort" column. queryAllBean reads them back through setTags,
        // and the statistics code parses that text as a JSON array of Tag.
        values.put(CollectionTable.COLUNMN_SORT, bean.getTags());
        values.put(CollectionTable.COLUNMN_PRICE, bean.getPrice());
        values.put(CollectionTable.COLUNMN_PUBLISHER, bean.getPublisher());
        values.put(CollectionTable.COLUNMN_PUBDATE, bean.getPubdate());
        values.put(CollectionTable.COLUNMN_PAGES, bean.getPages());
        values.put(CollectionTable.COLUNMN_ISBN13, bean.getIsbn13());
        values.put(CollectionTable.COLUNMN_IMAGE, bean.getImage());
        // getImages is stored under image_large and getImage under image, and queryAllBean
        // reverses exactly this pairing.
        values.put(CollectionTable.COLUNMN_IMAGE_LAGE, bean.getImages());
        values.put(CollectionTable.COLUNMN_SUMMARY, bean.getSummary());
        db.insertWithOnConflict(CollectionTable.TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteById(String id) {
        SQLiteDatabase db = getWritableDatabase();
        // The id is passed as a bound argument. An id with no matching row deletes nothing and
        // raises no error.
        db.delete(CollectionTable.TABLE_NAME, CollectionTable.COLUNMN_NAME_ID + "=?", new String[]{id});
    }

    /**
     * Returns every id in sortOrder; an empty table gives an empty list.
     */
    public List<String> queryAllId() {
        SQLiteDatabase db = getReadableDatabase();
        List<String> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(CollectionTable.TABLE_NAME, new String[]{CollectionTable.COLUNMN_NAME_ID},
                    null, null, null, null, sortOrder);
            // moveToFirst returns false on an empty cursor, so the do-while body never runs when
            // there are zero rows.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_NAME_ID));
                    ids.add(id);
                } while (cursor.moveToNext());
            }
        } finally {
            // Runs even if reading a row throws, so the cursor is always released.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return ids;
    }

    /**
     * Returns one float for each row whose price is non-empty, in no defined order. Rows with a
     * null or empty price are skipped, so the list can be shorter than the row count.
     */
    public List<Float> queryAllPrices() {
        SQLiteDatabase db = getReadableDatabase();
        List<Float> prices = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(CollectionTable.TABLE_NAME, new String[]{CollectionTable.COLUNMN_PRICE},
                    null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String price = cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_PRICE));
                    if (!TextUtils.isEmpty(price)) {
                        // Worked example: "12.50元" becomes "12.50" and then 12.5. A value that is
                        // still not a number after the removal makes parseFloat throw
                        // NumberFormatException; the finally block closes the cursor and the
                        // exception leaves this method.
                        price = price.replace("元", "");
                        prices.add(Float.parseFloat(price));
                    }

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return prices;
    }

    /**
     * Builds one bean per row from all thirteen columns, in id order. A null column comes back as
     * a null field through getString.
     */
    public List<CollectionInfoBean> queryAllBean() {
        SQLiteDatabase db = getReadableDatabase();
        List<CollectionInfoBean> collections = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(CollectionTable.TABLE_NAME,
                    new String[]{CollectionTable.COLUNMN_NAME_ID,
                            CollectionTable.COLUNMN_TITLE,
                            CollectionTable.COLUNMN_AUTHOR,
                            CollectionTable.COLUNMN_TRANSLATOR,
                            CollectionTable.COLUNMN_SORT,
                            CollectionTable.COLUNMN_PRICE,
                            CollectionTable.COLUNMN_PUBLISHER,
                            CollectionTable.COLUNMN_PUBDATE,
                            CollectionTable.COLUNMN_PAGES,
                            CollectionTable.COLUNMN_ISBN13,
                            CollectionTable.COLUNMN_IMAGE,
                            CollectionTable.COLUNMN_IMAGE_LAGE,
                            CollectionTable.COLUNMN_SUMMARY},
                    null, null, null, null, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CollectionInfoBean collection = new CollectionInfoBean();
                    collection.setId(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_NAME_ID)));
                    collection.setTitle(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_TITLE)));
                    collection.setAuthor(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_AUTHOR)));
                    collection.setTranslator(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_TRANSLATOR)));
                    collection.setTags(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_SORT)));
                    collection.setPrice(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_PRICE)));
                    collection.setPublisher(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_PUBLISHER)));
                    collection.setPubdate(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_PUBDATE)));
                    collection.setPages(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_PAGES)));
                    collection.setIsbn13(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_ISBN13)));
                    collection.setImage(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_IMAGE)));
                    collection.setImages(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_IMAGE_LAGE)));
                    collection.setSummary(cursor.getString(cursor.getColumnIndex(CollectionTable.COLUNMN_SUMMARY)));
                    collections.add(collection);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return collections;
    }

    /**
     * Holds the table and column names shared by the schema and every query. Renaming a column
     * here does not rename it in a database file that already exists, because the schema is only
     * written by onCreate.
     */
    private static class CollectionTable {
        private static final String TABLE_NAME = "book_info";
        private static final String COLUNMN_NAME_ID = "id";
        private static final String COLUNMN_TITLE = "title";
        private static final String COLUNMN_AUTHOR = "author";
        private static final String COLUNMN_TRANSLATOR = "translator";
        private static final String COLUNMN_SORT = "sort";
        private static final String COLUNMN_PRICE = "price";
        private static final String COLUNMN_PUBLISHER = "publisher";
        private static final String COLUNMN_PUBDATE = "pubdate";
        private static final String COLUNMN_PAGES = "pages";
        private static final String COLUNMN_ISBN13 = "isbn13";
        private static final String COLUNMN_IMAGE = "image";
        private static final String COLUNMN_IMAGE_LAGE = "image_large";
        private static final String COLUNMN_SUMMARY = "summary";
    }
}
