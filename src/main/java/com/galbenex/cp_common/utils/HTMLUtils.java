/*
 * Parses HTML with Jsoup in order to restyle it for display, wrap plain text in the same page
 * style, collect image sources, or cut a short text excerpt for sharing. Each method parses its
 * own input, and no state is shared between calls.
 */
package com.galbenex.cp_common.utils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HTMLUtils {
        public static String changeImgWidth(String htmlText) {
            Document doc = Jsoup.parse(htmlText);
            Elements elements = doc.getElementsByTag("img");
            if (elements.size()!=0){
                for (Element element : elements) {
                    // Setting style replaces any inline style the img already had, while height is
                    // written as a plain attribute rather than as CSS.
                    element.attr("style", "width:100%").attr("height", "auto");
                }
            }
            Elements bodies=doc.getElementsByTag("body");
            if (bodies.size()!=0){
                for (Element element : bodies) {
                    // Jsoup adds a body element when it parses a fragment, so this normally runs,
                    // and it applies the same style that str2Html writes.
                    element.attr("style", "margin:0;padding:12;line-height:1.5;text-align:justify;text-justify:inter-ideograph");
                }
            }
        return doc.toString();
    }

    public static String str2Html(String text){
        // Only CRLF pairs become <br>, so text with bare \n line breaks keeps them unchanged.
        return "<html><body style='margin:0;padding:12;line-height:1.5;text-align:justify;text-justify:inter-ideograph'>"+text.trim().replaceAll("\r\n","<br>")+"</body></html>";
    }

    public static ArrayList imgPaths(String htmlText){
        // This stays null when there are no img tags, so callers get null rather than an empty
        // list.
        ArrayList arrayList=null;
        Document doc = Jsoup.parse(htmlText);
        Elements elements = doc.getElementsByTag("img");
        if (elements.size()!=0){
            arrayList=new ArrayList();
            for (Element element : elements) {
                arrayList.add(element.attr("src"));
            }
        }
        return arrayList;
    }

    public static String shareContent(String htmlText,String defaultText){
        String result="";
        Document doc = Jsoup.parse(htmlText);
        Elements elements = doc.getElementsByTag("p");
        StringBuffer stringBuffer=new StringBuffer();
        if (elements.size()!=0){
            for (Element element : elements) {
                // Paragraphs with no child nodes are skipped, and the text of the others is joined
                // with no separator.
                if (element.childNodeSize()!=0){
                    stringBuffer.append(element.text());
                }
            }
        }else {
            // defaultText is used only when there are no p tags at all, so existing but empty
            // paragraphs produce an empty string.
            stringBuffer.append(defaultText);
        }
        String str=stringBuffer.toString();
        // This keeps the first 60 chars, so a 75-char text is cut to 60 and a 40-char text is
        // returned whole.
        if (str.length()>=60){
            result=str.substring(0,60);
        }else {
            result=str;
        }
        return result;
    }
}
