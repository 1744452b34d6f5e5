/*
 * Inserts received clip content into a TextView's editable text. Content whose source is 2 is
 * returned untouched; otherwise every clip item is coerced to text, the first replacing the
 * current selection and each later one appended after a newline. Null is returned rather than
 * leftover content.
 */
package app.ui;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import viewsupport.ContentDetails;
import viewsupport.ContentReceiver;
import viewsupport.ReceivedContent;

public final class TextViewReceiveContentListener implements ContentReceiver {
    @Override // viewsupport.ContentReceiver
    public final ReceivedContent onReceive(View view, ReceivedContent receivedContent) {
        // Level 3 is Log.DEBUG, so the content is logged only when debug logging is on for this
        // tag.
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + receivedContent);
        }
        if (receivedContent.content.getSource() == 2) {
            return receivedContent;
        }
        ContentDetails details = receivedContent.content;
        ClipData clip = details.getClip();
        int flags = details.getFlags();
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean inserted = false;
        for (int index = 0; index < clip.getItemCount(); index++) {
            ClipData.Item itemAt = clip.getItemAt(index);
            CharSequence text;
            // Flag bit 1 asks for plain text, so styled spans are dropped by converting to String.
            if ((flags & 1) != 0) {
                text = itemAt.coerceToText(context);
                if (text instanceof Spanned) {
                    text = text.toString();
                }
            } else {
                text = itemAt.coerceToStyledText(context);
            }
            // Items that coerce to null are skipped and do not count as the first insert.
            if (text != null) {
                if (inserted) {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), text);
                } else {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // The selection ends are ordered and floored at 0, so a backward selection
                    // 5..2 replaces 2..5 and a missing selection of -1 inserts at 0; later items
                    // are inserted at the selection end.
                    int max = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int max2 = Math.max(0, Math.max(selectionStart, selectionEnd));
                    Selection.setSelection(editable, max2);
                    editable.replace(max, max2, text);
                    inserted = true;
                }
            }
        }
        return null;
    }
}
