/*
 * Drives the product list screens in Robolectric and compares what they show with what the shop
 * server answers for the same query. Screens are opened through open, rows are read through titles
 * one bound row at a time, and served fetches the expected titles from the matching address.
 * filter stands in for a filter screen: it writes the shared "color" preferences and hands the
 * list screen result 1, so the reload query can be checked without driving that screen. Choices
 * such as the layout kept under "Change_items" persist across screens within a test, which is why
 * some tests clear them.
 */
package com.example.autoirani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.example.autoirani.FilterProduct.FilterProductActivity;
import com.example.autoirani.FilterProduct.ShowProduct.ListProductFilter;
import com.example.autoirani.NewProduct.FilterNew.FilterNewActivity;
import com.example.autoirani.NewProduct.NewActivity;
import com.example.autoirani.ViewProduct.Filter.FilterViewActivity;
import com.example.autoirani.ViewProduct.ViewActivity;
import com.example.autoirani.Viewpager_Tablayout_Category.Viewpager_Category;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shop.example.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private static final String API = "http://shop.example/api_autogallery/";

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so ShopServer.start has been called before any screen below is
        // set up.
        ShopServer.start();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen has its views laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent category(String idcat, String title) {
        // Builds the extras a category list screen reads: the category id under "idcat" and the
        // heading under "title", shown as Tv_title.
        return new Intent().putExtra("idcat", idcat).putExtra("title", title);
    }

    /** The product titles that a list screen shows, once it shows the given number of them. */
    private static List<String> titles(Activity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Both a non-null adapter and the exact count are needed, so a screen that has loaded
        // fewer rows keeps the wait going.
        Screens.waitFor(count + " products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        Screens.idle(100);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // RecyclerView binds only rows near the screen, so each position is scrolled into view
            // first; findViewHolderForAdapterPosition returns null for rows it has not bound.
            list.scrollToPosition(i);
            Screens.idle(20);
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.Tv_title)).getText().toString());
        }
        return titles;
    }

    /** The titles of the products that the server answers to an address. */
    private static List<String> served(String address, String titleKey) throws Exception {
        // The answer holds one object per product in "products"; the title key is "name" for
        // list-product and "title" for the newest and most viewed lists.
        JSONArray products = Screens.fetchObject(address).getJSONArray("products");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            titles.add(products.getJSONObject(i).getString(titleKey));
        }
        return titles;
    }

    @Test
    public void theCategoryBrowserSelectsTheGivenTabAndOpensASubCategory() throws Exception {
        // The position is passed as a string extra, and the assertion below checks which tab it
        // selects by that tab's label.
        Viewpager_Category browser = open(Viewpager_Category.class, new Intent().putExtra("position", "2"));
        TabLayout tabs = browser.findViewById(R.id.tablayout);
        Screens.waitFor("the tabs", () -> tabs.getTabCount() == 4);
        assertEquals("موتور", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ViewPager pager = browser.findViewById(R.id.viewpager);
        // A one-element array lets the lambda hand the matching page out, since a lambda may only
        // capture effectively final locals.
        ListView[] page = new ListView[1];
        Screens.waitFor("the sub-categories of the selected tab", () -> {
            // A ViewPager keeps neighbouring pages as children too, in no set order, so every
            // child list is searched for the one whose first sub-category is the expected label.
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView list = (ListView) pager.getChildAt(i);
                if (list.getAdapter() != null && list.getAdapter().getItem(0).equals("موتور سیکلت")) {
                    page[0] = list;
                }
            }
            return page[0] != null;
        });
        assertEquals(2, page[0].getAdapter().getCount());
        // Clicks the second of the page's two sub-categories; its id and label must arrive as the
        // extras of the started list screen.
        page[0].performItemClick(page[0].getChildAt(1), 1, 1);
        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(ListProductFilter.class.getName(), intent.getComponent().getClassName());
        assertEquals("31", intent.getStringExtra("idcat"));
        assertEquals("اسکوتر", intent.getStringExtra("title"));
    }

    @Test
    public void aCategoryListShowsItsProductsAndKeepsTheChosenLayout() throws Exception {
        ListProductFilter screen = open(ListProductFilter.class, category("1", "خودرو"));
        assertEquals("خودرو", ((TextView) screen.findViewById(R.id.Tv_title)).getText().toString());
        List<String> expected = served(API + "list-product.php?idcat=1&limit=10", "name");
        // A full page of ten is required, so the comparison below covers a whole page.
        assertEquals(10, expected.size());
        assertEquals(expected, titles(screen, 10));
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Scrolled away from the top first, so the tap on Floact_click has something to undo.
        list.scrollToPosition(7);
        Screens.idle(100);
        screen.findViewById(R.id.Floact_click).performClick();
        Screens.waitFor("the list back at its top", () -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);

        // Im_change switches to a staggered grid and stores "2" under "check"; a second screen for
        // the same category must then start in that layout.
        screen.findViewById(R.id.Im_change).performClick();
        assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals("2", screen.getSharedPreferences("Change_items", 0).getString("check", null));
        ListProductFilter again = open(ListProductFilter.class, category("1", "خودرو"));
        titles(again, 10);
        assertTrue(((RecyclerView) again.findViewById(R.id.recyclerview)).getLayoutManager() instanceof StaggeredGridLayoutManager);
    }

    @Test
    public void aCategoryWithNoProductsShowsTheNotFoundToast() {
        open(ListProductFilter.class, category("43", "آینه"));
        Screens.waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("محصولی پیدا نشد!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString());
    }

    @Test
    public void theNewestAndMostViewedListsShowTheirProductsAndSwitchLayouts() throws Exception {
        // The two arrays pair by index: each screen with the endpoint serving its first page of
        // ten.
        Class<?>[] screens = {NewActivity.class, ViewActivity.class};
        String[] addresses = {"filternewproduct.php?limit=10", "filterviewproduct.php?limit=10"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = open(screens[i].asSubclass(Activity.class), new Intent());
            assertEquals(served(API + addresses[i], "title"), titles(screen, 10));
            RecyclerView list = screen.findViewById(R.id.recyclerview);
            screen.findViewById(R.id.Im_change).performClick();
            assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
            screen.findViewById(R.id.Im_change).performClick();
            assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
            // After two taps the list is linear again and the stored check is "3".
            assertEquals("3", screen.getSharedPreferences("Change_items", 0).getString("check", null));
            // Both screens share "Change_items", so clearing it keeps this screen's layout from
            // deciding the next screen's.
            screen.getSharedPreferences("Change_items", 0).edit().clear().commit();
        }
    }

    @Test
    public void eachListScreenOpensItsFilterScreenForAResult() {
        Activity[] lists = {open(ListProductFilter.class, category("1", "خودرو")), open(NewActivity.class, new Intent()),
                open(ViewActivity.class, new Intent())};
        Class<?>[] filters = {FilterProductActivity.class, FilterNewActivity.class, FilterViewActivity.class};
        for (int i = 0; i < lists.length; i++) {
            lists[i].findViewById(R.id.Tv_filter).performClick();
            // Only activities started for a result are returned here, so a plain start would leave
            // it null.
            ShadowActivity.IntentForResult started = shadowOf(lists[i]).getNextStartedActivityForResult();
            assertEquals(filters[i].getName(), started.intent.getComponent().getClassName());
        }
    }

    /** Opens the filter screen, stores a filter as it does and hands the list screen its result. */
    private static void filter(Activity screen, String colours, String from, String to) {
        Screens.idle(300);
        screen.findViewById(R.id.Tv_filter).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        SharedPreferences.Editor editor = screen.getSharedPreferences("color", 0).edit();
        // putString with a null value removes the key, so a null argument leaves that part of the
        // filter unset; filter(screen, null, "1500000", "0") thus drops the colours of an earlier
        // call.
        editor.putString("idcolor", colours).putString("price_1", from).putString("price_2", to).commit();
        // receiveResult matches the request intent and calls the list screen's onActivityResult
        // with result code 1.
        shadowOf(screen).receiveResult(started, 1, new Intent());
    }

    @Test
    public void aFilteredReloadReplacesTheListWithAQueryBuiltFromTheStoredFilter() throws Exception {
        ListProductFilter screen = open(ListProductFilter.class, category("1", "خودرو"));
        titles(screen, 10);
        filter(screen, "1,3,", null, null);
        // Stored colours "1,3," become colors=1,3 without the trailing comma, and paging starts
        // again at page 1.
        List<String> coloured = served(API + "list-product.php?idcat=1&colors=1,3&limit=10&page=1", "name");
        assertEquals(coloured, titles(screen, coloured.size()));
        filter(screen, null, "1500000", "0");
        // A lower bound of 1500000 with an upper bound of "0" appears as price=1500000-0.
        List<String> priced = served(API + "list-product.php?idcat=1&price=1500000-0&limit=10&page=1", "name");
        // Different sizes keep the wait for the priced rows from passing on the colour-filtered
        // rows still shown.
        assertTrue(priced.size() != coloured.size());
        assertEquals(priced, titles(screen, priced.size()));

        NewActivity newest = open(NewActivity.class, new Intent());
        titles(newest, 10);
        filter(newest, "2,", "1000000", "2000000");
        // Colours "2," with 1000000 to 2000000 become colors=2&price=1000000-2000000.
        List<String> both = served(API + "filternewproduct.php?colors=2&price=1000000-2000000&limit=10&page=1", "title");
        assertEquals(both, titles(newest, both.size()));
    }

    /** Waits for the given number of rows, scrolls to the last one and waits for the next page. */
    private static void scrollToTheNextPage(Activity screen, int shown, int more) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Screens.waitFor(shown + " products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == shown);
        Screens.idle(100);
        // Reaching the last row asks for the next page; the wait needs exactly shown + more rows,
        // so a page added twice fails it.
        list.scrollToPosition(shown - 1);
        Screens.waitFor("the next page", () -> list.getAdapter().getItemCount() == shown + more);
        Screens.idle(100);
        // The list keeps its place as the page joins it.
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        // StaggeredGridLayoutManager is not a LinearLayoutManager, so this also requires the
        // linear layout.
        assertTrue(manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).findFirstVisibleItemPosition() > 0);
    }

    /** Pages through a list screen, then through its filtered list, which starts again at page 1. */
    private static void pagesThrough(Activity screen, String address, String titleKey, String from) throws Exception {
        // address ends with ? or &, so the parameters appended here extend its query, e.g.
        // list-product.php?idcat=1&limit=10&page=1.
        List<String> expected = served(address + "limit=10&page=1", titleKey);
        List<String> second = served(address + "limit=10&page=2", titleKey);
        scrollToTheNextPage(screen, expected.size(), second.size());
        expected.addAll(second);
        assertEquals(expected, titles(screen, expected.size()));

        filter(screen, null, from, "0");
        expected = served(address + "price=" + from + "-0&limit=10&page=1", titleKey);
        second = served(address + "price=" + from + "-0&limit=10&page=2", titleKey);
        // A filtered list that fits on one page would skip the paging under test.
        assertTrue(second.size() > 0);
        scrollToTheNextPage(screen, expected.size(), second.size());
        expected.addAll(second);
        assertEquals(expected, titles(screen, expected.size()));
    }

    @Test
    public void theListScreensLoadTheNextPageAtTheEndOfTheListAlsoWhenFiltered() throws Exception {
        pagesThrough(open(ListProductFilter.class, category("1", "خودرو")), API + "list-product.php?idcat=1&", "name", "1300000");
        pagesThrough(open(NewActivity.class, new Intent()), API + "filternewproduct.php?", "title", "1500000");
        pagesThrough(open(ViewActivity.class, new Intent()), API + "filterviewproduct.php?", "title", "1500000");
    }

    @Test
    public void beforeAnyProductHasComeTheUpButtonDoesNothing() throws Exception {
        // No product answer arrives here, so each up button is tapped while the adapter is null;
        // the tap must neither throw nor create an adapter.
        Screens.withoutServer(() -> {
            Activity[] lists = {open(ListProductFilter.class, category("1", "خودرو")), open(NewActivity.class, new Intent()),
                    open(ViewActivity.class, new Intent())};
            for (Activity screen : lists) {
                screen.findViewById(R.id.Floact_click).performClick();
                assertTrue(((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter() == null);
            }
        });
    }
}
