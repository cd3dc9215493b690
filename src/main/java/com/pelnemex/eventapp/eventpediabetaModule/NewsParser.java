/*
 * Downloads an XML feed and builds an RssFeed from it with SAX callbacks, handling RSS-style
 * channel/item and Atom-style feed/entry elements. characters collects element text into a shared
 * buffer, and endElement assigns that text by element name and clears the buffer. The current item
 * and the imgStatus flag decide whether a title or link goes to an item, to the feed's image
 * fields or to the feed itself. Callers run parse first and then read getFeed.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Example class for parsing a RSS 2.0 feed.
 */
public class NewsParser extends DefaultHandler
{
    /**
     * Feed-level fields come from elements outside any item; the image* fields come only from
     * elements nested inside an image element.
     */
    public static class RssFeed {
        public String title;
        public String link;
        public String description;
        public String language;
        public String generator;
        public String copyright;
        public String imageTitle;
        public String imageUrl;
        public String imageLink;
        private ArrayList<Item> items;
        private HashMap<String,ArrayList<Item>> category;

        /**
         * Creates the list lazily, so getItems returns null until the first item or entry is seen.
         */
        public void addItem(Item item) {
            if (items == null) {
                items = new ArrayList<NewsParser.Item>();
            }
            items.add(item);
        }
        
        /**
         * Groups items by category text; an item with several category elements is added to each
         * category's list.
         */
        public void addItem(String cat, Item item) {
            if (category == null) {
            	category = new HashMap<String, ArrayList<Item>>();
            }
            if (!category.containsKey(cat)) {
            	category.put(cat, new ArrayList<NewsParser.Item>());
            }
            category.get(cat).add(item);
        }

        public ArrayList<Item> getItems() {
            return items;
        }
    }

    public static class Item implements Comparable<Item> {
        public String title;
        public String link;
        public String description;
        public Date pubDate;
        public String publishedDate;
        
        public String getPublishedDate() {
			return publishedDate;
		}

		public void setPublishedDate(String publishedDate) {
			this.publishedDate = publishedDate;
		}

		@Override
        public String toString() {
            return title + ": " + publishedDate + "\n" + description;
        }

        /**
         * The arguments are reversed for a newest-first order: with this at time 200 and other at
         * 100, Long.compare(100, 200) is negative, so this sorts first. Both items need a pubDate,
         * or getTime throws.
         */
        public int compareTo(Item other) {
            return Long.compare(other.pubDate.getTime(), this.pubDate.getTime());
        }

		public Date getPubDate() {
			return pubDate;
		}

		public String getDescription() {
			return description;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return link;
		}
    }

