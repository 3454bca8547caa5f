package com.talmenix.master.model;

/**
 * One quote, read as {"quote": "...", "author": "..."}.
 */
public class QuotesResponse {
    /**
     * Field names are the JSON keys. A missing key leaves null.
     */
    private String quote;
    private String author;

    public String getQuote() {
        return quote;
    }

    public String getAuthor() {
        return author;
    }
}
