package com.pridavel.app.city.json;

import java.util.List;

/**
 * Payload wrapper; itemlist carries the province entries of the tree.
 */
public class Data {

	public List<ItemList> itemlist;

}
