/*
 * Stand-in for AndroidPicker's OptionPicker in the modified form the app calls (a library that
 * can't be had here): a dialog listing the options between two blank wheel slots. Tapping an
 * option reports its slot (the options are slots 1..n, the blanks 0 and n+1) and its label
 * through onItemClick; the submit button, when it has a text, reports the selected option through
 * onOptionPicked.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);

        void onItemClick(int pos, String item);
    }

    private final Dialog dialog;
    private final List<String> slots = new ArrayList<>();
    private final ListView listView;
    private final TextView title;
    private final TextView submit;
    private final TextView cancel;
    private OnOptionPickListener listener;
    private int selectedIndex;

    public OptionPicker(Activity activity, List<String> options) {
        slots.add("");
        slots.addAll(options);
        slots.add("");
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(activity);
        listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, slots));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null && position > 0 && position < slots.size() - 1) {
                    listener.onItemClick(position, slots.get(position));
                }
            }
        });
        LinearLayout buttons = new LinearLayout(activity);
        cancel = new TextView(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit = new TextView(activity);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // selectedIndex changes only through setSelectedIndex, never by tapping an
                    // option, so the submit reports the last index set (0 if none) with the label
                    // at slot index + 1; in the library, the option scrolled to on the wheel is
                    // the one that gets picked.
                    listener.onOptionPicked(selectedIndex, slots.get(selectedIndex + 1));
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(submit);
        root.addView(title);
        root.addView(listView);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        listView.setSelection(index + 1);
    }

    public void setSubmitText(CharSequence text) {
        submit.setText(text);
        submit.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setCancelVisible(boolean visible) {
        cancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
