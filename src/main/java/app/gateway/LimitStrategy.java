/*
 * Holds one URL key's server-sent rate limit: daily time windows, an expiry in hours and a minimum
 * interval between passes. The raw header strings are kept as fields, turned into numbers by
 * parseConfig, and persisted as JSON under GATEWAY_STRATEGY_ plus the key. update sets the
 * strings, stamps the clock, parses and saves; loadFromSettings resets, reads back and parses.
 * Callers ask getValidityWaitMillis and getIntervalWaitMillis how long to wait and record each
 * pass with setLastPassTime.
 */
package app.gateway;

import app.device.AppContext;
import location.util.LocationFormatter;
import log.Log2;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LimitStrategy {

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    public String timeRanges;

    public String expireHours;

    public String intervalSeconds;
    public String urlKey;
    public long updateTimeMillis;
    public long expirationTimeMillis;
    public int limitIntervalMillis;
    public long lastPassTime = 0L;

    /**
     * Holds int[2] {start, end} windows in seconds of day. Being copy-on-write, iteration sees a
     * stable snapshot while parseConfig clears and refills the list.
     */
    public final List validTimeBuckets = new CopyOnWriteArrayList();

    public LimitStrategy(String urlKey)
    {
        this.urlKey = urlKey;
        reset();
    }

    /**
     * Clears the in-memory state and deletes the persisted entry, so a later loadStrategies will
     * not recreate it.
     */
    public void destroy()
    {
        Log2.info("LimitStrategy", this.urlKey + " strategy destory");
        reset();
        GatewayStore.removeSetting("GATEWAY_STRATEGY_" + this.urlKey);
    }


    /**
     * Returns the time left until limitIntervalMillis has passed since lastPassTime. Example:
     * interval 5000, last pass at 10000 and now 12000 give 3000. It returns 0 when no interval is
     * set or the interval has elapsed.
     */
    public long getIntervalWaitMillis(long now)
    {
        long gap = this.limitIntervalMillis - (now - this.lastPassTime);
        if ((this.limitIntervalMillis > 0) && (gap > 0L)) { return gap;
        }
        return 0L;
    }

    public void loadFromSettings()
    {
        reset();
        String config = GatewayStore.getSetting("GATEWAY_STRATEGY_" + this.urlKey, "");
        // With no stored JSON, the strategy stays in its reset state. Malformed JSON throws in the
        // constructor, is logged, and also leaves it reset.
        if (LocationFormatter.isEmpty(config)) { return;
        }
        try {
            JSONObject json = new JSONObject(config);
            this.timeRanges = json.optString("LIMIT-T", "");
            this.expireHours = json.optString("LIMIT-E", "");
            this.intervalSeconds = json.optString("LIMIT-I", "");
            this.updateTimeMillis = json.optLong("UPDATE-TIME", 0L);
            parseConfig();
        } catch (Exception e) {
            Log2.logError(e);
        }
    }

    public void saveToSettings()
    {
        try {
            JSONObject json = new JSONObject();
            json.put("LIMIT-T", this.timeRanges);
            json.put("LIMIT-E", this.expireHours);
            json.put("LIMIT-I", this.intervalSeconds);
            json.put("UPDATE-TIME", this.updateTimeMillis);
            GatewayStore.putSetting("GATEWAY_STRATEGY_" + this.urlKey, json.toString());
        }
        catch (Exception e) {
            Log2.logError(e);
        }
    }

    public final String formatTime(int seconds)
    {
        // Renders seconds of day as h:m:s without zero padding; for example, 3725 gives 1:2:5.
        return seconds / 3600 + ":" + seconds % 3600 / 60 + ":" + seconds % 60;
    }

    /**
     * Returns 0 when no windows are set or now falls inside one. Otherwise it returns the wait
     * until the nearest window that starts later the same day.
     */
    public long getValidityWaitMillis(long now)
    {
        if (this.validTimeBuckets.isEmpty()) {
            return 0L;
        }
        // 当天秒数，按UTC+8计算
        int nowInSeconds = (int)((now / 1000L + 28800L) % 86400L);
        // Stays at 86400, a full day, when every window starts before now; it is then returned as
        // 86,400,000 ms.
        int minWaitSeconds = 86400;
        for (int[] range : (List<int[]>) this.validTimeBuckets) {
            if ((range == null) || (range.length != 2))
            {
                continue;
            }
            if ((nowInSeconds >= range[0]) && (nowInSeconds <= range[1])) {
                return 0L;
            }
            // Example: a window at 36000-39600 with now at 30000 gives a 6000 s wait, returned as
            // 6,000,000 ms.
            if (range[0] - nowInSeconds > 0) {
                if (range[0] - nowInSeconds < minWaitSeconds) {
                    minWaitSeconds = range[0] - nowInSeconds;
                }
            }
        }
        return minWaitSeconds * 1000;
    }

    public void update(String updateLocalCache, String expireTime, String intervalTime)
    {
        this.timeRanges = updateLocalCache;
        this.expireHours = expireTime;
        this.intervalSeconds = intervalTime;
        // The clock is stamped before parseConfig because the expiry is computed from
        // updateTimeMillis. The save comes after, so the stored JSON carries the new stamp.
        this.updateTimeMillis = AppContext.getClock().currentTimeMillis();
        parseConfig();
        saveToSettings();
        if (AppContext.debug) {
            Log2.debug("LimitStrategy", this.urlKey + " update:\n" + toString());
        }
    }

    /**
     * Resets only the config-derived fields; urlKey and lastPassTime are kept.
     */
    public void reset()
    {
        this.timeRanges = "";
        this.expireHours = "";
        this.intervalSeconds = "";
        this.updateTimeMillis = 0L;
        this.expirationTimeMillis = 0L;
        this.limitIntervalMillis = 0;
        this.validTimeBuckets.clear();
    }

    public long getRemainingMillis()
    {
        long now = AppContext.getClock().currentTimeMillis();
        // Never negative. It is also 0 when no valid expiry was parsed, since expirationTimeMillis
        // is then 0.
        return Math.max(this.expirationTimeMillis - now, 0L);
    }

    public void setLastPassTime(long lastTime)
    {
        this.lastPassTime = lastTime;
    }

    public String formatMillis(long millis)
    {
        return this.dateFormat.format(Long.valueOf(millis));
    }

    /**
     * Each of the three parts is parsed on its own, so a bad value in one part drops only that
     * part.
     */
    public final void parseConfig()
    {
        this.validTimeBuckets.clear();
        if (!LocationFormatter.isEmpty(this.timeRanges)) {
            try {
                // Ranges are start-length pairs in seconds of day joined by _. For example,
                // "3600-1800_7200-600" gives [3600,5400] and [7200,7800]. A range with no '-' or
                // with a non-number throws, which stops parsing but keeps the windows already
                // added.
                String[] ranges = this.timeRanges.split("_");
                for (String range : ranges) {
                    String[] parts = range.split("-");
                    int start = Integer.parseInt(parts[0]);
                    int end = Integer.parseInt(parts[1]);
                    end += start;
                    // Drops windows that are negative or that run past midnight, with end above
                    // 86400, without logging.
                    if ((start >= 0) && (end >= start) && (end <= 86400)) {
                        this.validTimeBuckets.add(new int[] { start, end });
                    }
                }
            }
            catch (Exception e) {
                Log2.logError(e);
            }
        }
        this.expirationTimeMillis = 0L;
        if (!LocationFormatter.isEmpty(this.expireHours)) {
            try {
                long hours = Long.parseLong(this.expireHours);
                // Accepts only 1 to 720 hours; for example, 2 hours after an update at T gives T +
                // 7,200,000 ms. Any other value leaves the expiry at 0, so getRemainingMillis
                // reports 0.
                if ((hours > 0L) && (hours <= 720L)) {
                    this.expirationTimeMillis = (this.updateTimeMillis + hours * 3600000L);
                }
            } catch (Exception e) {
                Log2.logError(e);
            }
        }
        this.limitIntervalMillis = 0;
        if (!LocationFormatter.isEmpty(this.intervalSeconds)) {
            try {
                int interval = Integer.parseInt(this.intervalSeconds);
                // Accepts only 1 to 86400 seconds; for example, "30" becomes 30000 ms.
                if ((interval > 0) && (interval <= 86400)) {
                    this.limitIntervalMillis = (interval * 1000);
                }
            } catch (Exception e) {
                Log2.logError(e);
            }
        }
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("mUrlKey:").append(this.urlKey).append("\n");
        // valid tells whether the expiry is still in the future; the text is used for debug
        // logging.
        builder.append("valid:").append(getRemainingMillis() > 0L).append("\n");
        builder.append("mUpdateTimeMillis:").append(formatMillis(this.updateTimeMillis)).append("\n");
        builder.append("mExpirationTimeMillis:").append(formatMillis(this.expirationTimeMillis)).append("\n");
        builder.append("mLimitIntervalMillis:").append(this.limitIntervalMillis).append("\n");
        builder.append("mLastPassTime:").append(this.lastPassTime).append("\n");
        builder.append("mValidTimeBuckets:");
        for (int[] bucket : (List<int[]>) this.validTimeBuckets) {
            builder.append("[").append(formatTime(bucket[0])).append(",").append(formatTime(bucket[1])).append("] ");
        }
        builder.append("\n");
        return builder.toString();
    }
}
