/*
 * Holds a named rectangular fence with a type, two numeric parameters, an active flag and an id,
 * and builds one from a Base64 string of comma-separated fields.
 */
package app.model;

import android.util.Base64;
import app.geofence.RectBounds;
import location.util.LocationFormatter;
import log.Log2;

public class GnssFence extends RectBounds {
	public String name = "";
	public int type = 0;
	public double params[];
	public boolean active;
	public String md5Id = "";

	public GnssFence(String name, int type, double minx, double maxx,
			double miny, double maxy, double params[], int active) {
		// The superclass takes bounds as min x, min y, max x, max y, unlike this constructor's min
		// x, max x, min y, max y order.
		super(minx, miny, maxx, maxy);
		this.name = name;
		this.type = type;
		this.params = params;
		this.active = active == 1;
	}

	public static GnssFence parseFence(String content) {
		if (LocationFormatter.isEmpty(content))
			return null;
		try {
			// decoded content: name, type, four bounds, two parameters and an
			// optional active flag, separated by commas
			byte[] fenceContent = Base64.decode(content, 2);
			String[] tokens = new String(fenceContent).split(",");
			// Fewer than eight fields, empty input or any parse error yields null; errors are
			// logged.
			if (tokens.length >= 8) {
				String fenceName = tokens[0].trim();
				int idx = Integer.parseInt(tokens[1].trim());
				double minx = Double.parseDouble(tokens[2].trim());
				double miny = Double.parseDouble(tokens[3].trim());
				double maxx = Double.parseDouble(tokens[4].trim());
				double maxy = Double.parseDouble(tokens[5].trim());
				double[] par = new double[] { -0.75, 30 };
				par[0] = Double.parseDouble(tokens[6].trim());
				par[1] = Double.parseDouble(tokens[7].trim());
				int act = 0;
				// A missing ninth field leaves the fence inactive.
				if (tokens.length >= 9)
					act = Integer.parseInt(tokens[8].trim());
				return new GnssFence(fenceName, idx, minx, maxx, miny, maxy, par, act);
			}
		} catch (Exception e) {
			Log2.error("gnssalgo", "getLocationFenceFromString" + e.toString());
		}
		return null;
	}

}
