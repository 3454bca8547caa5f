package com.talmenix.master.model;

/**
 * One image of the app's strip and slider, read as {"image": {"main": {"url": "..."}}}.
 */
public class ImageResponse {
    /**
     * Any level is null when the server leaves out its key, so check each getter's result before
     * the next.
     */
    private Image image;

    public Image getImage() {
        return image;
    }

    public static class Image {
        private Main main;

        public Main getMain() {
            return main;
        }
    }

    public static class Main {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
