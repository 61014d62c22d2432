/*
 * Keeps the GNSS fence list current and reports when a location falls inside a fence. A
 * FenceLoader, fed each location, delivers a JSON file whose entries are decoded into GnssFence
 * objects and handed to a FenceTracker. updateFence then asks that tracker whether the point is
 * inside. The enabled flag is set by the caller and cleared whenever isInside is false.
 */
package app.model;

import com.amap.location.support.bean.location.AmapLocation;

import app.geofence.FenceTracker;
import app.geofence.FenceLoader;
import gnss.GnssConfig;
import location.util.FileUtils;
import location.util.LocationFormatter;
import log.Log2;
import threading.LooperHandleApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GnssFenceManager {

	public boolean enabled;
	public GnssFence currentFence;
	public FenceTracker fenceSelector = new FenceTracker(
			"GnssAs");
	public FenceLoader fenceLoader = null;

	public GnssFenceManager(final LooperHandleApi looper) {
		fenceLoader = new FenceLoader("GnssAs",
				FileUtils.getCacheDir() + "/fences/gnss", looper) {
			@Override
			public boolean hasUserDirectory() {
				return GnssConfig.cityMode;
			}

			@Override
			public String getBaseUrl() {
				return GnssConfig.fenceUrl;
			}

			@Override
			public void onFenceFileReady(File file, AmapLocation locationObject) {
				// A missing or empty file leaves the current fence list unchanged.
				if (file == null)
					return;
				String data = FileUtils.readFile(file);
				if (LocationFormatter.isEmpty(data))
					return;
				try {
					JSONArray ja = new JSONArray(data);
					List<GnssFence> fenceList = new ArrayList<GnssFence>();
					for (int idx = 0; idx < ja.length(); idx++) {
						JSONObject jo = (JSONObject) ja.get(idx);
						GnssFence f = GnssFence.parseFence(jo.optString("fence",
								null));
						f.md5Id = jo.optString("md5id", "");
						fenceList.add(f);
					}
					// setFences runs only after every entry has parsed, so any exception logged
					// below keeps the old list.
					fenceSelector.setFences(fenceList);
				} catch (Exception e) {
					Log2.logError(e);
				}
			}
		};
	}
	
	public void setEnabled(boolean e) {
		this.enabled = e;
	}
	
	public GnssFence getCurrentFence() {
		return this.currentFence;
	}
	
	public boolean updateFence(AmapLocation location) {
		if (location == null)
			return false;
		
		fenceLoader.onLocationUpdate(location);
		
		if (fenceSelector.isInside(location.getLongitude(),
				location.getLatitude())) {
			// Returns true only for an inside location while enabled is false; once the caller
			// enables, further inside locations return false.
			if (!enabled) {
				currentFence = (GnssFence) fenceSelector.getCurrentFence();
				return true;
			}
		} else {
			enabled = false;
		}
		return false;
	}

}
