package com.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's second key/value store: one SQLite table of rows (id, key, value), where the id is
 * chosen by the caller (1 LANGUAGE, 2 TAB_MILES, 3 CORPCODE, 4 CORPPASS, 10
 * freecharge_access_token). Column names come from the callers; values are bound as parameters.
 */
public class preferences extends SQLiteOpenHelper
{
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "preferences.db";
	private static final String TABLE_NAME = "preferences";
	private static final String ID = "id";
	private static final String KEY = "key";
	private static final String VALUE = "value";

	public preferences(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table " + TABLE_NAME + "(\"" + ID + "\" integer primary key, \"" + KEY + "\" text, \""
				+ VALUE + "\" text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * Returns one list per matching row holding the value of column, e.g. select("value", "key",
	 * "LANGUAGE", null, null) gives [["en"]], or [] when no row matches.
	 */
	public ArrayList<ArrayList<String>> select(String column, String whereColumn, String whereValue,
			String orderBy, String limit)
	{
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { quote(column) }, quote(whereColumn) + " = ?",
				new String[] { whereValue }, null, null, orderBy, limit);
		while (cursor.moveToNext())
		{
			ArrayList<String> row = new ArrayList<String>();
			for (int i = 0; i < cursor.getColumnCount(); i++)
			{
				row.add(cursor.getString(i));
			}
			rows.add(row);
		}
		cursor.close();
		close();
		return rows;
	}

	/**
	 * Adds the row; an id already in use leaves the table as it was.
	 */
	public void insert(int id, String key, String value)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(ID, id);
		contentValues.put(KEY, key);
		contentValues.put(VALUE, value);
		getWritableDatabase().insert(TABLE_NAME, null, contentValues);
		close();
	}

	/**
	 * Sets column to value in every row where whereColumn equals whereValue.
	 */
	public void update(String column, String value, String whereColumn, String whereValue)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(column, value);
		getWritableDatabase().update(TABLE_NAME, contentValues, quote(whereColumn) + " = ?",
				new String[] { whereValue });
		close();
	}

	/**
	 * Removes every row where column equals value, e.g. delete("id", "3").
	 */
	public void delete(String column, String value)
	{
		getWritableDatabase().delete(TABLE_NAME, quote(column) + " = ?", new String[] { value });
		close();
	}

	private static String quote(String column)
	{
		return "\"" + column + "\"";
	}
}
