/*
 * Pairs a list of integer ids with an int type; the list is kept by reference and is null until
 * set, while type reads 0.
 */
package com.dalberix.smartcar.network.entry;

import java.util.List;

public class Other {
	private List<Integer> article_id;
	private int type;
	public List<Integer> getArticle_id() {
		return article_id;
	}
	public int getType() {
		return type;
	}
	public void setArticle_id(List<Integer> article_id) {
		this.article_id = article_id;
	}
	public void setType(int type) {
		this.type = type;
	}

}
