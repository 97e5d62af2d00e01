/*
 * Robolectric tests that drive the blog screens and the about screen against ShopServer, which is
 * started before each test. The expected values come from fetching the same endpoints the screens
 * use, so the assertions do not depend on fixed data beyond the shown literals. The
 * Screens.waitFor calls poll until the asynchronous replies have reached the views. Only then are
 * the texts compared.
 */
package com.example.autoirani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.example.autoirani.Belog.Belog;
import com.example.autoirani.Belog.DetailBelog.Detail_belag;
import com.example.autoirani.Main_Home.AboutUs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shop.example.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BlogAndAboutTest {

    /**
     * Runs before each test, so every screen's requests have a server to answer them.
     */
    @Before
    public void startServer() throws Exception {
        ShopServer.start();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void theBlogListsItsPostsAndAPostShowsAndTogglesItsText() throws Exception {
        // Fetches the expected posts independently, so the list is checked against live server
        // data.
        JSONArray posts = Screens.fetchObject("http://shop.example/api/show_belag.php").getJSONArray("belag");
        Belog blog = Robolectric.buildActivity(Belog.class).setup().get();
        Screens.waitFor("the posts", () -> {
            RecyclerView list = blog.findViewById(R.id.recyclerview_belag);
            return list.getAdapter() != null && list.getChildCount() == posts.length();
        });
        // Position 1 is the second post, used for the click-through that follows.
        View second = ((RecyclerView) blog.findViewById(R.id.recyclerview_belag)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(posts.getJSONObject(1).getString("title"), Screens.text(second, R.id.txt_title));
        second.findViewById(R.id.btn_blag).performClick();
        Intent intent = shadowOf(blog).getNextStartedActivity();
        assertEquals(Detail_belag.class.getName(), intent.getComponent().getClassName());
        assertEquals(posts.getJSONObject(1).getString("id"), intent.getStringExtra("id"));

        // This fetches id 2 directly, which agrees with the intent's id only while the server's
        // second post has id 2.
        JSONObject info = Screens.fetchObject("http://shop.example/api/belog.php?id=2").getJSONObject("info");
        Detail_belag detail = Robolectric.buildActivity(Detail_belag.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        ExpandableTextView body = detail.findViewById(R.id.expandableTextView);
        // Both the text and the image load asynchronously, so the test waits for both before
        // asserting.
        Screens.waitFor("the post", () -> body.length() > 0 && ((ImageView) detail.findViewById(R.id.img_belag)).getDrawable() != null);
        assertEquals(info.getString("title"), Screens.text(root, R.id.txt_title));
        // The body must start with the title and a newline.
        assertTrue(body.getText().toString().startsWith(info.getString("title") + "\n"));
        // The body must contain no "<p>" tag, so its markup has been rendered rather than shown as
        // text.
        assertFalse(body.getText().toString().contains("<p>"));
        // attr1 to attr5 map, in order, to txt_attr1 to txt_attr5.
        int[] attributes = {R.id.txt_attr1, R.id.txt_attr2, R.id.txt_attr3, R.id.txt_attr4, R.id.txt_attr5};
        for (int i = 0; i < attributes.length; i++) {
            assertEquals(info.getString("attr" + (i + 1)), Screens.text(root, attributes[i]));
        }
        View toggle = detail.findViewById(R.id.button_toggle);
        toggle.performClick();
        Screens.waitFor("the text to expand", body::isExpanded);
        // The toggle's label must switch once the text is expanded.
        assertEquals("بستن", Screens.text(root, R.id.button_toggle));
        // Lets the first toggle settle before the second click, which must reverse it.
        Screens.idle(100);
        toggle.performClick();
        Screens.waitFor("the text to collapse", () -> !body.isExpanded());
        assertEquals("ادامه مطلب", Screens.text(root, R.id.button_toggle));
    }

    @Test
    public void aboutUsShowsTheAddressAndTheAboutTextAsPlainText() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        View root = about.getWindow().getDecorView();
        // Both texts arrive asynchronously, so the test waits until each is non-empty.
        Screens.waitFor("both texts", () -> Screens.text(root, R.id.txt_address).length() > 0 && Screens.text(root, R.id.txt_matn).length() > 0);
        // Trimming makes the comparison ignore whitespace around the text.
        assertEquals("تهران، خیابان آزادی، پلاک ۱۲", Screens.text(root, R.id.txt_address).trim());
        assertEquals("اتو ایرانی فروشگاه خودرو، موتور و لوازم یدکی است.", Screens.text(root, R.id.txt_matn).trim());
    }
}
