/*
 * Top-level JSON array that Gson parses the city data into.
 */
package com.talveren.clpv.impl.fault

class CityBean : ArrayList<CityBeanItem>()
