/*
 * Drives the product screen, its picture gallery and the search screen under Robolectric, and
 * compares what each shows with what the local shop server returns when Screens.fetch requests the
 * same address. Each test points the JVM's proxies at that server and builds an activity. It then
 * uses Screens.waitFor, which idles the paused main looper until the screen's network replies have
 * been delivered. Clicks that open another screen are read back as recorded intents instead of
 * being launched, and the product test builds the gallery itself from that intent.
 */
package com.example.autoirani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.autoirani.MoreProduct.MoreProduct;
import com.example.autoirani.MoreProduct.ShowPicture.showPicActivity;
import com.example.autoirani.Search.SearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import shop.example.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProductAndSearchTest {

    @Before
    public void startServer() throws Exception {
        // The server is created only on the first call in the JVM, but every call sets the four
        // proxy properties again, so each test reaches it even if an earlier one changed them.
        ShopServer.start();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void theProductScreenShowsTheProductAndItsGallery() throws Exception {
        JSONObject product = Screens.fetchObject("http://shop.example/api/product.php?idproduct=5").getJSONObject("product");
        JSONArray properties = Screens.fetchObject("http://shop.example/api/propertis.php?idproduct=5").getJSONArray("propertis");
        MoreProduct screen = Robolectric.buildActivity(MoreProduct.class, new Intent().putExtra("id", "5")).setup().get();
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // All three must hold before asserting: the title is set, one row exists per property, and
        // the main image has been loaded.
        Screens.waitFor("the product", () -> Screens.text(root, R.id.Tv_title).length() > 0 && list.getChildCount() == properties.length()
                && ((ImageView) screen.findViewById(R.id.Image_post)).getDrawable() != null);
        assertEquals(product.getString("title"), Screens.text(root, R.id.Tv_title));
        assertEquals(product.getString("title_en"), Screens.text(root, R.id.Tv_NameE));
        assertEquals(product.getString("introduction"), Screens.text(root, R.id.txt_matn));
        // The screen takes the raw price checked on the next line, 2800000, groups it in thousands
        // with Persian digits, and appends the currency word with no space.
        assertEquals("۲,۸۰۰,۰۰۰تومان", Screens.text(root, R.id.Tv_price));
        assertEquals("2800000", product.getString("price"));
        View last = list.findViewHolderForAdapterPosition(properties.length() - 1).itemView;
        assertEquals(properties.getJSONObject(properties.length() - 1).getString("attr"), Screens.text(last, R.id.title_post));
        assertEquals(properties.getJSONObject(properties.length() - 1).getString("value"), Screens.text(last, R.id.text_info));

        screen.findViewById(R.id.Image_post).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(showPicActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery gets the product's image list as the "imgs" extra; comparing index 1 checks
        // both the order and that the product has at least two images.
        ArrayList<String> images = gallery.getStringArrayListExtra("imgs");
        assertEquals(product.getJSONArray("images").length(), images.size());
        assertEquals(product.getJSONArray("images").getString(1), images.get(1));

        showPicActivity pictures = Robolectric.buildActivity(showPicActivity.class, gallery).setup().get();
        ViewPager pager = pictures.findViewById(R.id.viewpager_img);
        assertEquals(images.size(), pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        Screens.idle(100);
        assertEquals(1, pager.getCurrentItem());
        pictures.findViewById(R.id.img_close).performClick();
        assertTrue(pictures.isFinishing());
    }

    /**
     * Fills the search box and fires the IME search action, which is the same path as pressing the
     * keyboard's search key.
     */
    private static void search(SearchActivity screen, String query) {
        EditText box = screen.findViewById(R.id.Et_search);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theSearchListsMatchesAndOpensOne() throws Exception {
        // The server lowercases both the query and the titles before matching, so this lowercase
        // query yields the same matches as the "Scooter" typed into the screen.
        JSONArray found = new JSONArray(Screens.fetch("http://shop.example/api/search.php?search=scooter"));
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen, "Scooter");
        RecyclerView list = screen.findViewById(R.id.recycler_search);
        Screens.waitFor("the matches", () -> list.getAdapter() != null && list.getChildCount() == found.length());
        assertEquals(2, found.length());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(found.getJSONObject(0).getString("title"), Screens.text(first, R.id.txt_title_fa));
        first.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreProduct.class.getName(), intent.getComponent().getClassName());
        // The row passes the product id under the same "id" extra that MoreProduct reads in the
        // first test.
        assertEquals(found.getJSONObject(0).getString("id"), intent.getStringExtra("id"));
    }

    @Test
    public void theSearchAnswersAnEmptyQueryANoMatchAndTheClearAndMicButtons() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An empty query is answered with a toast.
        search(screen, "");
        assertEquals("لطفا مقداری را وارد کنید...", ShadowToast.getTextOfLatestToast());

        search(screen, "zzz");
        TextView error = screen.findViewById(R.id.txt_erorr);
        // A query with no match makes the error text view visible.
        Screens.waitFor("the no-match message", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("اطلاعاتی یافت نشد...", error.getText().toString());

        // Typing into the empty box brings the clear button, and clearing brings the mic back.
        EditText box = screen.findViewById(R.id.Et_search);
        box.setText("");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Im_mic).getVisibility());
        box.append("z");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Im_clear).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.Im_mic).getVisibility());
        screen.findViewById(R.id.Im_clear).performClick();
        assertEquals("", ((EditText) screen.findViewById(R.id.Et_search)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Im_mic).getVisibility());

        // With activity checking on, starting an intent that no activity handles throws as it
        // would on a device. The mic's intent therefore fails, and the screen answers with its
        // unsupported-device toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.Im_mic).performClick();
        assertEquals("گوشی شما این مورد را ساپورت نمی کند!", ShadowToast.getTextOfLatestToast());
    }
}
