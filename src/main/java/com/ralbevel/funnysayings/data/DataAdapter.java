/*
 * Reads quotes from a SQLite database managed by DataBaseHelper and writes their liked flag.
 * Callers chain createDatabase() and open(), both returning this, before any query, because the
 * queries use mDb and only open() assigns it. Both read methods turn matching rows into Quote
 * objects, dropping any row whose text hits a fixed substring filter, and favQuote runs an UPDATE
 * and then closes mDb.
 */
package com.ralbevel.funnysayings.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralbevel.funnysayings.model.Quote;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataAdapter {

	protected static final String TAG = "DataAdapter";

	private final Context mContext;
	private SQLiteDatabase mDb;
	private DataBaseHelper mDbHelper;

	public DataAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext);
	}

	/**
	 * An IOException from the helper is logged and rethrown as an Error, so callers catching
	 * Exception will not stop it.
	 */
	public DataAdapter createDatabase() throws SQLException {
		try {
			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public DataAdapter open() throws SQLException {
		try {
			mDbHelper.openDataBase();
			mDbHelper.close();
			// mDb is the handle that every query and favQuote use, taken from the helper after its
			// own open and close.
			mDb = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
			// Rethrown after logging so the caller still sees the failure.
			throw mSQLException;
		}
		return this;

	}

	public void close() {
		mDbHelper.close();
	}
	
	public List<Quote> getQuotesFromCategory( int CatId )
	{
		List<Quote> list = new ArrayList<Quote>();		
		// The category id is appended as an int, so CatId 3 gives "SELECT * FROM quotes WHERE
		// category_id =3".
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + Quote.TABLE_QUOTES + " WHERE " + Quote.QUOTES_CATEGORY_ID  + " =" + CatId , null);
		// moveToFirst is false when no row matches, so the method returns an empty list.
		if ( cursor.moveToFirst() )
		{
            do 
            {            	
            	String quote =  cursor.getString( cursor.getColumnIndex(Quote.QUOTES_QUOTE));
      			// Matching is by substring on the lowercased text, so "died" and "diet" are both
      			// dropped by "die", and any quote containing "*" is dropped too.
      			if ( !quote.toLowerCase().contains("fuc") &&
            			!quote.toLowerCase().contains("drink") &&
            			!quote.toLowerCase().contains("hate") &&
            			!quote.toLowerCase().contains("sex") &&
            			!quote.toLowerCase().contains("dead") &&
            			!quote.toLowerCase().contains("die") &&
            			!quote.toLowerCase().contains("drunk") &&
            			!quote.toLowerCase().contains("kill") &&
            			!quote.toLowerCase().contains("death") &&
            			!quote.toLowerCase().contains("abortion") && 
            			!quote.toLowerCase().contains("shit") && 
            			!quote.contains("SHIT") &&
            			!quote.contains("*") &&
            			!quote.toLowerCase().contains("vodka")
            			) { 
	            	Quote mQuote = new Quote();
	            	mQuote.Quote = quote;
	            	mQuote.Like = cursor.getInt(cursor.getColumnIndex(Quote.QUOTES_IS_LIKED));
	                mQuote.Id = cursor.getInt( cursor.getColumnIndex(Quote.QUOTES_ID));	            	
	                list.add(mQuote);
            	}
            	
            } while ( cursor.moveToNext() );
			
		}
		// The cursor is closed before returning, so the list holds copies of the values, not live
		// rows.
		cursor.close();
		return list;
	}
	
	public List<Quote> getAllFavoritedQuotes( int CatId )
	{
		List<Quote> list = new ArrayList<Quote>();		
		// Same as getQuotesFromCategory but only rows whose liked column is 1.
		Cursor cursor = mDb.rawQuery("SELECT * FROM " + Quote.TABLE_QUOTES + " WHERE " + Quote.QUOTES_CATEGORY_ID  + " =" + CatId + " AND " + Quote.QUOTES_IS_LIKED + "=1", null);
		if ( cursor.moveToFirst() )
		{
            do 
            {            	
            	String quote =  cursor.getString( cursor.getColumnIndex(Quote.QUOTES_QUOTE));
      			// Same filter as getQuotesFromCategory, so a liked quote can still be left out.
      			if ( !quote.toLowerCase().contains("fuc") &&
            			!quote.toLowerCase().contains("drink") &&
            			!quote.toLowerCase().contains("hate") &&
            			!quote.toLowerCase().contains("sex") &&
            			!quote.toLowerCase().contains("dead") &&
            			!quote.toLowerCase().contains("die") &&
            			!quote.toLowerCase().contains("drunk") &&
            			!quote.toLowerCase().contains("kill") &&
            			!quote.toLowerCase().contains("death") &&
            			!quote.toLowerCase().contains("abortion") && 
            			!quote.toLowerCase().contains("shit") && 
            			!quote.contains("SHIT") &&
            			!quote.contains("*") &&
            			!quote.toLowerCase().contains("vodka")
            			) { 
	            	Quote mQuote = new Quote();
	            	mQuote.Quote = quote;
	            	mQuote.Like = cursor.getInt(cursor.getColumnIndex(Quote.QUOTES_IS_LIKED));
	                mQuote.Id = cursor.getInt( cursor.getColumnIndex(Quote.QUOTES_ID));	            	
	                list.add(mQuote);
            	}
            	
            } while ( cursor.moveToNext() );
			
		}
		cursor.close();
		return list;
	}
	
	public boolean favQuote( int quoteId, int liked )
	{
		// Reopens through open() when a previous favQuote call has closed mDb.
		if ( !mDb.isOpen() )
			this.open();
		// liked and quoteId are written as given, so (42, 1) gives "UPDATE quotes SET liked = 1
		// WHERE _id = 42".
		String SQL = "UPDATE " + Quote.TABLE_QUOTES + " SET " + Quote.QUOTES_IS_LIKED + " = " + liked + " WHERE " + Quote.QUOTES_ID + " = " + quoteId;
		mDb.execSQL(SQL);
		mDb.close();
		// Returns true whenever execSQL does not throw, even if no row has that id.
		return true;
	}
}
