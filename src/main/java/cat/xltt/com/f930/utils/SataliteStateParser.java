/*
 * Walks the XML resource as a pull-parser event stream. Each state tag becomes one map entry,
 * keyed by its code attribute as an int, with a Bean that holds its cn attribute.
 */
package cat.xltt.com.f930.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

import cat.xltt.com.f930.R;

/**
 * Reads res/xml/satalite_state.xml: the text for each satellite state code.
 */
public class SataliteStateParser {

    public static HashMap<Integer, Bean> load_xml(Context context) {
        HashMap<Integer, Bean> states = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.satalite_state);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "state".equals(parser.getName())) {
                    Bean bean = new Bean();
                    bean.cn = parser.getAttributeValue(null, "cn");
                    // A later state with the same code replaces the earlier one. A missing or
                    // non-numeric code throws, which ends the loop, and the map keeps only what
                    // was read before it.
                    states.put(Integer.parseInt(parser.getAttributeValue(null, "code")), bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the parser on every path, including after an exception.
            parser.close();
        }
        return states;
    }

    public static class Bean {
        public String cn;
    }
}
