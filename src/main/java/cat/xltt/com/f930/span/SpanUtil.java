package cat.xltt.com.f930.span;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Arrays;

public class SpanUtil {

    /**
     * Turns the recipients typed into the field into chips: the chips already there stay, and
     * the text between them is split at commas (ASCII or full-width) and whitespace, one chip
     * per piece. The chips are joined without separators, which the field's input filter would
     * strip.
     */
    public static void rebuildSpan(EditText editText, Context context, int radiusColor, int textColor) {
        Editable text = editText.getText();
        RadiusDeleteSpan[] spans = text.getSpans(0, text.length(), RadiusDeleteSpan.class);
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int pos = 0;
        for (RadiusDeleteSpan span : spans) {
            appendChips(builder, text.subSequence(pos, text.getSpanStart(span)), context, radiusColor, textColor);
            appendChips(builder, text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)), context, radiusColor, textColor);
            pos = text.getSpanEnd(span);
        }
        appendChips(builder, text.subSequence(pos, text.length()), context, radiusColor, textColor);
        editText.setText(builder);
        editText.setSelection(editText.getText().length());
    }

    private static void appendChips(SpannableStringBuilder builder, CharSequence text, Context context, int radiusColor, int textColor) {
        for (String piece : text.toString().split("[,，\\s]+")) {
            if (!piece.isEmpty()) {
                int start = builder.length();
                builder.append(piece);
                builder.setSpan(new RadiusDeleteSpan(context, radiusColor, textColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
