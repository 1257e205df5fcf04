/*
 * Stores FacebookData rows in one SQLite table, userinfo, and maps rows back into FacebookData
 * objects. Rows are added one at a time and read as three lists (all rows, favourites, rows
 * created today), each ordered by sorting_id descending. They are updated by id, cleared as a
 * whole and checked for existence by id. The favourite flag is the fvrtid text column, which
 * CustomAdapter sets to "1" or "0". Each call opens the database through the SQLiteOpenHelper
 * getters, and only addUserInfo closes it afterwards.
 */
package com.ValbeRen.Khawatr.sqlite;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ValbeRen.Khawatr.models.FacebookData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Name
	private static final String DATABASE_NAME = "khwaterMenHyati";

	// User info table name
	private static final String TABLE_USER_INFO = "userinfo";

	// FacebookData Table Columns names
	private static final String KEY_PICTURE = "picture";
	/**
	 * The id column is the key that updateUserInfo and isRecordAlreadyExist match rows on.
	 */
	private static final String KEY_ID = "id";
	private static final String KEY_CREATED_TIME = "created_time";
	private static final String KEY_FVRT_ID = "fvrtid";
	/**
	 * Every list query orders by this column descending, so rows with higher sorting ids come
	 * first.
	 */
	private static final String SORTING_ID = "sorting_id";

	// Database Version
	private static final int DATABASE_VERSION = 1;

	public DatabaseHandler(Context context) {
		// Raising DATABASE_VERSION makes the helper call onUpgrade, which drops the table and with
		// it every stored favourite flag.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_USER_INFO + "("
				+ KEY_ID + " PRIMARY KEY,TEXT," + KEY_PICTURE + " TEXT,"
				+ KEY_CREATED_TIME + " TEXT," + SORTING_ID + " INTEGER ,"
				+ KEY_FVRT_ID + " TEXT" + ")";
		// Runs only when the database file is first created; later schema changes go through
		// onUpgrade.
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_INFO);

		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new userinfo
	public void addUserInfo(FacebookData facebookData) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_PICTURE, facebookData.getPicture());
		values.put(KEY_CREATED_TIME, facebookData.getCreatedTime());
		values.put(KEY_ID, facebookData.getId());
		values.put(KEY_FVRT_ID, facebookData.getFvrtID()); // fvrt_id
		values.put(SORTING_ID, facebookData.getSortingId()); // sorting_id
		// db.insert returns -1 on failure instead of throwing, and that result is discarded here.
		db.insert(TABLE_USER_INFO, null, values);
		db.close(); // Closing database connection
	}

	// Getting All userinfo
	public List<FacebookData> getAllUserInfo() {
		List<FacebookData> FacebookDataList = new ArrayList<FacebookData>();

		String selectQuery = "SELECT  * FROM " + TABLE_USER_INFO
				+ " ORDER BY " + SORTING_ID + " DESC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				FacebookData facebookData = new FacebookData();

				facebookData.setId(cursor.getString(cursor.getColumnIndex(KEY_ID))); 
				facebookData.setPicture(cursor.getString(cursor.getColumnIndex(KEY_PICTURE)));
				facebookData.setCreatedTime(cursor.getString(cursor.getColumnIndex(KEY_CREATED_TIME)));
				facebookData.setFvrtID(cursor.getString(cursor.getColumnIndex(KEY_FVRT_ID)));
				// sorting_id is read back as a string and parsed; a stored 42 comes back as "42"
				// and then as 42.
				facebookData.setSortingId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(SORTING_ID))));
				FacebookDataList.add(facebookData);
			} while (cursor.moveToNext());

		}
		cursor.close();
		return FacebookDataList;
	}
	
	
	// Getting favorite userinfo
		public List<FacebookData> getAllUserFvrtInfo() {
			List<FacebookData> FacebookDataList = new ArrayList<FacebookData>();
			
			// The column has TEXT affinity, so SQLite converts the literal 1 to text for the
			// comparison and it matches rows stored as "1".
			String selectQuery = "SELECT * FROM " + TABLE_USER_INFO +" where "+KEY_FVRT_ID+" = 1"
					+ " ORDER BY " + SORTING_ID + " DESC";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					FacebookData facebookData = new FacebookData();

					facebookData.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
					facebookData.setPicture(cursor.getString(cursor.getColumnIndex(KEY_PICTURE)));
					facebookData.setCreatedTime(cursor.getString(cursor.getColumnIndex(KEY_CREATED_TIME)));
					facebookData.setFvrtID(cursor.getString(cursor.getColumnIndex(KEY_FVRT_ID)));
					facebookData.setSortingId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(SORTING_ID))));
					FacebookDataList.add(facebookData);
				} while (cursor.moveToNext());

			}
			cursor.close();
			return FacebookDataList;
		}
		
		@SuppressLint("SimpleDateFormat")
		public List<FacebookData> getNewUserInfo() {
			
			// Matches only rows whose created_time equals today's date in the device's time zone
			// as yyyy-MM-dd with no time part; a value that includes a time of day never matches.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDate = "";
			try {
				currentDate = sdf.format(new Date());
			} catch (Exception e) {
				e.printStackTrace();
			}
			List<FacebookData> FacebookDataList = new ArrayList<FacebookData>();
			String selectQuery = "SELECT * FROM " + TABLE_USER_INFO +" where "+KEY_CREATED_TIME+" = '"+currentDate+"'" + " ORDER BY " + SORTING_ID + " DESC";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					FacebookData facebookData = new FacebookData();

					facebookData.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
					facebookData.setPicture(cursor.getString(cursor.getColumnIndex(KEY_PICTURE)));
					facebookData.setCreatedTime(cursor.getString(cursor.getColumnIndex(KEY_CREATED_TIME)));
					facebookData.setFvrtID(cursor.getString(cursor.getColumnIndex(KEY_FVRT_ID)));
					facebookData.setSortingId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(SORTING_ID))));
					FacebookDataList.add(facebookData);
				} while (cursor.moveToNext());

			}
			cursor.close();
			return FacebookDataList;
		}
		
		
	// Updating single record
	public int updateUserInfo(FacebookData facebookData) {
		// Every column except id is overwritten from the object, and id selects the row. The
		// return value is the number of rows changed, 0 when no row has that id.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_PICTURE, facebookData.getPicture());
		values.put(KEY_CREATED_TIME, facebookData.getCreatedTime());
		values.put(KEY_FVRT_ID, facebookData.getFvrtID());
		values.put(SORTING_ID, facebookData.getSortingId());

		// updating row
		return db.update(TABLE_USER_INFO, values, KEY_ID + " = ?",
				new String[] { String.valueOf(facebookData.getId()) });
	}

	// delete all userinfo
	public void deleteUserInfo() {
		// Removes every row but keeps the table, so later inserts need no onCreate.
		String selectQuery = "DELETE  FROM " + TABLE_USER_INFO;
		this.getWritableDatabase().execSQL(selectQuery);
	}

	public boolean isRecordAlreadyExist(String fieldValue) {
		// The id is bound as a query argument. Any matching row makes the result true, and the
		// cursor is closed on both return paths.
		SQLiteDatabase sqldb = this.getReadableDatabase();
		String Query = "Select * from " + TABLE_USER_INFO + " where " + KEY_ID
				+ " = ?";
		Cursor cursor = sqldb.rawQuery(Query, new String[] { String.valueOf(fieldValue) });
		if (cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}
	
}
