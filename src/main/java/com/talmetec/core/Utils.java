/*
 * Static helpers shared across the app, plus an image displayer that fades bitmaps in by source.
 * The helpers cover chart view creation with argument checks, cache directory lookup, form POSTs
 * that can be pointed at another server through a system property, stream copying under a progress
 * listener, and parsing customer JSON into CustomerItem arrays. The logging helpers pass messages
 * to the AnalyticsTracker's Logger and do nothing until a tracker exists. Two static fields are
 * shared by every caller: the cached tracker and the single wake lock that acquireWakeLock and
 * releaseWakeLock manage.
 */
package com.talmetec.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garlalor.qdm.adapter.CustomerItem;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;

public class Utils implements BitmapDisplayer {

		/**
		 * Filled lazily by currentLogger from AnalyticsTracker.peekInstance and kept once found.
		 */
		private static AnalyticsTracker tracker;
		/**
		 * One lock for the whole process; each acquireWakeLock call replaces it.
		 */
		private static PowerManager.WakeLock wakeLock;
		
		private boolean fadeOnNetwork;
		private boolean fadeOnDiscCache;
		private boolean fadeOnMemoryCache;
		
		private int fadeDuration;
		
        /**
         * Throws IllegalArgumentException unless both arguments are non-null and dataset.a()
         * equals renderer.c(); the chart object built from them is wrapped in a view for the given
         * context.
         */
        public static a.a.a_2 createXYChartView(Context context, a.a.b.a_2 dataset, a.a.c.b renderer) {
            if (dataset != null && renderer != null && dataset.a() == renderer.c()) {
              a.a.a.e chart = new a.a.a.e(dataset, renderer);
              return new a.a.a_2(context, chart);
            } else {
              throw new IllegalArgumentException(
                  "Dataset and renderer should be not null and the dataset number of items " +
                		  "should be equal to the number of series renderers");
            }
          }
        
        /**
         * Follows the same checks as createXYChartView, and passes the type through to the chart
         * constructor as well.
         */
        public static a.a.a_2 createCategoryChartView(Context context, a.a.b.c dataset, a.a.c.d renderer, a.a.a.c type) {
            if (dataset != null && renderer != null && dataset.a() == renderer.c()) {
              a.a.a.b chart = new a.a.a.b(dataset, renderer, type);
              return new a.a.a_2(context, chart);
            } else {
              throw new IllegalArgumentException(
                  "Dataset and renderer should be not null and should have the same number of series");
            }
          }
        
        /**
		 * Returns the application cache directory, preferring external storage.
		 * 
		 * @param context Application context
		 * @return Cache {@link File directory}.
		 */
		public static File getDiskCacheDir(Context context) {
			return getPreferredCacheDir(context, true);
		}
		
