package cat.xltt.com.f930.utils;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Puts message text into a TextView with its links clickable.
 */
public class MessageUrlUtils {

    /** The text is HTML: its &lt;a href&gt; links open when tapped. */
    public static TextView handleHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    /** Plain text: web addresses in it become links. */
    public static TextView handleText(TextView textView, String text) {
        textView.setText(text);
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        return textView;
    }
}
