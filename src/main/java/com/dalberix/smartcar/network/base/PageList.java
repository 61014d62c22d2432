/*
 * Holds one page of a paged list response: the current page, the page count, the total item count
 * and the items. ResponseParser names this class as a wrapper type, so the data field of a paged
 * response can be read into it. setList accepts only an ArrayList, while getList returns a plain
 * List.
 */
package com.dalberix.smartcar.network.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求列表  返回数据对象
 */
public class PageList<T> {
    
    private int curPage;
    private int pageCount;
    private int total;
    private List<T> list;
    
    public int getCurPage() {
        return curPage;
    }
    
    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
    
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
    
    public void setTotal(int total) {
        this.total = total;
    }
    
    public List<T> getList() {
        return list;
    }
    
    public int getPageCount() {
        return pageCount;
    }
    
    public int getTotal() {
        return total;
    }
    
    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
