/*
 * A paste with a non-empty clip is handled here and reported as done; other menu items, or an
 * empty clipboard, fall through to EditText.
 */
package com.alvodex.teacher.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A message input that pastes clipboard content as plain text, dropping any styling, at the
 * cursor (replacing the selection).
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                Editable editable = getText();
                // Selection ends may be reversed or -1; ordering and clamping at 0 fix that, e.g.
                // start 7, end 3 replaces 3..7, and -1,-1 inserts at 0.
                int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
                int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
                // toString drops the spans, so the styling is lost; a null text still deletes the
                // selection.
                editable.replace(start, end, text == null ? "" : text.toString());
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
