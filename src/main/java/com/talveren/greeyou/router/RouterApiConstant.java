/*
 * Route path strings that RouterApiHolder passes to ARouter. The PDF, video and movie routes sit
 * under the main activity's path.
 */
package com.talveren.greeyou.router;

/**
 * <pre>
 *     desc   : 路由的路径
 * </pre>
 */

public class RouterApiConstant {

    /*MainActivity*/
    public static final String MAIN_ACTIVITY = "/activity/main";

    public static  final String PDF_ACTIVITY="/activity/main/pdf";

    public static final String VEDIO_ACTIVITY = "/activity/main/vedio";

    public static final String MOVIE_ACTIVITY="/activity/main/movie";
}
