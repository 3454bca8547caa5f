/*
 * Holds the content server's app settings as Gson fills them through the converter that ApiHelper
 * installs. Each private field takes the JSON key of the same name, so Data and Attributes only
 * mirror the nesting of the answer and offer getters.
 */
package com.talmenix.master.model;

/**
 * The content server's app settings, read as {"data": {"attributes": {...}}}.
 */
public class AppConfigResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }
    }

    public static class Attributes {
        /**
         * Gson sets these fields by name, so a key missing from the answer leaves 0, false or null
         * here.
         */
        private int tangoVersion;
        private boolean adStatus;
        private boolean googleAdStatus;
        private boolean customAdStatus;
        /**
         * The snake_case names must match the server's keys letter for letter, so renaming them,
         * or their getters' fields, stops these values from being read.
         */
        private String tango_banner_ad_unit_id;
        private String tango_interstitial_ad_unit_id;
        private String tango_native_ad_unit_id;
        private String tango_rewarded_ad_unit_id;

        public int getTangoVersion() {
            return tangoVersion;
        }

        public boolean isAdStatus() {
            return adStatus;
        }

        public boolean isGoogleAdStatus() {
            return googleAdStatus;
        }

        public boolean isCustomAdStatus() {
            return customAdStatus;
        }

        public String getTango_banner_ad_unit_id() {
            return tango_banner_ad_unit_id;
        }

        public String getTango_interstitial_ad_unit_id() {
            return tango_interstitial_ad_unit_id;
        }

        public String getTango_native_ad_unit_id() {
            return tango_native_ad_unit_id;
        }

        public String getTango_rewarded_ad_unit_id() {
            return tango_rewarded_ad_unit_id;
        }
    }
}
