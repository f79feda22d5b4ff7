package cat.xltt.com.f930.utils.copyText;

/**
 * Text-selection helper of the chat screen; the code holds it only as a field type.
 */
public class SelectableTextHelper {
}
