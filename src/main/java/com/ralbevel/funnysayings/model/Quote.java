/*
 * Holds column names for the quotes table and a mutable record of one row, whose public fields
 * DataAdapter fills with Id, Quote and Like.
 */
package com.ralbevel.funnysayings.model;

public class Quote {

	public static final String TABLE_QUOTES = "quotes";

	public static final String QUOTES_ID = "_id";
	public static final String QUOTES_CATEGORY_ID = "category_id";
	public static final String QUOTES_QUOTE = "quote";
	public static final String QUOTES_UTP = "utp";
	public static final String QUOTES_IS_LIKED = "liked";

	public int Id;

	public String CatId;

	public String Utp;

	public String Quote;

	/**
	 * Holds the value of the liked column, 1 when favorited.
	 */
	public int Like;

	public Quote(String string) {
		Quote = string;
	}

	public Quote() {

	}

}
