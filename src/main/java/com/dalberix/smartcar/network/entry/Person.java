/*
 * Holds a person's name and logo id, plus a sort key used to order people. The constructor derives
 * that key from the name through PinyinUtil.getPinyinInitial, so sorting a list of Person with
 * Collections.sort follows those pinyin initials.
 */
package com.dalberix.smartcar.network.entry;

import app.util.PinyinUtil;

import java.io.Serializable;

/**
 *
 * 用户信息，按名字的拼音排序
 */
public class Person implements Comparable<Person>,Serializable{
	private String name;
	private String logo_id;
	private String pinyin;

	@Override
	public int compareTo(Person another) {
		// String.compareTo is case-sensitive and compares char codes, so the order follows
		// whatever text getPinyinInitial produced.
		return getPinyin().compareTo(another.getPinyin());
	}

	public Person(String name,String logo_id){
		this.name=name;
		this.logo_id=logo_id;
		setPinyin(PinyinUtil.getPinyinInitial(name));
	}

	public String getLogo_id() {
		return logo_id;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setLogo_id(String logo_id) {
		this.logo_id = logo_id;
	}

	/**
	 * Changing the name leaves pinyin untouched; call setPinyin as well to keep the sort order in
	 * step with the new name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
