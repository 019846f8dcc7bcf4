/* Stand-in for the maker's utility library mylibsutil (not served): counts screen opens in prefs to decide when cached data is reloaded. */
package mylibsutil.util;

public class CacheCounter {
    private static CacheCounter instance;
    private boolean reload;

    public static CacheCounter getInstance() {
        if (instance == null) instance = new CacheCounter();
        return instance;
    }

    /** Counts one more open under key; a reload is due on the first open and on every n-th after it. */
    public void countOpenApp(String key, int n) {
        int count = Integer.parseInt(SharePrefUtils.getString(key, "0"));
        reload = count % Math.max(n, 1) == 0;
        SharePrefUtils.putString(key, String.valueOf(count + 1));
    }

    public boolean IsReload() {
        return reload;
    }
}
