/*
 * Wraps an HTML fragment in a full page whose stylesheet loads a font from the app's assets and
 * forces it, at 16px, onto every element inside body. The font file depends on API level: below
 * Lollipop one file is used, from Lollipop on another. The fragment is inserted verbatim.
 */
package com.pelnemex.eventapp.utils;

import android.os.Build;

public class CustomFont {


    public static String getTypeFaceForWebviewRegular(String html_body) {

        String new_html = "<html>\n" +
                "  <style type=\"text/css\">\n" +
                "  @font-face { \n" +
                "       font-family: MyFont; \n" +
                "       src: url(\"file:///android_asset/font/" + ((Build.VERSION.SDK_INT) < Build.VERSION_CODES.LOLLIPOP ? "Helvetica S Regular.ttf" : "Helvetica Bold(1).ttf") + "\") \n" +
                "   } \n" +
                "   body *{ \n font-family: MyFont !important; \n font-size:16px ! important;\n" +
                "   } \n" +
                "  </style> \n" +
                "  <body>\n" + html_body + "</body>\n" +
                "</html>";
        return new_html;
    }
}
