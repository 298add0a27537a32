/*
 * Drives the address picker popup that the web bridge opens, under Robolectric, by reading and
 * tapping the views it renders. open() launches the main screen, asks the bridge for the popup
 * with callback name cb, and waits until the visible page's list has rows. list(), rows(), tabs()
 * and click() then read or tap whatever page the ViewPager shows at that moment, so each click
 * needs a fresh list() lookup. Tests check the URL the page gets back, the letter-grouped order of
 * each level, a caller-supplied data config, tab navigation, and the sort comparator on its own.
 */
package com.talveren.greeyou;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talveren.clpv.CityLetterPicker;
import com.talveren.clpv.PickerDataConfig;
import com.talveren.clpv.model.CitySortModel;
import com.talveren.greeyou.activity.MainActivity;
import com.talveren.liv.comparator.SortComparator;
import com.talveren.liv.model.LetterSortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
    /**
     * Set by open(); every helper below needs it to have run first.
     */
    private MainActivity main;
    private ViewGroup picker;

    private void open() {
        main = AppRun.launchMain();
        // The first argument is the JavaScript function name that later appears in the loaded URL
        // as cb(...).
        AppRun.bridge(main).popupAddressDialog("cb", "地址");
        // Runs the posted work that shows the popup before it is looked up.
        ShadowLooper.idleMainLooper();
        picker = AppRun.popup(main).findViewById(R.id.cpv);
        // Data for the first level can arrive after the popup shows, so this waits until the
        // current page exists and its adapter has rows; rows() would see an empty list otherwise.
        AppRun.idleUntil(() -> list() != null && list().getAdapter().getItemCount() > 0);
    }

    private RecyclerView list() {
        ViewPager pager = find(picker, ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager also keeps neighbouring pages as children, so the page on screen is the
            // one whose left edge is currentItem times the pager width, e.g. item 2 in a 1080-wide
            // pager sits at left 2160.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page.findViewById(com.talveren.liv.R.id.rv_content);
            }
        }
        // Null before layout or data, which open() relies on while it idles.
        return null;
    }

    private static <T> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Depth-first search that returns the first match in child order; a leaf that does not
            // match gives null and the loop moves on.
            T found = type.isInstance(v) ? type.cast(v) : v instanceof ViewGroup ? find((ViewGroup) v, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Rows of the current page; headers as "#" + letter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List<String> rows() {
        RecyclerView rv = list();
        RecyclerView.Adapter a = rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Creates and binds a fresh holder for each position instead of reading laid-out
            // children, so rows off screen are included too.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            // Header rows get a "#" prefix so assertions can tell the letter header G from a city
            // row; every item view is expected to be a TextView itself.
            out.add((a.getItemViewType(i) == LetterSortModel.TYPE_HEAD ? "#" : "") + ((TextView) h.itemView).getText());
        }
        return out;
    }

    private void click(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Only children currently laid out are searched, so the target must be on screen; each
            // child is expected to contain a tv_name view.
            TextView v = parent.getChildAt(i).findViewById(com.talveren.liv.R.id.tv_name);
            if (text.contentEquals(v.getText())) {
                parent.getChildAt(i).performClick();
                // Lets the posted work of the click (page switch, tab update, callback) run before
                // the caller looks again.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " not shown");
    }

    private List<String> tabs() {
        ViewGroup head = picker.findViewById(com.talveren.clpv.R.id.tl_head);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < head.getChildCount(); i++) {
            out.add(((TextView) head.getChildAt(i).findViewById(com.talveren.clpv.R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /**
     * The page is answered by loading a javascript: URL, so the last loaded URL is what the
     * callback sent.
     */
    private String lastUrl() {
        return shadowOf(AppRun.web(main, R.id.webViewLayout)).getLastLoadedUrl();
    }

    /** Job: the bridge's address popup calls the page back with province, city and district. */
    @Test
    public void addressPopupCallsPageBack() {
        open();
        click(list(), "广东省");
        click(list(), "广州市");
        click(list(), "海珠区");
        // After the third level the popup is gone, and the three names are joined with no
        // separator into the callback argument.
        assertNull(AppRun.popup(main));
        assertEquals("javascript:cb('广东省广州市海珠区')", lastUrl());
    }

    /** Job: the app's china-full-json load gives letter-sorted levels with headers. */
    @Test
    public void appDataIsLetterSorted() {
        open();
        // Provinces are grouped under their upper-case pinyin initial, with one header before each
        // group: 湖北省 and 湖南省 share H.
        assertEquals(asList("#G", "广东省", "#H", "湖北省", "湖南省", "#J", "江苏省", "#S", "四川省", "#Z", "浙江省"), rows());
        click(list(), "广东省");
        assertEquals(asList("#G", "广州市", "#S", "深圳市", "#Z", "珠海市"), rows());
        click(list(), "深圳市");
        assertEquals(asList("#F", "福田区", "#L", "罗湖区", "#N", "南山区"), rows());
    }

    /** Job: init with the caller's own PickerDataConfig serves that config's list. */
    @Test
    public void ownConfigIsServed() {
        // A single entry with no sub-levels; the expected rows then hold only its name, with no
        // header.
        List<CitySortModel> own = Collections.singletonList(
                new CitySortModel(Collections.emptyList(), new LetterSortModel("北京市")));
        // Initialising the picker singleton before open() makes the popup serve this config's list
        // instead of the app's own data.
        CityLetterPicker.INSTANCE.init(RuntimeEnvironment.getApplication(), new PickerDataConfig() {
            public void init(android.content.Context context) {
            }

            public List<CitySortModel> obtainCitySortModelList() {
                return own;
            }
        });
        open();
        assertEquals(asList("北京市"), rows());
    }

    /** Rules: tabs go back to their level and a new pick drops later levels; headers are no picks. */
    @Test
    public void tabsGoBackAndHeadersAreNoPicks() {
        open();
        // Clicking a letter header picks nothing: the tab row still holds only the placeholder
        // tab.
        click(list(), "G");
        assertEquals(asList("请选择"), tabs());
        click(list(), "广东省");
        click(list(), "广州市");
        assertEquals(asList("广东省", "广州市", "请选择"), tabs());
        // Tapping the first tab returns to the province page; picking another province there
        // replaces both later tabs with a single placeholder.
        click(picker.findViewById(com.talveren.clpv.R.id.tl_head), "广东省");
        click(list(), "湖北省");
        assertEquals(asList("湖北省", "请选择"), tabs());
        click(list(), "武汉市");
        click(list(), "洪山区");
        assertEquals("javascript:cb('湖北省武汉市洪山区')", lastUrl());
    }

    /** Rules: the letter is the upper-case first pinyin letter; order is by letter, then pinyin. */
    @Test
    public void letterAndOrder() {
        List<LetterSortModel> list = new ArrayList<>();
        // Mixed input: one Latin name and four Chinese ones.
        for (String name : asList("湖南", "河北", "abc", "海南", "安徽")) list.add(new LetterSortModel(name));
        list.sort(new SortComparator());
        List<String> got = new ArrayList<>();
        for (LetterSortModel m : list) got.add(m.getWord() + m.getName());
        // getWord is the letter and getName the text; abc sorts before 安徽 (anhui) under A, and the
        // three H names order by their full pinyin hai, he, hu.
        assertEquals(asList("Aabc", "A安徽", "H海南", "H河北", "H湖南"), got);
    }
}
