/*
 * Base address that HttpManager gives Retrofit; endpoint paths resolve against it.
 */
package com.talveren.greeyou.net;

public class APIs {

    public static String BASE_URL = "https://api-sms.example/api/pub/autoapp-default-server-mobile/api/yipai/";
}
