/*
 * Registers four activity routes in the "activity" group by filling the map passed to loadInto,
 * pairing each path string with its target activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talveren.greeyou.activity.MainActivity;
import com.talveren.greeyou.activity.MovieActivity;
import com.talveren.greeyou.pdf.PdfActivity;
import com.talveren.greeyou.video.VideoActivity;

import java.util.Map;

public class ARouter$$Group$$activity implements IRouteGroup {
  /**
   * Entries go in with put, so a path already in the map is replaced rather than duplicated.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map key and RouteMeta path must stay identical.
    atlas.put("/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/activity/main", "activity", null, -1, Integer.MIN_VALUE));
    // Each entry passes the group "activity", which must match the path's first segment, plus
    // null, -1 and Integer.MIN_VALUE for the remaining build arguments.
    atlas.put("/activity/main/movie", RouteMeta.build(RouteType.ACTIVITY, MovieActivity.class, "/activity/main/movie", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/main/pdf", RouteMeta.build(RouteType.ACTIVITY, PdfActivity.class, "/activity/main/pdf", "activity", null, -1, Integer.MIN_VALUE));
    // The spelling "vedio" is the lookup key, so callers must use this path exactly as written.
    atlas.put("/activity/main/vedio", RouteMeta.build(RouteType.ACTIVITY, VideoActivity.class, "/activity/main/vedio", "activity", null, -1, Integer.MIN_VALUE));
  }
}
