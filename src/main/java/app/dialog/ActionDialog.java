/*
 * A bottom sheet with four option buttons. The constructor inflates the layout once and wires each
 * button to a handler that closes the dialog and then calls the matching Listener method. show12
 * must run before any button is tapped, because the handlers dismiss the `dialog` field and show12
 * is the only place that assigns it. Each show12 call builds a new dialog but reuses the same
 * rootView.
 */
package app.dialog;

import com.dalberix.smartcar.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public class ActionDialog {
    /**
     * Receives one callback per button; option C and option D buttons call onOptionC and
     * onOptionD.
     */
    public interface Listener {
        void onOptionA();

        void onOptionB();

        void onOptionD();

        void onOptionC();
    }

    public Context context;
    public androidx.appcompat.app.AlertDialog.Builder builder;
    public androidx.appcompat.app.AlertDialog dialog;
    public Listener listener;
    public View rootView;

    public ActionDialog(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;

        builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.Theme_ActionDialog);

        // Inflated with no parent, so layout parameters on the root element are not applied;
        // show12 sets the window size instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_action, null);

        Button optionAButton = rootView.findViewById(R.id.option_a_button);
        Button optionBButton = rootView.findViewById(R.id.option_b_button);
        Button optionCButton = rootView.findViewById(R.id.option_c_button);
        Button optionDButton = rootView.findViewById(R.id.option_d_button);

        // Each lambda captures the constructor's listener argument, not the field, so assigning
        // the `listener` field later does not change which listener gets clicks.
        optionAButton.setOnClickListener(v -> onOptionAClicked(listener, v));
        optionBButton.setOnClickListener(v -> onOptionBClicked(listener, v));
        optionCButton.setOnClickListener(v -> onOptionCClicked(listener, v));
        optionDButton.setOnClickListener(v -> onOptionDClicked(listener, v));
    }

    public final void onOptionAClicked(ActionDialog.Listener listener, View v) {
        // Dismisses before notifying; this throws if show12 has not yet created the dialog.
        dialog.dismiss();
        if (listener != null) {
            listener.onOptionA();
        }
    }

    public final void onOptionBClicked(ActionDialog.Listener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onOptionB();
        }
    }

    public final void onOptionCClicked(ActionDialog.Listener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onOptionC();
        }
    }

    public final void onOptionDClicked(ActionDialog.Listener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onOptionD();
        }
    }

    public void show12() {
        // A new dialog replaces the reference on every call.
        dialog = new androidx.appcompat.app.AlertDialog.Builder(context).create();

        dialog.show();
        Window window = dialog.getWindow();
        // Detaches rootView from a previous dialog's window, since adding a view that still has a
        // parent throws IllegalStateException.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        window.setContentView(rootView);

        // A transparent window background lets the layout's own background show; bottom gravity
        // with full width and wrapped height places a full-width sheet at the bottom.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Theme_ActionDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