		/**
		 * Tries three places in turn: the external cache, when preferred, when storage is mounted
		 * and when write permission is granted; then the context's own cache dir; then a fixed
		 * path under /data/data built from the package name, with a warning.
		 */
		public static File getPreferredCacheDir(Context context, boolean preferExternal) {
			File appCacheDir = null;
			if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
				appCacheDir = getExternalCacheDir(context);
			}
			if (appCacheDir == null) {
				appCacheDir = context.getCacheDir();
			}
			if (appCacheDir == null) {
				String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
				L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
				appCacheDir = new File(cacheDirPath);
			}
			return appCacheDir;
		}
        
		/**
		 * Returns the response body only for status 200; on any other status, or when the request
		 * or body read throws, it returns null. A null data list sends the POST with no entity.
		 */
		public static String postUrlEncodedForm(final String action, final java.util.List<NameValuePair> data) {
			
			// Building through newPost means the qdm.server override applies here too.
			final HttpPost request = newPost(action);
			HttpEntity entity = null;
			
			if(data != null)
	         {
				try {
					entity = new UrlEncodedFormEntity(data, HTTP.UTF_8);
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
				}
				
				request.setEntity(entity);
				 
			}
			 HttpResponse response = null; 
	         DefaultHttpClient client;
			try { 
				HttpParams params = new BasicHttpParams();
				// Connect and read timeouts are 20 seconds each.
				HttpConnectionParams.setConnectionTimeout(params, 20000); // Timeout Limits
				HttpConnectionParams.setSoTimeout(params, 20000);
				HttpConnectionParams.setSocketBufferSize(params, 8192);
				client = new DefaultHttpClient(params);
				response = client.execute(request);
			} catch (ClientProtocolException e) {
				e.getMessage();
			} catch (IOException e) {
				e.printStackTrace();
			}
	         
	         
	         if ( response != null && response.getStatusLine().getStatusCode ()== 200)
	        	 try {
	        		 final String string = EntityUtils.toString(response.getEntity(), "utf8");
	        		 return string;
	        	 } catch (ParseException e) {
	        		 e.printStackTrace();
	        	 } catch (IOException e) {
	        		 e.printStackTrace();
	        	 }
	         return null;
	     }
		
		/**
		 * A POST to the URL. When the system property qdm.server names a server
		 * ("http://127.0.0.1:8765"), the request goes there instead, and its Host header keeps the
		 * URL's host, so the server still learns the store's domain.
		 */
		public static HttpPost newPost(String url) {
			// Unset property means the URL is used unchanged.
			String server = System.getProperty("qdm.server");
			if (server == null) {
				return new HttpPost(url);
			}
			java.net.URI uri = java.net.URI.create(url);
			// Only the raw path and raw query carry over, so their existing percent-encoding stays
			// as it is; the URL's scheme, port and fragment are dropped. For example path
			// "/api/customers" with query "page=2" becomes server + "/api/customers?page=2".
			HttpPost post = new HttpPost(server + uri.getRawPath()
					+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
			// uri.getHost() gives the host without its port.
			post.setHeader("Host", uri.getHost());
			return post;
		}

		/**
		 * A null view is ignored; otherwise alpha runs from 0 to 1, slowing toward the end.
		 */
		public static void fadeIn(View view, int durationMillis){
		
		        if(view != null){
		            AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f ) ;
		            fadeIn.setDuration(durationMillis);
		            fadeIn.setInterpolator(new DecelerateInterpolator());
		            view.startAnimation(fadeIn);
		        }
		}
        
		/**
		 * Any Exception from close is swallowed, including the NullPointerException a null
		 * argument raises.
		 */
		public static void closeQuietly(Closeable closeable) {
			try {
				closeable.close();
			} catch (Exception e) {
				/* ignore */
			}
		}
        
		/**
		 * Appends the simple class name, an opening brace and the identity hash in hex, such as
		 * "Foo{1b6d3586", with no closing brace.
		 */
		public static void appendObjectIdentity(Object obj, StringBuilder out) {
	        if (obj == null) {
	            out.append("null");
	        } else {
	            String name = obj.getClass().getSimpleName();
	            // Anonymous classes have an empty simple name, so the full name is cut after its
	            // last dot instead, giving something like "Outer$1".
	            if (name == null || name.length() <= 0) {
	                name = obj.getClass().getName();
	                final int end = name.lastIndexOf('.');
	                if (end > 0) {
	                    name = name.substring(end + 1);
	                }
	            }
	        
	            out.append(name);
	            out.append('{');
	            out.append(Integer.toHexString(System.identityHashCode(obj)));
	        }
	    }
        
        public static void logError(String message) {
            Logger logger = currentLogger();
            if (logger != null) {
                logger.logError(message);
            }
        }

        public static boolean isVerboseLogging() {
            // True only for exactly VERBOSE, and false while no tracker exists.
            return currentLogger() != null ? LogLevel.VERBOSE.equals(currentLogger().getLevel()) : false;
        }
        
        /**
         * Returns true, meaning stop, only when a listener exists, it answers false, and under 75%
         * has been copied; e.g. 500 of 1000 bytes is 50%. With no total known the listener's stop
         * holds. Without a listener, copying never stops early.
         */
        private static boolean shouldContinueCopy(IoUtils.CopyListener progressListener, int current, int total) {
    		return progressListener != null && !progressListener.onBytesCopied(current, total) && (total <= 0 || (current * 100 / total) < 75);
    	}
        
        /**
         * Copies in 32 KiB chunks and returns true once the input reaches end of stream. The
         * helper's true means stop: if the listener stops it before the first read, nothing is
         * copied and false comes back; if it stops it after a chunk, the copy ends there and
         * returns false.
         */
        public static boolean copyStream(InputStream is, OutputStream os, IoUtils.CopyListener listener) throws IOException {
    		boolean result = false;
    		// available() can be 0 for streams that do not report a size; the helper then treats
    		// the total as unknown and lets the listener's answer decide.
    		int total = is.available();
    		int current = 0;
    		int len = 32 * 1024;
    		byte[] buffer = new byte[len];
    		if (!shouldContinueCopy(listener, current, total)) {

    			int count;
    			while ((count = is.read(buffer, 0, len)) != -1) {
    				os.write(buffer, 0, count);
    				current += count;
    				if (shouldContinueCopy(listener, current, total)) {
    					return false;
    				}
    			}
    			result = true;
    		}
    		return result;
    	}
        
        /**
         * Overwrites the fields of the existing dest[itemIndex] and returns the same array. A null
         * source leaves it untouched; if a key is missing, the fields set before it are kept and
         * the rest keep their old values.
         */
        public static CustomerItem[] fillCustomerFromJson(String source, CustomerItem[] dest, int itemIndex) {
        	JSONObject customerObj = null;
        	
        	if(source != null){
    			try {
    				customerObj = new JSONObject(source);
    				
    				dest[itemIndex].setId(customerObj.getString("customer_id"));
    				dest[itemIndex].setEmail(customerObj.getString("email"));
    				dest[itemIndex].setTelephone(customerObj.getString("telephone"));
    				dest[itemIndex].setFax(customerObj.getString("fax"));
    				dest[itemIndex].setAddress(customerObj.getString("address"));
    				dest[itemIndex].setNewsletter(customerObj.getString("newsletter"));
    				dest[itemIndex].setDateAdded(customerObj.getString("date_added"));
    				
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		}
			return dest;
        }
        
        
        /**
         * Pages hold 20 customers, and currentPage counts the pages already held in list. Element
         * 0 must be the header object with a null customer_id; it sizes the new array and copies
         * the first currentPage * 20 entries of list into it. Later elements are written into that
         * array. A null source, or JSON that does not parse as an array, gives null.
         */
        public static CustomerItem[] parseCustomerList(CustomerItem[] list, String source, int currentPage) {
    		JSONArray customerArray = null;
    		CustomerItem[] customers = null;
    		
    		int len = 0;
    		
    		if(source != null){
    			try {
    				customerArray = new JSONArray(source);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			
    			if(customerArray != null){
    				
    				for (int i=0; i<customerArray.length(); i++) {
        				JSONObject customerObj = null;
        				try {
        					customerObj = customerArray.getJSONObject(i);
        					if(customerObj.isNull("customer_id")){
        						int totalCustomerAtAllPages = Integer.parseInt(customerObj.getString("customer_total"));
        						
        						// The new page takes the remainder when under 20 are left, else a
        						// full 20. With a total of 45: page 1 gives 45 - 20 = 25, so 20
        						// and an array of 40; page 2 gives 45 - 40 = 5, so an array of 45.
        						if((totalCustomerAtAllPages - currentPage * 20) < 20){
        							len = totalCustomerAtAllPages - (currentPage * 20);
        						} else len = 20;
        						
        						customers = new CustomerItem[(20*currentPage) + len];
        						
        						for(int k=0; k<currentPage * 20; k++) customers[k] = list[k];
        						
        					} else {
        						// The minus one offsets the header at index 0, so for page 1,
        						// element i = 1 lands at index 20, the first free slot.
        						customers[i + ( currentPage * 20 ) - 1] = new CustomerItem();
        						customers[i + ( currentPage * 20 ) - 1].setId(customerObj.getString("customer_id"));
        						customers[i + ( currentPage * 20 ) - 1].setName(customerObj.getString("name"));
        						customers[i + ( currentPage * 20 ) - 1].setGroup(customerObj.getString("customer_group"));
        						customers[i + ( currentPage * 20 ) - 1].setStatus(customerObj.getString("approved"));
        						customers[i + ( currentPage * 20 ) - 1].setTotal(customerObj.getString("total"));
        						customers[i + ( currentPage * 20 ) - 1].setFavourite(customerObj.getString("status"));
        					}
        				} catch (JSONException e) {
        					e.printStackTrace();
        				}
        			}
    			}
    		}
    		return customers;
        }

        public static void logVerbose(String message) {
            Logger logger = currentLogger();
            if (logger != null) {
                logger.logVerbose(message);
            }
        }
        
        /**
         * Only returns the current logger if the tracker is already initialized.
         * 
         * @return The tracker's logger, or null.
         */
        private static Logger currentLogger() {
            // Keeps peeking on every call until a tracker exists, then the cached one is reused.
            if (tracker == null) {
                tracker = AnalyticsTracker.peekInstance();
            }
            return tracker != null ? tracker.getLogger() : null;
        }
        
        public static File getImagesDir(Context context) {
    		// Uses the "uil-images" subfolder if it exists or can be created; otherwise images go
    		// straight into the cache dir.
    		File cacheDir = getPreferredCacheDir(context, true);
    		File individualCacheDir = new File(cacheDir, "uil-images");
    		if (individualCacheDir.exists() || individualCacheDir.mkdir()) {
    			cacheDir = individualCacheDir;
    		}
    		return cacheDir;
    	}

        public static void logInfo(String message) {
            Logger logger = currentLogger();
            if (logger != null) {
                logger.logInfo(message);
            }
        }

        /**
         * Any lock this class already holds is released before a new one replaces it, so repeated
         * calls hold at most one. The screen-dim flag keeps the screen on but dimmed.
         */
        public static void acquireWakeLock(Context context) {
            if (wakeLock != null) {
                wakeLock.release();
            }
            
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK | 
                    PowerManager.ON_AFTER_RELEASE), "WakeLock");
            wakeLock.acquire();
        }

        /** Releases the lock that acquireWakeLock took, if one is held. */
        public static void releaseWakeLock() {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }

    	/**
    	 * Retrieves the external cache directory, creating it if needed.
    	 * <br />
    	 * Cache directory path:
    	 * <br />
    	 * <code>"/Android/data/[app_package_name]/cache"</code>
    	 * 
    	 * @param context Application context
    	 * @return Cache {@link File directory}, or null if it could not be created.
    	 */
    	private static File getExternalCacheDir(Context context) {
    		File externalStorageBaseDir = Environment.getExternalStorageDirectory();
    		File baseDir = new File(new File(externalStorageBaseDir, "Android"), "data");
    		File packageDir = new File(new File(baseDir, context.getPackageName()), "cache");
    		File individualDir = packageDir;
    		
    		// An existing directory is returned without checking for .nomedia; failing to create
    		// .nomedia is only logged and the new directory is still returned.
    		if (!packageDir.exists()) {
    			if (packageDir.mkdirs()) {
    				try {
    					(new File(packageDir, ".nomedia")).createNewFile();
    				} catch (IOException e) {
    					L.i("Can't create \".nomedia\" file in application external cache directory");
    				}
    			} else {
    				L.w("Unable to create external cache directory");
    				individualDir = null;
    			}
    		}
    		return individualDir;
    	}

        public static void logWarning(String message) {
            Logger logger = currentLogger();
            if (logger != null) {
                logger.logWarning(message);
            }
        }

		@Override
		public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
			// The bitmap is always set, even when no fade runs.
			imageAware.setImageBitmap(bitmap);
			// Fades only when the flag for the bitmap's source (network, disc cache or memory
			// cache) is set, using fadeDuration.
			if ((fadeOnNetwork && loadedFrom == LoadedFrom.NETWORK) ||
					(fadeOnDiscCache && loadedFrom == LoadedFrom.DISC_CACHE) ||
					(fadeOnMemoryCache && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
				Utils.fadeIn(imageAware.getWrappedView(), fadeDuration);
			}
		}
		
}
