package com.app.gnss.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The access points and cells of one offline-data answer. The server sends JSON:
 * {"ap":[[id,lat,lng,acc,conf],...],"cl":[...]}, positions in millionths of a degree.
 */
public class ScanResult {
    public final List<ScanRecord> aps = new ArrayList<>();
    public final List<ScanRecord> cells = new ArrayList<>();

    public static ScanResult parse(String json) throws org.json.JSONException {
        JSONObject o = new JSONObject(json);
        ScanResult result = new ScanResult();
        read(o.optJSONArray("ap"), result.aps);
        read(o.optJSONArray("cl"), result.cells);
        return result;
    }

    private static void read(JSONArray rows, List<ScanRecord> into) throws org.json.JSONException {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONArray r = rows.getJSONArray(i);
            into.add(new ScanRecord(r.getLong(0), r.getInt(1), r.getInt(2), (float) r.getDouble(3), (short) r.getInt(4)));
        }
    }

    public int getApCount() {
        return aps.size();
    }

    public ScanRecord getAp(int i) {
        return aps.get(i);
    }

    public int getCellCount() {
        return cells.size();
    }

    public ScanRecord getCell(int i) {
        return cells.get(i);
    }
}
