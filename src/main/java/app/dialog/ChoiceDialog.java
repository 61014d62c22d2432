/*
 * Shows a pop-up with up to four choice buttons and passes a tap to the matching ChoiceListener
 * method. The constructor inflates the layout once and wires the buttons. show() builds a new
 * AlertDialog on every call and places that same root view in its window. Each button closes the
 * dialog before it calls the listener, so show() must run before any tap.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dalberix.smartcar.R;

/**
 * 多按钮选择弹窗
 */
public class ChoiceDialog {
    public Context context;
    public AlertDialog.Builder builder;
    public AlertDialog dialog;


    public ChoiceListener listener;

    public View rootView;


    /**
     * isFame decides whether the third button and the divider next to it (view4) are visible. When
     * it is false both are GONE, so onExtra can never be called.
     */
    public ChoiceDialog(Context context, ChoiceListener listener, boolean isFame) {
        this.context = context;
        this.listener = listener;
        builder = new AlertDialog.Builder(context, 2131820979);
        rootView = LayoutInflater.from(context).inflate(2131427454, null);

        Button item1Button = rootView.findViewById(R.id.btn_item1);
        Button item2Button = rootView.findViewById(R.id.btn_item2);
        Button item3Button = rootView.findViewById(R.id.btn_item3);
        Button item4Button = rootView.findViewById(R.id.btn_item4);

        View divider2 = rootView.findViewById(R.id.view4);
        if (isFame) {
            item3Button.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        } else {
            item3Button.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }

        // The lambdas capture the constructor's listener parameter, not the field. Assigning the
        // listener field later does not change which object receives taps.
        item1Button.setOnClickListener(v -> onFirstClick(listener, v));
        item2Button.setOnClickListener(v -> onSecondClick(listener, v));
        item3Button.setOnClickListener(v -> onExtraClick(listener, v));
        item4Button.setOnClickListener(v -> onFourthClick(listener, v));
    }

    public final void onExtraClick(ChoiceListener listener, View v) {
        // dialog is assigned only in show(), so this handler depends on show() having been called
        // first. The other three handlers have the same requirement.
        dialog.dismiss();
        if (listener != null) {
            listener.onExtra();
        }
    }

    public final void onFourthClick(ChoiceListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onFourth();
        }
    }

    public final void onFirstClick(ChoiceListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onFirst();
        }
    }

    public final void onSecondClick(ChoiceListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onSecond();
        }
    }


    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(2131034475);
        // A view can have only one parent. On a repeat show() the root view is removed from the
        // previous dialog's window before it is added to the new one.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        window.setContentView(rootView);
    }


    public interface ChoiceListener {

        void onFirst();

        void onSecond();

        void onExtra();

        void onFourth();
    }


}
