/*
 * A LinearLayout that inflates the record-editor layout into itself and forwards its paste and
 * cancel button clicks to an EditorListener.
 */
package cn.m4399.recharge.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.m4399.recharge.utils.common.FtnnRes;

public class RecordEditorView extends LinearLayout{

    public RecordEditorView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout's views here, so the findViewById calls
        // in setListener search this view's own tree.
        LayoutInflater.from(context).inflate(FtnnRes.RLayout("m4399_rec_sec_record_editor"), this);
    }

    /**
     * If the listener is null, or a button id is missing from the layout, nothing is attached.
     * Calling this again replaces the earlier click handlers.
     */
    public void setListener(final EditorListener listener) {

        Button btnPaste = (Button) this.findViewById(FtnnRes.RId("btn_paste"));
        if (btnPaste != null && listener != null) {
            btnPaste.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPaste();
                }

            });
        }

        Button btnCancel = (Button) this.findViewById(FtnnRes.RId("btn_cancel"));
        if (btnCancel != null && listener != null) {
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancel();
                }
            });
        }
    }

    /**
     * Callback for the two editor buttons; each method runs on the button's click.
     */
    public interface EditorListener {
        void onPaste();

        void onCancel();
    }
}
