/*
 * Robolectric tests that drive the app's screens against a local data service, which AppStart
 * starts and points juhe.host at. Helpers seed state: save writes the city list, launchedAgo sets
 * the first-launch time before building MainActivity, and picker and headlines open a screen and
 * wait for its data. AppStart.await runs the main looper while OkHttp answers arrive on other
 * threads, so network checks wait on a condition before asserting. A cut of a path plus "#" makes
 * the service answer that path with its error. QUAD.serveAds turns ads on and is reset right after
 * use.
 */
package com.alvelia.weather;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvelia.weather.activity.CityActivity;
import com.alvelia.weather.activity.SplashActivity;
import com.alvelia.weather.activity.WebActivity;
import com.alvelia.weather.bean.AddressBean;
import com.alvelia.weather.util.PermissionListener;
import com.alvelia.weather.utils.SaveArrayListUtil;
import com.alvelia.weather.utils.UserUtis;

import cn.com.ad4.quad.ad.QUAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherAppTest {
    /**
     * Milliseconds in one day: 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * The four permissions the main screen is expected to request, in request order; the
     * permission test reuses them as its input.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Same preferences file and tag that WeatherFragment reads, so tests can seed and inspect the
     * saved cities.
     */
    private final SaveArrayListUtil saved = new SaveArrayListUtil(RuntimeEnvironment.getApplication(), "list");

    /**
     * Class name of the next Intent the activity started; it throws NullPointerException when none
     * was started, so use it only where one must exist.
     */
    private static String nextActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Sets the first-launch time to now minus millis, then builds a fresh MainActivity; for
     * example, 4 * DAY stamps a launch exactly four days ago.
     */
    private static MainActivity launchedAgo(long millis) {
        UserUtis.setTime(String.valueOf(System.currentTimeMillis() - millis));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Replaces the whole saved list with one AddressBean per name, in the given order.
     */
    private void save(String... cities) {
        List<AddressBean> list = new ArrayList<>();
        for (String city : cities) {
            AddressBean bean = new AddressBean();
            bean.setAddress(city);
            list.add(bean);
        }
        saved.setDataList("list", list);
    }

    /**
     * Waits until the RecyclerView has an adapter, which marks the city list as loaded. On an
     * error answer the wait ends at its 2 s limit with no adapter.
     */
    private static CityActivity picker(String cut) throws Exception {
        AppStart.startDataService(cut);
        CityActivity picker = Robolectric.buildActivity(CityActivity.class).setup().get();
        RecyclerView rows = picker.findViewById(R.id.city_list);
        AppStart.await(() -> rows.getAdapter() != null);
        return picker;
    }

    /**
     * Measures and lays out the list at 480 by 2000 so its rows exist as children; row counts
     * visible children from the top.
     */
    private static void tapRow(CityActivity picker, int row) {
        RecyclerView rows = picker.findViewById(R.id.city_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.getChildAt(row).performClick();
    }

    /**
     * Five days is past the four-day mark where the second page appears, so the headline list
     * exists; the helper waits up to 2 s for items.
     */
    private static ListView headlines(String cut) throws Exception {
        AppStart.startDataService(cut);
        ListView list = launchedAgo(5 * DAY).findViewById(R.id.headline_list);
        AppStart.await(() -> list.getCount() > 0);
        return list;
    }

    @Test
    public void appStartStoresTheFirstLaunchTimeOnce() {
        // Application startup has already stored the launch time, which must fall within the last
        // minute.
        long stored = Long.parseLong(UserUtis.getTime());
        assertTrue(stored <= System.currentTimeMillis() && stored > System.currentTimeMillis() - 60_000);
        // Overwriting with "1000" and rerunning onCreate checks that an existing value is kept
        // rather than replaced.
        UserUtis.setTime("1000");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("1000", UserUtis.getTime());
    }

    @Test
    public void splashWithoutAnAdOpensTheMainScreenAfterFourSeconds() {
        // A splash that is created and then destroyed must start nothing when its delay later
        // passes.
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().destroy().get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3900 ms and then 100 ms bracket the four-second delay: nothing has started at 3.9 s, and
        // MainActivity has started at 4.0 s.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void splashAdHidesTheSplashAndItsTapOpensTheMainScreen() {
        // serveAds is static, so it is on only for this build and cleared at once to keep other
        // tests ad-free.
        QUAD.serveAds = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        QUAD.serveAds = false;
        ViewGroup adBox = splash.findViewById(R.id.splash_ad);
        assertEquals("广告", ((TextView) adBox.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_layout).getVisibility());
        // Five seconds is past the no-ad delay, yet the splash stays open; only the ad's tap moves
        // on.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        adBox.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenOnAFirstLaunchShowsOnePageWithoutTabsAndAsksForPermissions() {
        // Without launchedAgo, the stored time is the one startup just wrote, so this is a
        // first-day launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_container)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.tabhost).getVisibility());
        // The whole array of the last request is compared, so both order and count matter.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void fromTheFourthDayTabsAndPagerFollowEachOther() throws Exception {
        // One hour short of four days still gives a single page; exactly four days gives two pages
        // and visible tabs.
        ViewPager pager = launchedAgo(4 * DAY - 60 * 60 * 1000L).findViewById(R.id.main_container);
        assertEquals(1, pager.getAdapter().getCount());
        AppStart.startDataService("");
        MainActivity main = launchedAgo(4 * DAY);
        View decor = main.getWindow().getDecorView();
        pager = main.findViewById(R.id.main_container);
        TabHost tabs = main.findViewById(R.id.tabhost);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Tab and pager must follow each other in both directions. Page 1 sets the
        // light-status-bar bit, and page 0 clears it.
        tabs.setCurrentTab(1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void permissionAnswersReachTheListener() {
        final List<String> calls = new ArrayList<>();
        PermissionListener listener = new PermissionListener() {
            public void onGranted() {
                calls.add("all");
            }

            public void onGranted(List<String> granted) {
                calls.add("granted " + granted);
            }

            public void onDenied(List<String> denied) {
                calls.add("denied " + denied);
            }
        };
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // None of the permissions is granted yet, so this request goes to the system and no
        // callback fires.
        main.requestRunTimePermission(PERMISSIONS, listener);
        // The answer is fed in by hand. Results G, D, G, D give one granted call with permissions
        // 0 and 2, then one denied call with 1 and 3.
        main.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("granted " + Arrays.asList(PERMISSIONS[0], PERMISSIONS[2]),
                "denied " + Arrays.asList(PERMISSIONS[1], PERMISSIONS[3])), calls);
        calls.clear();
        // Once all four are granted, a new request skips the system and calls the no-argument
        // onGranted exactly once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        main.requestRunTimePermission(PERMISSIONS, listener);
        assertEquals(Arrays.asList("all"), calls);
    }

    @Test
    public void weatherPageShowsSavedCitiesWithTheirWeather() throws Exception {
        // The third name is expected to get no weather from the service, so its row must stay the
        // bare name.
        save("杭州", "海淀", "火星");
        AppStart.startDataService("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.weather_list);
        // Waits until both of the first two rows differ from their bare names, since the two
        // answers may arrive in either order.
        AppStart.await(() -> !(list.getAdapter().getItem(0).equals("杭州") || list.getAdapter().getItem(1).equals("海淀")));
        assertEquals("杭州  8℃~20℃ 晴", list.getAdapter().getItem(0));
        assertEquals("海淀  -6℃~4℃ 晴", list.getAdapter().getItem(1));
        assertEquals("火星", list.getAdapter().getItem(2));
        main.findViewById(R.id.add_city).performClick();
        assertEquals(CityActivity.class.getName(), nextActivity(main));
    }

    @Test
    public void tappingANarrowedRowSavesThatDistrictAndRestartsTheMainScreen() throws Exception {
        save("杭州");
        CityActivity picker = picker("");
        RecyclerView rows = picker.findViewById(R.id.city_list);
        // The unfiltered list has 12 rows; typing "海" narrows it to 2, and the tap picks the
        // second of those.
        assertEquals(12, rows.getAdapter().getItemCount());
        ((EditText) picker.findViewById(R.id.city_edit)).setText("海");
        assertEquals(2, rows.getAdapter().getItemCount());
        tapRow(picker, 1);
        // The tapped district is appended after the one already saved, so it lands at index 1.
        assertEquals("海宁", saved.getDataList("list").get(1).getAddress());
        Intent main = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity restarts in a new, cleared task, so the screens behind the picker are
        // dropped.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        picker.findViewById(R.id.back).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void tappingASavedDistrictOnlyShowsAToast() throws Exception {
        save("杭州", "海淀");
        CityActivity picker = picker("");
        // Row 0 of the unfiltered list is a district already saved, so the tap must only toast: no
        // save and no new activity.
        tapRow(picker, 0);
        assertEquals("已添加过该城市", ShadowToast.getTextOfLatestToast());
        assertEquals(2, saved.getDataList("list").size());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void errorAnswersLeaveTheCitiesAndHeadlinesEmpty() throws Exception {
        // With the key cut, each path answers with its error. The picker never gets an adapter,
        // and the headline list stays at 0 rows, each after the 2 s wait.
        assertNull(((RecyclerView) picker("/weather/citys#").findViewById(R.id.city_list)).getAdapter());
        assertEquals(0, headlines("/toutiao/index#").getCount());
    }

    @Test
    public void tappingAHeadlineOpensItInTheWebPage() throws Exception {
        ListView list = headlines("");
        assertEquals(5, list.getCount());
        // Position 2 is the third headline; the web page must show that headline's title and load
        // its url.
        list.performItemClick(null, 2, 2);
        Intent open = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        assertEquals("寒潮来袭 请注意防寒保暖", ((TextView) web.findViewById(R.id.tool_text)).getText().toString());
        assertEquals("https://news.example.com/n3.html", shadowOf((WebView) web.findViewById(R.id.web_layout)).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void everyTenthWebPageShowsAnInterstitial() {
        QUAD.serveAds = true;
        // With the counter reset to 0, the first nine web pages show no dialog and the tenth shows
        // the interstitial.
        LoveAppcation.setNum(0);
        for (int i = 1; i < 10; i++) {
            Robolectric.buildActivity(WebActivity.class).setup();
            assertNull(ShadowDialog.getLatestDialog());
        }
        Robolectric.buildActivity(WebActivity.class).setup();
        QUAD.serveAds = false;
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("广告", ((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText());
    }
}