    /**
     * Matches RSS pubDate text such as a day name, day, month name, year, time and zone name;
     * Locale.ENGLISH lets English day and month names parse whatever the device locale is.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
    /**
     * The published branch tries these patterns in array order and keeps the first that parses.
     */
    public static final SimpleDateFormat ISO8601_DATE_FORMATS[] = {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US),
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    };
    
    /**
     * Sets the display form stored in publishedDate: two-digit month and day, then a four-digit
     * year.
     */
    public static SimpleDateFormat sdf_Published = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Stays true between an image start and end tag, so title and link text inside it go to the
     * image fields.
     */
    private boolean imgStatus;
    private Item item;
    private RssFeed rssFeed;
    /**
     * Reset at every link start and set when the tag carries an href attribute, so Atom-style
     * links take their target from the attribute.
     */
    private boolean isLink;
    private String linkHref;
    
    private String urlString;
    private StringBuilder text;


    public NewsParser(String urlString) {
        this.urlString = urlString;
        this.text = new StringBuilder();
        this.linkHref = new String();
    }

    /**
     * Exceptions from the connection or the parser are caught, so after a failure getFeed returns
     * whatever was built so far, or null.
     */
    public void parse() {
        InputStream is = null;
        try {
            URL url = new URL(urlString);
            URLConnection conn = url.openConnection();
            is = conn.getInputStream();

            InputSource inputSource = new InputSource(is);
            
            SAXParserFactory factory = SAXParserFactory.newInstance();
            if(null != factory) {
                try {
                    // Turning off external general and parameter entities stops the parser from
                    // loading them; a factory that rejects these feature names throws, which is
                    // caught, and parsing goes on with its defaults.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception e) {
                    // the parser does not support these features
                }
                SAXParser parser = factory.newSAXParser();
                parser.parse(inputSource, this);
            }
        }
        catch (Exception e) {
            // silently ignore any exception we might get,
            // since we cannot do a lot about it anyway
        }
        finally {
            try {
                if (null != is)
                    is.close();
            }
            catch (Exception e) {
                // silently ignore any exception we might get,
                // since we cannot do a lot about it anyway
            }
        }
    }

    /**
     * Returns null when no feed or channel element was seen.
     */
    public RssFeed getFeed() {
        return rssFeed;
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        try {
            // Each feed or channel start replaces rssFeed, while item and entry elements are
            // created only once a feed exists; each new one is appended and becomes the current
            // item.
            if (name.equalsIgnoreCase("feed")) {
                rssFeed = new RssFeed();
            }
            else if (name.equalsIgnoreCase("channel")) {
                rssFeed = new RssFeed();
            }
            else if (name.equalsIgnoreCase("item") && null != rssFeed) {
                item = new Item();
                rssFeed.addItem(item);
                
            }
            else if (name.equalsIgnoreCase("entry") && null != rssFeed) {
                item = new Item();
                rssFeed.addItem(item);
            }
            else if (name.equalsIgnoreCase("image") && null != rssFeed) {
                imgStatus = true;
            }
            else if (name.equalsIgnoreCase("link")){
            	isLink = false;
            	if(attributes != null && attributes.getValue("href") != null){
	            		isLink = true;
	            		linkHref = attributes.getValue("href");
            		}
            	}
        }
        catch (Exception e) {}
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        try
        {
            // End tags before any feed root are ignored, and the text buffer is left uncleared in
            // that case.
            if (null == rssFeed)
                return;

            if (name.equalsIgnoreCase("item")) {
                // Clearing the current item sends any later title, link or description to the
                // feed-level fields.
                item = null;
            }
            else if (name.equalsIgnoreCase("image")) {
                imgStatus = false;
            }
            else if (name.equalsIgnoreCase("title")) {
                if (null != item) {
                    item.title = text.toString().trim();
                }
                else if (imgStatus)
                    rssFeed.imageTitle = text.toString().trim();
                else
                    rssFeed.title = text.toString().trim();
            }
            else if (name.equalsIgnoreCase("link")) {
            	// For items, an href attribute takes precedence over the element's text.
            	if (null != item && isLink) {
                    item.link = linkHref.toString().trim();
                }
                else if (null != item) {
                    item.link = text.toString().trim();
                }
                else if (imgStatus)
                    rssFeed.imageLink = text.toString().trim();
                else
                    rssFeed.link = text.toString().trim();
            }
            else if (name.equalsIgnoreCase("description")) {
                if (null != item)
                    item.description = text.toString().trim();
                else
                	rssFeed.description = text.toString().trim();
            }
            else if (name.equalsIgnoreCase("content")) {
                // content writes the same field as description, so whichever of the two ends later
                // wins.
                if (null != item)
                    item.description = text.toString().trim();
                else
                	rssFeed.description = text.toString().trim();
            }
            else if (name.equalsIgnoreCase("url") && imgStatus ) {
                rssFeed.imageUrl = text.toString().trim();
            }
            else if (name.equalsIgnoreCase("language")) {
                rssFeed.language = text.toString().trim();
            }
            else if (name.equalsIgnoreCase("generator")) {
                rssFeed.generator = text.toString().trim();
            }
            else if (name.equalsIgnoreCase("copyright")) {
                rssFeed.copyright = text.toString().trim();
            }
            else if (name.equalsIgnoreCase("pubDate") && null != item) {
                try {
                	// If the text does not match sdf, both pubDate and publishedDate stay null.
                	item.pubDate = sdf.parse(text.toString().trim());
                	Date date1 = sdf.parse(text.toString().trim());
                	item.publishedDate = sdf_Published.format(date1);
                } catch (Exception e) {
                }
            }
            else if (name.equalsIgnoreCase("published") && null != item) {
                try {
                	// A trailing Z is first turned into +0000 so the offset-based patterns can
                	// read it; if all three patterns fail, both date fields stay null.
                	String aux = iso8601StringToUTCDateString(text.toString().trim());
                	try {
                        item.pubDate = ISO8601_DATE_FORMATS[0].parse(aux);
                        Date date1 = ISO8601_DATE_FORMATS[0].parse(aux);
                    	item.publishedDate = sdf_Published.format(date1);
                    } catch ( ParseException e1) {
                    	try {
                            item.pubDate = ISO8601_DATE_FORMATS[1].parse(aux);
                            Date date1 = ISO8601_DATE_FORMATS[1].parse(aux);
                        	item.publishedDate = sdf_Published.format(date1);
                        } catch ( ParseException e2) {
                        	try {
                                item.pubDate = ISO8601_DATE_FORMATS[2].parse(aux);
                                Date date1 = ISO8601_DATE_FORMATS[2].parse(aux);
                            	item.publishedDate = sdf_Published.format(date1);
                            } catch (ParseException e3) {
                            }
                        }
                    } 
                } catch (Exception e) {
                }
            }
            else if (name.equalsIgnoreCase("category") && null != item)
                rssFeed.addItem(text.toString().trim(), item);
            
            // Clearing after every handled end tag keeps one element's text from leaking into the
            // next.
            text.setLength(0);
        }
        catch (Exception e) {}
    }
    
    /**
     * A value such as "...T10:00:00Z" becomes "...T10:00:00+0000"; any other value is returned
     * trimmed, and null is returned as is.
     */
    private String iso8601StringToUTCDateString(final String iso8601string){
		try {
			String s = iso8601string;
			if(s != null) {
				s = s.trim();
				if( (s.endsWith("z")) || (s.endsWith("Z")) ){
					s = s.substring(0,s.length() -1) + "+0000";
				}
			}			
			return s;
		} catch (Exception e) {
			return iso8601string;
		}
	}

    /**
     * SAX may deliver one element's text in several chunks, so each chunk is appended rather than
     * assigned.
     */
    public void characters(char ch[], int start, int length) {
        text.append(ch, start, length);
    }
}
