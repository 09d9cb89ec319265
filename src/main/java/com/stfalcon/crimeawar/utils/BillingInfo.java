/*
 * Holds a product's display price string, numeric price and currency. getEmptyObj returns one
 * shared placeholder with empty strings and a zero price.
 */
package com.stfalcon.crimeawar.utils;

public class BillingInfo {
	
	public String priceString;
	public String currency;
	public float price;
	
	private static BillingInfo empty = new BillingInfo("", 0, "");
		
	public BillingInfo(String priceString, float price, String currency) {
		this.priceString = priceString;
		this.price = price;
		this.currency = currency;
	}
	
	public static BillingInfo getEmptyObj(){
		return empty;
	}
}
