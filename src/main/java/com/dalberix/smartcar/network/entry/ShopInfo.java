/*
 * Holds an error code and three independent lists of GoodsInfo, one each for good, hot and recent
 * products. Each list is stored and returned by reference, so changes made through a getter's
 * result show up in this object, and any list never set stays null.
 */
package com.dalberix.smartcar.network.entry;

import java.util.List;

/**
 *
 * 商城数据
 */
public class ShopInfo {
	/**
	 * error_code reads 0 when it was never set, the same as an explicit 0.
	 */
	private int error_code;
	private List<GoodsInfo> good_products;
	private List<GoodsInfo> hot_products;
	private List<GoodsInfo> recently_products;

	public int getError_code() {
		return error_code;
	}

	public List<GoodsInfo> getGood_products() {
		return good_products;
	}

	public List<GoodsInfo> getHot_products() {
		return hot_products;
	}

	public List<GoodsInfo> getRecently_products() {
		return recently_products;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public void setGood_products(List<GoodsInfo> good_products) {
		this.good_products = good_products;
	}

	public void setHot_products(List<GoodsInfo> hot_products) {
		this.hot_products = hot_products;
	}

	public void setRecently_products(List<GoodsInfo> recently_products) {
		this.recently_products = recently_products;
	}

}
