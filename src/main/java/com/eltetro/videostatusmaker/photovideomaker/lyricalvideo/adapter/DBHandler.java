/*
 * Keeps local SQLite tables for music tracks, music categories, video entries and video
 * categories, and turns music rows back into jsonData lists. The four tables are made in onCreate
 * and are dropped and remade in onUpgrade when the schema version rises. Inserts bind values by
 * position in the order the CREATE statements list columns, and reads pull columns by index in
 * that same order, so the two must change together. No table declares a key or uniqueness
 * constraint, so the same id can be stored more than once. Static helpers open their own helper
 * instance to count or wipe music rows.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.io.File;
import java.util.ArrayList;

public class DBHandler extends SQLiteOpenHelper {

    /**
     * Database file name; doesDatabaseExist can test it to see whether the file has been created.
     */
    public static String DB_NAME = "y2matedb";
    /**
     * Raising this makes onUpgrade drop every table and its rows before recreating them.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE_MusicList = "tbl_MusicList";
    private static final String MUSIC_musicList_id = "musicList_id";
    private static final String MUSIC_musicList_Name = "musicList_Name";
    private static final String MUSIC_musicList_Url = "musicList_Url";
    private static final String MUSIC_music_chk = "musicList_chk";
    private static final String MUSIC_music_cat_id = "music_cat_id";
    private static final String MUSIC_music_cat_name = "music_cat_name";

    private static final String TABLE_MusicCat = "tbl_MusicCat";


    private static final String TABLE_VideoList = "tbl_VideoList";
    private static final String Video_videoList_id = "videoList_id";
    private static final String Video_videoList_Name = "videoList_Name";
    private static final String Video_videoList_Url = "videoList_Url";
    private static final String Video_videoList_ThumbnailImg = "videoList_ThumbnailImg";
    private static final String Video_vidcat_id = "vidcat_id";
    private static final String Video_vidcat_name = "vidcat_name";
    private static final String Video_vidcat_image = "vidcat_image";
    private static final String Video_videoList_zipurl = "videoList_zipurl";
    private static final String Video_videoList_Date = "videoList_Date";
    private static final String Video_videoList_Width = "videoList_Width";
    private static final String Video_videoList_Height = "videoList_Height";
    private static final String Video_videoList_duration = "duration";
    private static final String Video_videoList_views = "views";
    private static final String Video_videoList_likes = "likes";
    private static final String Video_videoList_isLike = "isLike";
    private static final String Video_videoList_isFavourite = "isFavourite";

    private static final String TABLE_VideoCat = "tbl_VideoCat";

    /**
     * Backing lists for the two read methods. Each read first empties the list it returned last
     * time and then replaces it with a new one, so a caller still holding an earlier result finds
     * it emptied.
     */
    private ArrayList<jsonData> categoryMusicList = new ArrayList<>();
    private ArrayList<jsonData> allMusicList = new ArrayList<>();


    public DBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    /**
     * Checks only that the file exists on disk; a file whose tables are empty still yields true.
     */
    public static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    /**
     * Returns the number of music rows, zero when the table is empty, by counting a cursor over
     * every row. It builds a fresh helper and closes that database afterwards.
     */
    public static int doesTableRowExist(Context context) {

        String countQuery = "SELECT * FROM " + TABLE_MusicList;
        DBHandler dbHandler = new DBHandler(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();

        cursor.close();
        db.close();
        return cnt;


    }

    /**
     * Empties only the music list table; the category and video tables keep their rows.
     */
    public static void deleteAll(Context context) {
        DBHandler dbHandler = new DBHandler(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        db.execSQL("delete from " + TABLE_MusicList);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        String create_tbl_MusicList = "CREATE TABLE " + TABLE_MusicList + " ("
                + MUSIC_musicList_id + " INTEGER ,"
                + MUSIC_musicList_Name + " TEXT,"
                + MUSIC_musicList_Url + " TEXT,"
                + MUSIC_music_chk + " TEXT,"
                + MUSIC_music_cat_id + " INTEGER,"
                + MUSIC_music_cat_name + "  TEXT)";
        sqLiteDatabase.execSQL(create_tbl_MusicList);

        String create_MusicCat = "CREATE TABLE " + TABLE_MusicCat + " ("
                + MUSIC_music_cat_id + "  INTEGER,"
                + MUSIC_music_cat_name + " TEXT)";
        sqLiteDatabase.execSQL(create_MusicCat);


        // The column order here, with likes and views first, is the order Add_DataVideoList binds
        // its values in; moving a column shifts every later value into the wrong column.
        String create_tbl_VideoList = "CREATE TABLE " + TABLE_VideoList + " ("
                + Video_videoList_likes + " INTEGER ,"
                + Video_videoList_views + " INTEGER ,"
                + Video_videoList_isLike + " TEXT ,"
                + Video_videoList_isFavourite + " TEXT ,"

                + Video_videoList_id + " INTEGER ,"
                + Video_videoList_Name + " TEXT,"
                + Video_vidcat_id + " INTEGER,"
                + Video_videoList_zipurl + " TEXT,"
                + Video_videoList_Url + " TEXT,"
                + Video_videoList_Date + "  TEXT,"
                + Video_videoList_Width + "  INTEGER,"
                + Video_videoList_Height + "  INTEGER,"
                + Video_videoList_ThumbnailImg + " TEXT,"
                + Video_videoList_duration + "  INTEGER,"
                + Video_vidcat_name + "  TEXT,"
                + Video_vidcat_image + "  TEXT)";
        sqLiteDatabase.execSQL(create_tbl_VideoList);


        // The category image is declared blob here, while vidcat_image is TEXT in the video list
        // table.
        String create_VideoCat = "CREATE TABLE " + TABLE_VideoCat + " ("
                + Video_vidcat_id + "  INTEGER,"
                + Video_vidcat_name + "  TEXT,"
                + Video_vidcat_image + " blob)";
        sqLiteDatabase.execSQL(create_VideoCat);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Every row in all four tables is lost on upgrade; no data is carried over.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MusicList);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MusicCat);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_VideoList);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_VideoCat);

        onCreate(sqLiteDatabase);
    }

    @SuppressLint("LongLogTag")
    public boolean updateMusicUse(String isMusic, int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MUSIC_music_chk, isMusic);
        // The id is concatenated into the where clause. Every row with that id is updated, and the
        // method returns true when at least one row changed and false when none matched.
        int up = sqLiteDatabase.update(TABLE_MusicList, contentValues, MUSIC_musicList_id + "=" + id, null);
        if (up > 0) {
            return true;
        } else {
            return false;
        }

    }


    @SuppressLint("LongLogTag")
    public boolean Add_Music(int music_id, String music_name, String music_url, int music_cat_id, String
            music_cat_name, String music_chk) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Values bind by column position, so their order must match the CREATE TABLE order: id,
        // name, url, chk, cat id, cat name.
        sqLiteDatabase.execSQL("INSERT INTO " + TABLE_MusicList + " values(?,?,?,?,?,?);",
                new Object[]{music_id, music_name, music_url, music_chk, music_cat_id, music_cat_name});

        // Always true; a failing insert surfaces as an exception from execSQL rather than as a
        // false result.
        return true;
    }

    public void Add_DataVideoList(int str_likes, int str_views, String str_isLike, String str_isFavourite, int str_videoList_id,
                                  String str_videoList_Name, int str_vidcat_id, String str_videoList_zipurl, String str_videoList_Url,
                                  String str_videoList_Date, int str_videoList_Width, int str_videoList_Height,
                                  String str_videoList_ThumbnailImg, int str_videoList_duration,
                                  String str_vidcat_name, String str_vidcat_image
    ) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Sixteen placeholders, one per column, bound in the table's declared order from likes
        // through vidcat_image.
        sqLiteDatabase.execSQL("INSERT INTO " + TABLE_VideoList + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{str_likes, str_views, str_isLike, str_isFavourite, str_videoList_id,
                        str_videoList_Name, str_vidcat_id,
                        str_videoList_zipurl, str_videoList_Url,
                        str_videoList_Date, str_videoList_Width, str_videoList_Height,
                        str_videoList_ThumbnailImg, str_videoList_duration,
                        str_vidcat_name, str_vidcat_image});


    }


    @SuppressLint("LongLogTag")
    public void Add_Language(int cat_id, String cat_name) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Writes to the music category table; the category names that getLanguages returns are
        // read from the music list instead.
        sqLiteDatabase.execSQL("INSERT INTO " + TABLE_MusicCat + " values(?,?);",
                new Object[]{cat_id, cat_name});


    }


    /**
     * Reads music rows whose category name equals the argument, highest category id first, with
     * the name bound as a parameter. An unmatched name gives an empty list. Any exception returns
     * null, including a null id that parseInt rejects.
     */
    @SuppressLint("LongLogTag")
    public ArrayList<jsonData> Get_Data_Video(String str_categoryName) {
        try {
            categoryMusicList.clear();
            categoryMusicList = new ArrayList<>();
            String selectQuery = "SELECT  * FROM " + TABLE_MusicList + " WHERE " + MUSIC_music_cat_name + " = ? ORDER BY " + MUSIC_music_cat_id + " DESC ";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(str_categoryName)});
            if (cursor.moveToFirst()) {
                do {

                    jsonData objDataItem = new jsonData();
                    // Columns are read by index 0 to 5 in the CREATE TABLE order, and the id is
                    // fetched as a string and parsed.
                    objDataItem.setMusicList_id(Integer.parseInt(cursor.getString(0)));
                    objDataItem.setMusicList_Name(cursor.getString(1));
                    objDataItem.setMusicList_Url(cursor.getString(2));
                    objDataItem.setMusic_chk(cursor.getString(3));
                    objDataItem.setMusic_cat_id(cursor.getInt(4));
                    objDataItem.setMusic_cat_name(cursor.getString(5));
                    // Every row loaded here starts with play/pause off.
                    objDataItem.setPlayPause(false);

                    categoryMusicList.add(objDataItem);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return categoryMusicList;
        } catch (Exception e) {
        }
        return null;

    }


    /**
     * Uses the same row mapping as Get_Data_Video over the whole music table, ordered by category
     * id descending, and returns null on any exception.
     */
    @SuppressLint("LongLogTag")
    public ArrayList<jsonData> Get_Data_MusicListAll() {
        try {
            allMusicList.clear();
            allMusicList = new ArrayList<>();
            String selectQuery = "SELECT  * FROM " + TABLE_MusicList + " ORDER BY " + MUSIC_music_cat_id + " DESC ";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {

                    jsonData objDataItem = new jsonData();
                    objDataItem.setMusicList_id(Integer.parseInt(cursor.getString(0)));
                    objDataItem.setMusicList_Name(cursor.getString(1));
                    objDataItem.setMusicList_Url(cursor.getString(2));
                    objDataItem.setMusic_chk(cursor.getString(3));
                    objDataItem.setMusic_cat_id(cursor.getInt(4));
                    objDataItem.setMusic_cat_name(cursor.getString(5));
                    objDataItem.setPlayPause(false);

                    allMusicList.add(objDataItem);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return allMusicList;

        } catch (Exception e) {
        }
        return null;

    }


    /**
     * Deletes the rows of the music list and music category tables. Both video tables and the
     * schema stay, and the database is left open.
     */
    public void clearDatabase() {
        String clearDBQuery = "DELETE FROM " + TABLE_MusicList;
        String clearDBQuery1 = "DELETE FROM " + TABLE_MusicCat;
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL(clearDBQuery);
        sqLiteDatabase.execSQL(clearDBQuery1);

    }

    @SuppressLint("LongLogTag")
    public ArrayList<String> getLanguages() {
        ArrayList<String> arrayList_Languages = new ArrayList<>();
        try {
            // Grouping by category name gives one row per distinct name; SQLite takes the other
            // columns from one row of each group and orders the groups by that row's category id.
            // Example: "Rock" rows with id 2 and "Pop" rows with id 1 give ["Pop", "Rock"].
            final String FIND_Languages_QUERY = "SELECT * FROM " + TABLE_MusicList + " GROUP BY " + MUSIC_music_cat_name + " ORDER BY " + MUSIC_music_cat_id;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(FIND_Languages_QUERY, null);


            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column 5 is the category name, and appending "" turns a null into the text
                    // "null".
                    arrayList_Languages.add(cursor.getString(5) + "");

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
        }

        // On any exception the names gathered so far are returned, possibly an empty list, never
        // null.
        return arrayList_Languages;
    }


}
