/*
 * Bean for a list of countries, each a string countryCode with its countryName; the list starts
 * empty.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class CountryList implements SerializableEx {
    public List<Country> countryList = new ArrayList<>();

    public static class Country implements SerializableEx {
        public String countryCode;
        public String countryName;
    }
}
