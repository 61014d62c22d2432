/*
 * Wraps a list of CarLendInfo records with one carno string and a total count that is set
 * separately and not computed from the list's size.
 */
package com.dalberix.smartcar.network.entry;

import java.util.List;

public class CarLendListInfo {

    private int total;
    private String carno;
    private List<CarLendInfo> list;

    public int getTotal() {
        return total;
    }

    public String getCarno() {
        return carno;
    }

    public List<CarLendInfo> getList() {
        return list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setList(List<CarLendInfo> list) {
        this.list = list;
    }
}
