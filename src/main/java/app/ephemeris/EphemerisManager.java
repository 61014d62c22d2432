/*
 * Keeps a GNSS ephemeris file current in a cache directory while at least one listener is
 * registered, and hands its path to those listeners. Listener changes reach onChanged, which
 * starts or stops a loop on one task handler. In that loop, updateTask fetches an index text of
 * file name and MD5 every 30 minutes, and fetchLatestList either publishes a matching local copy
 * or wipes the directory and downloads the file. Failed fetches, downloads or checks go through
 * scheduleRetry and retryTask. Results leave as dispatchStatus(100, {path, name, isNew}) events,
 * which EphemerisMessageHandler unpacks for each listener.
 */
package app.ephemeris;

import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import app.cloud.BasicCloudConfig;
import app.cloud.CloudRequest;
import app.net.FileDownloader;
import app.net.RequestParams;
import app.request.SdkState;
import threading.LooperHandleApi;
import location.util.FileUtils;
import location.util.LocationFormatter;
import log.Log2;
import app.device.AppContext;
import threading.TaskHandler;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * 星历管理器
 * 
 * 功能说明：
 * 1. 定期从服务器获取最新星历文件信息
 * 2. 下载星历文件并进行校验
 * 3. 管理本地星历文件的缓存和更新
 * 4. 通知监听者使用最新星历
 * 5. 处理失败重试
 * 
 * 星历文件命名：年份 + 年内天数(3位) + 小时(2位) + ".rnx.gz"
 * 
 * 技术特点：
 * - 单例模式：全局唯一的星历管理器
 * - 自动更新：30分钟检查一次新星历
 * - 失败重试：默认最多10次，间隔5分钟
 */
public class EphemerisManager extends CallbackRegistry {
	
	/**
	 * 单例实例
	 */
	public static volatile EphemerisManager sInstance = null;
	
	/**
	 * 单例锁对象
	 */
	public static Object sLock = new Object();

	/**
	 * 获取星历管理器单例实例
	 * 使用双重检查锁定保证线程安全
	 * 
	 * @return EphemerisManager实例
	 */
	public static EphemerisManager getInstance() {
		// Double-checked locking: the volatile sInstance lets the unlocked read see a fully built
		// instance, and the second check inside the lock stops two racing callers from building
		// two managers.
		if (sInstance == null) {
			synchronized (sLock) {
				if (sInstance == null) {
					sInstance = new EphemerisManager();
				}
			}
		}
		
		return sInstance;
	}
	
	/**
	 * 最新星历文件信息的地址
	 * 返回内容格式：文件名;校验值
	 */
	public String latestUrl = "https://aloc-gnss-eph.amap.com/ephemeris-hourly/latest.txt";

	/**
	 * 星历文件下载的基础URL
	 * 实际下载地址 = baseUrl + 文件名
	 */
	public String baseUrl = "https://aloc-gnss-eph.amap.com/ephemeris-hourly/";

	/**
	 * 任务处理句柄
	 */
	public TaskHandler handler;
	
	/**
	 * 最大重试次数
	 */
	public int maxRetries = 10;
	
	/**
	 * 当前重试次数
	 */
	public int retryCount;
	
	/**
	 * 重试间隔（毫秒），5分钟
	 */
	public int retryIntervalMs = 300000;
	
	/**
	 * 星历存储目录
	 * 位于缓存目录下的gnss/ephemeris文件夹
	 */
	public final String ephemerisDir;
	
	/**
	 * 文件下载器
	 */
	public final FileDownloader downloader;
	
	/**
	 * 是否正在更新
	 */
	public boolean updating;
	
	/**
	 * 最新星历文件名
	 */
	public volatile String latestName;
	
	/**
	 * 本地星历文件路径
	 */
	public volatile String localPath;
	
	/**
	 * 构造函数
	 * 初始化下载器、处理器和云端配置监听
	 */
	public EphemerisManager() {
		super();
		this.downloader = new FileDownloader();
		this.handler = AppContext.getHandlerFactory().createMessageSender(AppContext.getLooper(), null);
		// Downloads, local MD5 checks, the name check in isInEphemerisDir and the wipe in
		// prepareDirectory all resolve against this path.
		this.ephemerisDir = FileUtils.getCacheDir()+"/gnss/ephemeris";
		
		// Cloud config for the "ephemeris" key arrives on the app looper; when it is present,
		// parseConfig may replace the URLs and retry limit used by later fetches.
		BasicCloudConfig.get().register(new CloudRequest("ephemeris") {
			
			@Override
			public void handlePresent() {
				parseConfig(BasicCloudConfig.get().getJsonOr("ephemeris", new JSONObject()));
			}
			
			@Override
			public void handleMissing() {
				
			}
		}, AppContext.getLooper());
		
	}
	
