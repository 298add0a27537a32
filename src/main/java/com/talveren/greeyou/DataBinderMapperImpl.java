/*
 * Maps this app's data binding layouts to their generated binding classes. getDataBinder converts
 * a layout resource ID to a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that
 * the root view's tag equals the expected string and builds the matching binding. getLayoutId goes
 * the other way, from a tag string to a layout resource ID. convertBrIdToString turns a BR ID into
 * its name. Both reverse tables sit in nested holder classes, so they are filled only on first
 * use.
 */
package com.talveren.greeyou;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talveren.greeyou.databinding.ActivityMainBindingImpl;
import com.talveren.greeyou.databinding.ActivityMovieBindingImpl;
import com.talveren.greeyou.databinding.ActivityPdfBindingImpl;
import com.talveren.greeyou.databinding.ActivityVideoBindingImpl;
import com.talveren.greeyou.databinding.FragmentNonetworkBindingImpl;
import com.talveren.greeyou.databinding.FragmentStartpageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constants start at 1 because SparseIntArray.get yields 0 for a missing key, which
     * getDataBinder reads as a layout not handled here.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_ACTIVITYMOVIE = 2;
    private static final int LAYOUT_ACTIVITYPDF = 3;
    private static final int LAYOUT_ACTIVITYVIDEO = 4;
    private static final int LAYOUT_FRAGMENTNONETWORK = 5;
    private static final int LAYOUT_FRAGMENTSTARTPAGE = 6;
    /**
     * Keyed by layout resource ID; the capacity of 6 matches the six layouts put in below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_movie, LAYOUT_ACTIVITYMOVIE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf, LAYOUT_ACTIVITYPDF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nonetwork, LAYOUT_FRAGMENTNONETWORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startpage, LAYOUT_FRAGMENTSTARTPAGE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For an unknown layoutId this is 0, so the method falls through to return null; for
        // R.layout.activity_pdf it is 3, LAYOUT_ACTIVITYPDF.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Once the layout is known, the root view must carry a tag; a missing tag throws
            // RuntimeException before any case is tried.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                // Each case accepts one exact tag: for R.layout.activity_main with tag
                // "layout/activity_main_0" it returns a new ActivityMainBindingImpl, while any
                // other tag, such as "layout/activity_main_1", throws IllegalArgumentException
                // naming the received tag.
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMOVIE: {
                    if ("layout/activity_movie_0".equals(tag)) {
                        return new ActivityMovieBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_movie is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPDF: {
                    if ("layout/activity_pdf_0".equals(tag)) {
                        return new ActivityPdfBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pdf is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYVIDEO: {
                    if ("layout/activity_video_0".equals(tag)) {
                        return new ActivityVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNONETWORK: {
                    if ("layout/fragment_nonetwork_0".equals(tag)) {
                        return new FragmentNonetworkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_nonetwork is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSTARTPAGE: {
                    if ("layout/fragment_startpage_0".equals(tag)) {
                        return new FragmentStartpageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_startpage is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout IDs missing from the lookup table, since every matched case
        // either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which would otherwise throw.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0. For example, "layout/video_0" is unknown and
        // gives 0, while "layout/activity_video_0" gives R.layout.activity_video.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only ID 0 is registered, mapping to "_all" as in BR._all; any other ID gives null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Every call returns a fresh one-element list holding a new mapper for the base adapters
        // library.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class: its table is built the first time convertBrIdToString reads sKeys, not when
     * the outer class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Maps each tag string to its layout resource ID, built on the first getLayoutId call; keep
     * its six tags identical to those tested in getDataBinder.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/activity_main_0", com.talveren.greeyou.R.layout.activity_main);
            sKeys.put("layout/activity_movie_0", com.talveren.greeyou.R.layout.activity_movie);
            sKeys.put("layout/activity_pdf_0", com.talveren.greeyou.R.layout.activity_pdf);
            sKeys.put("layout/activity_video_0", com.talveren.greeyou.R.layout.activity_video);
            sKeys.put("layout/fragment_nonetwork_0", com.talveren.greeyou.R.layout.fragment_nonetwork);
            sKeys.put("layout/fragment_startpage_0", com.talveren.greeyou.R.layout.fragment_startpage);
        }
    }
}
