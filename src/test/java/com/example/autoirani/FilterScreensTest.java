/*
 * Drives the three filter screens in Robolectric: a list of filter groups, colour rows under the
 * colour group, and two price spinners under the price group. Choices are kept in the shared
 * "color" preferences, idcolor as comma-terminated ids and price_1 and price_2 as amounts, and the
 * screen closes with result 1. list, row, select and stored wrap the waits and lookups, while
 * choosePrices followed by applyClosesWithTheChosenPrices is the path every screen shares: pick
 * the prices, press the filter button, check the stored amounts and that the screen finishes.
 */
package com.example.autoirani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.autoirani.Action.Perfs;
import com.example.autoirani.FilterProduct.Adapter_recyclerview_child;
import com.example.autoirani.FilterProduct.Datmodel_values;
import com.example.autoirani.FilterProduct.FilterProductActivity;
import com.example.autoirani.NewProduct.FilterNew.FilterNewActivity;
import com.example.autoirani.ViewProduct.Filter.FilterViewActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shop.example.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest {

    @Before
    public void startServer() throws Exception {
        ShopServer.start();
    }

    private static RecyclerView list(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // Requiring as many child views as items means every row is laid out, so row() finds a
        // view holder for each.
        Screens.waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String item(Spinner spinner, int position) {
        return spinner.getAdapter().getItem(position).toString();
    }

    private static void select(Spinner spinner, int position) {
        // A Spinner reports a selection only when its position changes; the idle lets the posted
        // listener run before results are read.
        spinner.setSelection(position);
        Screens.idle(100);
    }

    private static String stored(Activity screen, String key) {
        // Null when the key was never written or has been removed.
        return screen.getSharedPreferences("color", 0).getString(key, null);
    }

    /** Waits for the price lists, then picks the third "from" amount and the first "to" amount. */
    private static void choosePrices(Activity screen) {
        Spinner from = screen.findViewById(R.id.spiner_as);
        Spinner to = screen.findViewById(R.id.spiner_to);
        Screens.waitFor("the price lists", () -> from.getAdapter() != null);
        Screens.idle(100);
        // Index 3 of the "from" list is 1,100,000, the amount stored as price_1; after it the "to"
        // list starts at 1,200,000.
        select(from, 3);
        assertEquals("۱,۲۰۰,۰۰۰ تومان ", item(to, 0));
        // The "to" spinner already sits at 0, so it moves to 1 and back to make the choice of 0
        // register.
        select(to, 1);
        select(to, 0);
    }

    /** With colours chosen, the filter button stores the prices and closes with result 1. */
    private static void applyClosesWithTheChosenPrices(Activity screen) {
        screen.findViewById(R.id.Btn_filtter).performClick();
        assertEquals("1100000", stored(screen, "price_1"));
        assertEquals("1200000", stored(screen, "price_2"));
        // Result 1 is the code the list screens act on; isFinishing shows the button also closed
        // the screen.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCategoryFilterScreenPicksColoursAndPricesAndReturnsTheResult() throws Exception {
        // The category id is stored through Perfs before the screen is built, and the groups are
        // then compared with the filters answered for category 1.
        Perfs.builder().putString("idcat", "1");
        FilterProductActivity screen = Robolectric.buildActivity(FilterProductActivity.class).setup().get();
        // Group 0 is the price group, whose values object holds the highest price under "to";
        // group 1 is the colour group, with id and title pairs.
        JSONArray filters = Screens.fetchObject("http://shop.example/api/list-product.php?idcat=1").getJSONArray("filters");
        RecyclerView groups = list(screen, R.id.recyclerview_filter, 2);
        assertEquals(filters.getJSONObject(0).getString("name"), ((TextView) row(groups, 0)).getText().toString());
        assertEquals(filters.getJSONObject(1).getString("name"), ((TextView) row(groups, 1)).getText().toString());

        // A tap marks the chosen group White with range1 text and the other the reverse; choosing
        // colours hides liner_price.
        row(groups, 1).performClick();
        int white = ContextCompat.getColor(screen, R.color.White);
        int range1 = ContextCompat.getColor(screen, R.color.range1);
        assertEquals(white, ((ColorDrawable) row(groups, 1).getBackground()).getColor());
        assertEquals(range1, ((TextView) row(groups, 1)).getCurrentTextColor());
        assertEquals(range1, ((ColorDrawable) row(groups, 0).getBackground()).getColor());
        assertEquals(white, ((TextView) row(groups, 0)).getCurrentTextColor());
        assertEquals(View.GONE, screen.findViewById(R.id.liner_price).getVisibility());

        JSONArray colours = filters.getJSONObject(1).getJSONArray("values");
        RecyclerView swatches = list(screen, R.id.recyclerview_filter_child, colours.length());
        String first = colours.getJSONObject(0).getString("id");
        String second = colours.getJSONObject(1).getString("id");
        // Each tap toggles one colour: two taps store "first,second," and tapping the first again
        // removes only its id and comma.
        row(swatches, 0).performClick();
        row(swatches, 1).performClick();
        assertEquals(first + "," + second + ",", stored(screen, "idcolor"));
        row(swatches, 0).performClick();
        assertEquals(second + ",", stored(screen, "idcolor"));

        ((EditText) screen.findViewById(R.id.Et_search)).setText(colours.getJSONObject(1).getString("title"));
        // Typing a colour's title narrows the rows to that colour; clearing the text brings all
        // back.
        Screens.waitFor("the search to narrow the colours", () -> swatches.getAdapter().getItemCount() == 1);
        ((EditText) screen.findViewById(R.id.Et_search)).setText("");
        Screens.waitFor("all colours again", () -> swatches.getAdapter().getItemCount() == colours.length());
        Screens.idle(100);
        // Liner_clear removes the key altogether instead of storing an empty list.
        screen.findViewById(R.id.Liner_clear).performClick();
        assertNull(stored(screen, "idcolor"));
        // A colour is chosen again so the filter is later applied with colours chosen.
        row(swatches, 0).performClick();

        row(groups, 0).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.liner_price).getVisibility());
        Spinner from = screen.findViewById(R.id.spiner_as);
        int highest = filters.getJSONObject(0).getJSONObject("values").getInt("to");
        // The "from" list holds an opening label, 0, and each 100,000 step from 1,000,000 up to
        // the highest price; a highest of 1,500,000 gives 3 + 5 = 8 entries.
        assertEquals(3 + (highest - 1000000) / 100000, from.getAdapter().getCount());
        assertEquals("مهم نیست", item(from, 0));
        assertEquals("۰ تومان ", item(from, 1));
        assertEquals("۱,۰۰۰,۰۰۰ تومان ", item(from, 2));
        choosePrices(screen);

        applyClosesWithTheChosenPrices(screen);
    }

    @Test
    public void theNewestAndMostViewedFilterScreensStoreTheChosenPrices() {
        Class<?>[] screens = {FilterNewActivity.class, FilterViewActivity.class};
        for (Class<?> type : screens) {
            Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
            RecyclerView groups = list(screen, R.id.recyclerview_filter, 2);
            row(groups, 1).performClick();
            // Each screen offers five colour rows; the third is chosen before the prices.
            row(list(screen, R.id.recyclerview_filter_child, 5), 2).performClick();
            row(groups, 0).performClick();
            choosePrices(screen);
            applyClosesWithTheChosenPrices(screen);
            // All screens share "color", so it is cleared before the next screen of the loop.
            screen.getSharedPreferences("color", 0).edit().clear().commit();
        }
    }

    private static boolean checked(RecyclerView list, int position) {
        // Reads the check box in the row itself, so it shows what a recycled view actually
        // displays.
        return ((CheckBox) row(list, position).findViewById(R.id.Check_click)).isChecked();
    }

    @Test
    public void theColourRowsMatchWholeIdsStayRightWhenRecycledAndAllClear() {
        Perfs.builder().putString("idcat", "1");
        FilterProductActivity screen = Robolectric.buildActivity(FilterProductActivity.class).setup().get();
        List<Datmodel_values> values = new ArrayList<>();
        // Thirty colours with ids 1 to 30 go straight into a child adapter, with "13," already
        // stored, to test matching on whole ids.
        for (int id = 1; id <= 30; id++) {
            Datmodel_values value = new Datmodel_values();
            value.setIdcolor(String.valueOf(id));
            value.setName("c" + id);
            value.setValue("#D32F2F");
            values.add(value);
        }
        screen.getSharedPreferences("color", 0).edit().putString("idcolor", "13,").commit();
        RecyclerView swatches = screen.findViewById(R.id.recyclerview_filter_child);
        swatches.setVisibility(View.VISIBLE);
        swatches.setLayoutManager(new LinearLayoutManager(screen));
        swatches.setAdapter(new Adapter_recyclerview_child(1, screen, values, screen.findViewById(R.id.Liner_clear)));
        Screens.idle(100);
        // Row 2 holds id 3 and must start unchecked although "13," contains the digit 3; a tap
        // appends "3,".
        assertFalse(checked(swatches, 2));
        row(swatches, 2).performClick();
        assertEquals("13,3,", stored(screen, "idcolor"));
        row(swatches, 2).performClick();
        // A second tap removes "3," and leaves "13," whole.
        assertEquals("13,", stored(screen, "idcolor"));

        // Scrolling in steps of three rebinds recycled views; at every step only row 12, id 13,
        // may be ticked, and nothing stored may change.
        for (int position = 0; position < values.size(); position += 3) {
            swatches.scrollToPosition(position);
            Screens.idle(20);
            for (int i = 0; i < values.size(); i++) {
                if (swatches.findViewHolderForAdapterPosition(i) != null) {
                    assertEquals(i == 12, checked(swatches, i));
                }
            }
        }
        assertEquals("13,", stored(screen, "idcolor"));

        swatches.scrollToPosition(0);
        Screens.idle(100);
        row(swatches, 0).performClick();
        row(swatches, 1).performClick();
        screen.findViewById(R.id.Liner_clear).performClick();
        Screens.idle(100);
        assertNull(stored(screen, "idcolor"));
        // Clearing after two taps must drop the key and untick the rows shown.
        assertFalse(checked(swatches, 0) || checked(swatches, 1));
    }

    @Test
    public void anUpperPriceAloneIsStoredAndTypingBeforeAGroupIsShownIsIgnored() {
        Perfs.builder().putString("idcat", "1");
        Class<?>[] screens = {FilterProductActivity.class, FilterNewActivity.class, FilterViewActivity.class};
        for (Class<?> type : screens) {
            // Text typed before any group is shown must be ignored, and choosing only an upper
            // price must store "0" as the lower.
            Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
            ((EditText) screen.findViewById(R.id.Et_search)).setText("x");
            Spinner to = screen.findViewById(R.id.spiner_to);
            Screens.waitFor("the price lists", () -> to.getAdapter() != null);
            Screens.idle(100);
            // Index 3 of a "to" list untouched by a "from" choice is the 1,100,000 entry stored as
            // price_2.
            select(to, 3);
            screen.findViewById(R.id.Btn_filtter).performClick();
            assertEquals("0", stored(screen, "price_1"));
            assertEquals("1100000", stored(screen, "price_2"));
            screen.getSharedPreferences("color", 0).edit().clear().commit();
        }
    }
}