	/**
	 * Each of "lurl", "surl" and "retry" overrides its field only when present; missing keys, or a
	 * null object, keep the current values.
	 */
	public final void parseConfig(JSONObject json) {
		if (json == null) 
			json = new JSONObject();
		
		latestUrl = json.optString("lurl", latestUrl);
		baseUrl = json.optString("surl", baseUrl);
		maxRetries = json.optInt("retry", maxRetries);
	}

	/**
	 * 星历更新任务
	 * 30分钟执行一次，检查是否有新星历
	 */
	public final Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			if (updating) {
				// Each periodic cycle resets retryCount, so the limit applies per cycle; ten
				// retries five minutes apart span fifty minutes, longer than the 1800000 ms
				// period, so a later cycle can restart the count.
				retryCount = 0;
				fetchLatestList();
				handler.postDelayed(this, 1800000L);
			}
		}
	};
	
	/**
	 * 重试任务
	 * 下载失败后的重试逻辑
	 */
	public final Runnable retryTask = new Runnable() {
		@Override
		public void run() {
			if (updating) {
				// Counting before the fetch lets scheduleRetry see the attempts used: with
				// maxRetries 10, failures at counts 0 to 9 post a retry and the failure at count
				// 10 does not, giving ten retries.
				retryCount++;
				fetchLatestList();
			}
		}
	};

	/**
	 * CallbackRegistry calls this for each added listener, which must be an EphemerisListener or
	 * the cast throws ClassCastException.
	 */
	@Override
	public CallbackEntry createEntry(Object listener, LooperHandleApi looper) {
		return createTask((EphemerisListener) listener, looper);
	}

	public CallbackEntry createTask(EphemerisListener listener, LooperHandleApi looper) {
		return new EphemerisMessageHandler(listener, looper);
	}

	/**
	 * Adding the first listener starts updates; removing the last one stops them and clears the
	 * cached path and name.
	 */
	@Override
	public void onChanged() {
		int count = count();
		if (count > 0) {
			startUpdates();
		} else {
			stopUpdates();
		}
	}
	
	/**
	 * 启动自动更新
	 * 立即触发一次更新，然后开始定时更新
	 */
	public final void startUpdates() {
		// Only the first start posts updateTask; removing any queued copy first keeps a single
		// periodic chain.
		if (!updating) {
			updating = true;
			handler.removeCallbacks(updateTask);
			handler.post(updateTask);
		}
		
		// A known file is re-sent with isNew false; EphemerisMessageHandler delivers such an event
		// only to handlers that have not yet had one, so a newly added listener gets the current
		// file and existing ones are not told again.
		if (!LocationFormatter.isEmpty(localPath)) {
			dispatchStatus(100, new Object[] {localPath,latestName,false});
		}
	}
	
	/**
	 * 停止自动更新
	 * 清除所有定时任务，重置状态
	 */
	public final void stopUpdates() {
		handler.removeCallbacks(updateTask);
		handler.removeCallbacks(retryTask);
		localPath = "";
		latestName = "";
		updating = false;
	}
	
	/**
	 * 从服务器获取最新星历文件信息
	 * 
	 * 功能说明：
	 * 1. 请求最新星历文件信息
	 * 2. 解析文件名和校验值
	 * 3. 与本地文件比对
	 * 4. 如有更新则下载
	 */
	public final void fetchLatestList() {
		final RequestParams params = new RequestParams();
		params.url = latestUrl;
		this.downloader.fetchText(params, new FileDownloader.TextCallback() {
			@Override
			public void onResult(int code, int chunk, String response, Throwable error) {
				if (code == 1) {
					if (!LocationFormatter.isEmpty(response)) {
						// Line breaks are removed and whitespace is trimmed so "name;md5" splits
						// into exactly two fields. Any other field count, an empty body or a name
						// outside ephemerisDir ends here with no retry, leaving recovery to the
						// next periodic run.
						response = response.replaceAll("[\\r\\n]", "");
						response = response.trim();
						String[] arr = response.split(";");				
						if (arr.length == 2 && isInEphemerisDir(arr[0])) {
							String ephemerisName = arr[0];
							String md5 = arr[1];
							if (verifyFile(ephemerisDir+"/"+ephemerisName, md5)) {
								latestName = ephemerisName;
								localPath = ephemerisDir+"/"+ephemerisName;
								dispatchStatus(100, new Object[] {localPath,ephemerisName,true});
							} else {
								// The wipe leaves only the file about to be downloaded, and
								// clearing path and name keeps startUpdates from replaying a stale
								// file while the download runs.
								prepareDirectory();
								localPath = "";
								latestName = "";
								String latest = arr[0];
								// Under protocol code 8 the file name comes from the current clock
								// through formatFileName, while the MD5 still comes from the
								// fetched text.
								if (SdkState.getProtocolCode() == 8) {
									latest = formatFileName(AppContext.getClock().currentTimeMillis());
								}
								startDownload(latest, arr[1]);
							}
						}
					}
				} else {
					// Any non-success code from the index fetch goes to the bounded retry.
					scheduleRetry();
				}
			}
		});
	}
	
	/**
	 * 清理并重建星历存储目录
	 */
	public final void prepareDirectory() {
		File dir = new File(ephemerisDir);
		FileUtils.deleteRecursive(dir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
	
	/**
	 * 根据时间戳生成星历文件名
	 * 
	 * 格式：年份 + 年内天数(3位) + 小时(2位) + ".rnx.gz"
	 * 取一小时前的时间；若该时间的分钟数不超过21，则改取两小时前的时间
	 * 
	 * @param timestamp 时间戳（毫秒）
	 * @return 星历文件名，出错时返回"null"
	 */
	public static String formatFileName(long timestamp) {
		// 换算为自GPS起点（1980-01-06）以来的毫秒数
		double delta = (timestamp / 1000L + -315964782L) * 1000L;
		String gpsZeroTime = "1980-01-06 00:00:00";
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The parsed start string and the calendar fields both use the default time zone, and
			// the sum is truncated to whole seconds.
			long time = (long)((format.parse(gpsZeroTime).getTime()+delta)/1000.0)*1000L;
			Calendar cal=Calendar.getInstance();
			Date date=new Date(time-3600000L);
			cal.setTime(date);
			int year = cal.get(Calendar.YEAR);
			int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			// Example: an adjusted time of 10:15 gives 09:15 one hour back, and minute 15 is at
			// most 21, so 08:15 is used and the name ends in hour 08. At 10:30, 09:30 stands and
			// hour 09 is used.
			if (minute <= 21) {
				date=new Date(time-7200000L);
				cal.setTime(date);
				year = cal.get(Calendar.YEAR);
				dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
				hour = cal.get(Calendar.HOUR_OF_DAY);
			}
			// Day of year is zero-padded to three digits and hour to two, so day 5 at hour 8 gives
			// the year followed by 00508.rnx.gz.
			return String.format("%d%03d%02d.rnx.gz", year,dayOfYear,hour);
		} catch (Exception t) {
			Log2.errorWithThrowable("EphemerisManager", t);
		}
		// On any exception the literal text "null" is returned instead of a built name.
		return "null";
	}

	/**
	 * 开始下载星历文件
	 * 
	 * @param fileName 星历文件名
	 * @param md5 文件校验值
	 */
	public final void startDownload(final String fileName, final String md5) {
		// The name is checked again here because the protocol-code-8 path builds it locally
		// instead of taking the already checked index name.
		if (!isInEphemerisDir(fileName)) {
			Log2.warn("EphemerisManager", "invalid ephemeris name:"+fileName);
			return;
		}
		RequestParams params = new RequestParams();
		params.url = baseUrl+fileName;
		final String localPath = ephemerisDir+"/"+fileName;
		this.downloader.download(params, localPath, new FileDownloader.CancellableCallback() {
			/**
			 * 下载完成回调
			 */
			@Override
			public void onFailure(int code, int chunk, Throwable error) {
				// This callback receives the final download result. Code 1 means success, and the
				// MD5 must then match before the file is published; a mismatch or any other code
				// schedules a retry.
				if (code == 1) {
					if (verifyFile(localPath, md5)) {
						Log2.info("EphemerisManager", "updateEphemeris is suc");
						// Path and name are set only after verification. The field is qualified
						// because the local localPath shadows it.
						EphemerisManager.this.localPath = localPath;
						latestName = fileName;
						dispatchStatus(100, new Object[] {EphemerisManager.this.localPath,latestName,true});
					} else {
						scheduleRetry();
					}
				} else {
					scheduleRetry();
					Log2.warn("EphemerisManager", "download failed:"+code+","+chunk+","+(error != null ? error.getMessage() : ""));
				}
			} 
		});
	}

	private boolean isInEphemerisDir(String fileName) {
		if (LocationFormatter.isEmpty(fileName)) 
			return false;
		try {
			File base = new File(ephemerisDir).getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			// Canonical paths resolve ".." and links, and the trailing separator requires a strict
			// child, so "../x" or a name resolving to the directory itself fails. An I/O error
			// while resolving also yields false.
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public final void scheduleRetry() {
		// Once retryCount reaches maxRetries no retry is posted; removing the queued retryTask
		// first keeps at most one pending.
		if (retryCount < maxRetries) {
			handler.removeCallbacks(retryTask);
			handler.postDelayed(retryTask, retryIntervalMs);
		}
	}
	
	public final boolean verifyFile(String path, String md5) {
		// Returns false for an empty checksum, an empty path or a missing file, and otherwise the
		// result of the FileUtils MD5 comparison.
		if (LocationFormatter.isEmpty(md5) || LocationFormatter.isEmpty(path)) 
			return false;
		
		File file = new File(path);
		if (!file.exists()) 
			return false;
		
		return FileUtils.checkMd5(file, md5);
	}
}
