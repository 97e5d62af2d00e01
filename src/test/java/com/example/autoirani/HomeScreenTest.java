/*
 * Opens the home screen in Robolectric before every test and checks each block it fills: the
 * slider and its dots, the category and count rows, both banners, the newest and most viewed
 * product lists, the contact rows, the search bar and the drawer menu. Expected values come from
 * the same home.php answer where possible, and taps are judged by the intent they start, read
 * through tap. The update dialog tests read the "updateapplication" preferences, whose "check"
 * value decides whether a later home screen shows the dialog again; two tests change the HTTPS
 * proxy port or the installed version code to steer it.
 */
package com.example.autoirani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.updateApplication;
import com.example.autoirani.Belog.Belog;
import com.example.autoirani.Main_Home.AboutUs;
import com.example.autoirani.Main_Home.MainActivity;
import com.example.autoirani.Main_Home.package_slider.Slider_config;
import com.example.autoirani.MoreProduct.MoreProduct;
import com.example.autoirani.NewProduct.NewActivity;
import com.example.autoirani.Search.SearchActivity;
import com.example.autoirani.ViewProduct.ViewActivity;
import com.example.autoirani.Viewpager_Tablayout_Category.Viewpager_Category;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import shop.example.ShopServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp")
public class HomeScreenTest {
    /**
     * Kept so a test can drive the rest of the lifecycle, as the slider test does with pause, stop
     * and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void openHome() throws Exception {
        ShopServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
    }

    private <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    /**
     * Returns null when the tap starts nothing, which the test without an update answer asserts.
     */
    private Intent tap(View view) {
        view.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static RecyclerView listIn(View parent, int id) {
        RecyclerView list = parent.findViewById(id);
        // Rows may bind after the adapter is set, so at least one child is awaited as well.
        Screens.waitFor("a list", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theSliderHasOnePageAndOneDotPerImage() throws Exception {
        ViewPager pager = view(R.id.viewpager);
        Screens.waitFor("the slider", () -> pager.getAdapter() != null);
        // One page and one dot per entry of the slider array.
        int images = Screens.fetchObject("http://shop.example/api/home.php").getJSONArray("slider").length();
        assertEquals(images, pager.getAdapter().getCount());
        assertEquals(images, ((LinearLayout) view(R.id.linerlayout_slider)).getChildCount());
        // The dot of the page on screen is the marked one, also after a swipe.
        pager.setCurrentItem(1);
        Screens.idle(50);
        // range1 marks the current page's dot; every other dot must differ, so exactly one
        // matches.
        int active = ContextCompat.getColor(home, R.color.range1);
        for (int i = 0; i < images; i++) {
            View dot = ((LinearLayout) view(R.id.linerlayout_slider)).getChildAt(i);
            int colour = ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor();
            assertEquals(i == pager.getCurrentItem(), colour == active);
        }
    }

    private static long sliderThreads() {
        // Counts live threads with a frame in Slider_config or its nested classes, since
        // startsWith also matches names such as Slider_config$1.
        return Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(Slider_config.class.getName()))).count();
    }

    @Test
    public void theSliderStopsAdvancingOnceTheScreenIsDestroyed() {
        Screens.waitFor("the slider", () -> ((ViewPager) view(R.id.viewpager)).getAdapter() != null);
        Screens.waitFor("the slider's thread", () -> sliderThreads() > 0);
        // Threads of other home screens may be counted too, so one fewer than before destroy is
        // expected rather than none.
        long running = sliderThreads();
        controller.pause().stop().destroy();
        Screens.waitFor("the slider's thread to end", () -> sliderThreads() == running - 1);
    }

    @Test
    public void aCategoryOpensTheCategoryBrowserWithItsId() {
        RecyclerView categories = listIn(home.getWindow().getDecorView(), R.id.recyclerview_category_home);
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("کشنده", Screens.text(row(categories, 1), R.id.txt_home));
        Intent intent = tap(row(categories, 1));
        assertEquals(Viewpager_Category.class.getName(), intent.getComponent().getClassName());
        // Row 1 opens the browser at position "0", passed as a string extra.
        assertEquals("0", intent.getStringExtra("position"));
    }

    @Test
    public void bothBannersAreLoaded() {
        Screens.waitFor("both banners", () -> ((ImageView) view(R.id.img_baner)).getDrawable() != null
                && ((ImageView) view(R.id.img_baner2)).getDrawable() != null);
    }

    @Test
    public void theProductListsShowUnderTheirTitlesAndOpenAProduct() throws Exception {
        JSONObject feed = Screens.fetchObject("http://shop.example/api/home.php");
        int[] ids = {R.id.Custom_product_new, R.id.Custom_product_view};
        String[] keys = {"product-new", "product-viewed"};
        String[] titles = {"جدیدترین محصولات", "پربازدید ترین محصولات"};
        for (int i = 0; i < ids.length; i++) {
            View custom = view(ids[i]);
            RecyclerView list = listIn(custom, R.id.recyclerview);
            // Each list shows every entry of its array in the home answer, and a tap on the first
            // row passes that product's id to MoreProduct.
            JSONObject first = feed.getJSONArray(keys[i]).getJSONObject(0);
            assertEquals(titles[i], Screens.text(custom, R.id.Tv_title));
            assertEquals(feed.getJSONArray(keys[i]).length(), list.getAdapter().getItemCount());
            assertEquals(first.getString("title"), Screens.text(row(list, 0), R.id.Tv_title));
            Intent intent = tap(row(list, 0));
            assertEquals(MoreProduct.class.getName(), intent.getComponent().getClassName());
            assertEquals(first.getString("id"), intent.getStringExtra("id"));
        }
    }

    @Test
    public void theCountsRowShowsEachCategoryCountInPersianDigits() throws Exception {
        RecyclerView counts = listIn(home.getWindow().getDecorView(), R.id.recycler_span_count);
        assertEquals(4, counts.getAdapter().getItemCount());
        JSONObject first = Screens.fetchObject("http://shop.example/api/home.php").getJSONArray("spancount").getJSONObject(0);
        assertEquals(first.getString("title"), Screens.text(row(counts, 0), R.id.txt_title));
        // The count is compared as displayed Persian-digit text, so a Latin-digit rendering of the
        // same number fails.
        assertEquals("۱۲", Screens.text(row(counts, 0), R.id.txt_price));
    }

    @Test
    public void theContactRowsShowPersianDigitsAndOpenTheDialerOrMail() {
        // The rows are filled after setup, so all three must be non-empty before any is read.
        Screens.waitFor("the contact rows", () -> Screens.text(home.getWindow().getDecorView(), R.id.txt_email).length() > 0
                && Screens.text(home.getWindow().getDecorView(), R.id.txt_tel).length() > 0
                && Screens.text(home.getWindow().getDecorView(), R.id.txt_mobile).length() > 0);
        assertEquals("تلفن ثابت: ۰۲۱۴۴۵۵۶۶۷۷", Screens.text(home.getWindow().getDecorView(), R.id.txt_tel));
        assertEquals("تلفن همراه: ۰۹۱۲۱۲۳۴۵۶۷", Screens.text(home.getWindow().getDecorView(), R.id.txt_mobile));
        // The dial intents carry the numbers in Latin digits, while the rows show Persian ones.
        Intent dial = tap(view(R.id.Relative1));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02144556677", dial.getDataString());
        assertEquals("tel:09121234567", tap(view(R.id.Relative2)).getDataString());
        // Mail goes through a chooser, so the SENDTO intent with the mailto address is read from
        // its EXTRA_INTENT.
        Intent chooser = tap(view(R.id.Relative3));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("info@autoirani.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void theSearchBarOpensTheSearchScreen() {
        assertEquals(SearchActivity.class.getName(), tap(view(R.id.rel_search)).getComponent().getClassName());
    }

    @Test
    public void theMenuOpensTheDrawerWhoseRowsOpenTheirScreens() {
        view(R.id.btn_menu).performClick();
        DrawerLayout drawer = view(R.id.drawerLayout);
        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the fixed qualifiers set.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // The drawer slides on as the screen is drawn, which the host does not do by itself.
        Screens.waitFor("the drawer to open", () -> {
            screen.draw(canvas);
            return drawer.isDrawerOpen(Gravity.RIGHT);
        });
        RecyclerView menu = listIn(home.getWindow().getDecorView(), R.id.recyclerView);
        // Menu rows in order, each with the screen it starts; null marks the share row, which
        // starts a chooser instead.
        Class<?>[] screens = {MainActivity.class, Viewpager_Category.class, NewActivity.class, ViewActivity.class,
                Belog.class, null, AboutUs.class};
        assertEquals(screens.length, menu.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            Intent intent = tap(row(menu, i));
            if (screens[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
                Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                // The shared text must end with the app's download address.
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://apps.example/apk/app.apk"));
            } else {
                assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            }
        }
    }

    private updateApplication updateDialog() {
        // The title is filled from the update answer, so an empty title means that answer has not
        // yet come.
        Screens.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof updateApplication
                && Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.titleupdate).length() > 0);
        return (updateApplication) ShadowDialog.getLatestDialog();
    }

    private String storedCheck() {
        return home.getSharedPreferences("updateapplication", Context.MODE_PRIVATE).getString("check", null);
    }

    @Test
    public void theUpdateDialogShowsItsTitleAndDownloadOpensTheLink() {
        updateApplication dialog = updateDialog();
        assertEquals("نسخه جدید برنامه آماده دریافت است", Screens.text(dialog.getWindow().getDecorView(), R.id.titleupdate));
        assertNull(storedCheck());
        Intent download = tap(dialog.findViewById(R.id.btn_download));
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The address is Config.urlhome plus the apk path over HTTPS; the tap also stores "yes"
        // under "check" and closes the dialog.
        assertEquals(Config.urlhome + "download/app.apk", download.getDataString());
        assertEquals("https", download.getData().getScheme());
        assertEquals("yes", storedCheck());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void beforeTheUpdateAnswerTheDownloadButtonOpensNothingAndRecordsNothing() throws Exception {
        // The current port is saved so finally can restore it for later tests.
        String port = System.getProperty("https.proxyPort");
        // A port that takes the connection and never answers, so the dialog's answer does not come.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort()));
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Matching on updateactivity picks the new screen's dialog, not the one from the
            // set-up's home screen.
            Screens.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof updateApplication
                    && ((updateApplication) ShadowDialog.getLatestDialog()).updateactivity == again);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Without the answer the tap starts nothing, stores no check and leaves the dialog
            // open.
            assertNull(tap(dialog.findViewById(R.id.btn_download)));
            assertNull(storedCheck());
            assertTrue(dialog.isShowing());
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    @Test
    public void withTheCheckStoredTheDialogIsShownAgainWhenTheServerNamesTheInstalledVersion() {
        updateApplication dialog = updateDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // With the check stored by the cancel, the installed version code is set to 8 before a
        // second home screen is built, and a different dialog must appear.
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = 8;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Compared by identity, since the latest dialog stays the first one until the new screen
        // shows its own.
        Screens.waitFor("the dialog again", () -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof updateApplication);
    }

    @Test
    public void cancellingTheUpdateDialogStoresTheCheckAndItIsNotShownAgain() {
        updateApplication dialog = updateDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals("yes", storedCheck());
        assertFalse(dialog.isShowing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The email text shows the second screen has loaded; the long idle gives a dialog time to
        // appear before the latest one is checked.
        Screens.waitFor("the second home screen", () -> ((TextView) again.findViewById(R.id.txt_email)).length() > 0);
        Screens.idle(1000);
        Dialog latest = ShadowDialog.getLatestDialog();
        // The latest dialog still being the cancelled one means the second screen showed none.
        assertSame(dialog, latest);
    }
}
