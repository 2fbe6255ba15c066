/*
 * Opens the app database tabCab.db at schema version 3 and creates the tags, SafeAssure contacts,
 * recent and bookings tables when it is first made. An upgrade from any older version only tries
 * to add the serverTime column to the bookings table. createTable builds CREATE TABLE statements
 * from column descriptors.
 */
package com.quasavio.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper
{

	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "tabCab.db";

	public MySQLiteHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		database.execSQL(TagsTable.createSQLiteTable());
		database.execSQL(SafeAssureContactsTable.createSQLiteTable());
		database.execSQL(RecentTable.createSQLiteTable());
		database.execSQL(BookingTable.createSQLiteTable());
	}

	@SuppressLint("NewApi")
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		super.onDowngrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		try
		{
			// If the column already exists the statement fails and the exception is swallowed, so
			// the upgrade leaves the table unchanged.
			db.execSQL("ALTER TABLE "
					+ BookingTable.TABLE_NAME
					+ " ADD COLUMN "
					+ BookingTable.SERVER_TIME+ " "
					+ TableCreater.textDataType);
		}
		catch (Exception e)
		{
		}
	}

	public static String createTable(String tableName,
			TableCreater[] tableCreator)
	{

		String s = null;
		// With one descriptor or none the method returns null, and otherwise the first descriptor
		// becomes the autoincrement primary key. For example, (Id, a text) on table T gives
		// "create table T(Id integer primary key autoincrement, a text  );".
		if (tableCreator.length > 1)
		{
			String CREATE_TABLE = "create table ";
			s = CREATE_TABLE.concat(
					tableName + "(" + tableCreator[0].parameterName
							+ " integer primary key autoincrement, ");
			for (int i = 1; i < tableCreator.length; i++)
			{
				if (i == tableCreator.length - 1)
					s = s.concat(tableCreator[i].parameterName + " "
							+ tableCreator[i].dataType + "  );");
				else
					s = s.concat(tableCreator[i].parameterName + " "
							+ tableCreator[i].dataType + " , ");
			}
		}
		return s;
	}

}
