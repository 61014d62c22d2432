/*
 * Shows a small panel of four text lines at the top of the screen, in the manner of a toast. The
 * constructor inflates the layout and finds the text views. The getters let callers set the text.
 * show() builds a new AlertDialog on each call, moves the root view into it and shapes its window.
 * dismiss() closes it.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalberix.smartcar.R;

public class TopToastDialog {

    public Context context;
    public View rootView;
    public TextView firstText;//第一个文字
    public TextView secondText;//第二个文字
    public TextView thirdText;//第三个文字
    public TextView fourthText;//第四个文字


    public AlertDialog dialog;
    public AlertDialog.Builder builder;


    public TopToastDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context, 2131821095);
        rootView = LayoutInflater.from(context).inflate(2131427625, null);
        firstText = rootView.findViewById(R.id.tv_toast_message);
        secondText = rootView.findViewById(R.id.tv_length);
        thirdText = rootView.findViewById(R.id.tv_itemId);
        fourthText = rootView.findViewById(R.id.tv_progress);
    }

    /**
     * The getters return the live views, so text set through them after show() updates the visible
     * panel.
     */
    public TextView getFourthText() {
        return fourthText;
    }

    public TextView getSecondText() {
        return secondText;
    }

    public TextView getFirstText() {
        return firstText;
    }

    public TextView getThirdText() {
        return thirdText;
    }



    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // The window settings below come after show() and setContentView. Gravity TOP pins the
        // window to the top edge. The 30 px top padding on the decor view moves it down from that
        // edge. WRAP_CONTENT sizes the window to the layout instead of the default dialog width.
        window.setContentView(rootView);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.TOP);
        window.getDecorView().setPadding(0, 30, 0, 0);
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    public void dismiss() {
        // Call this only after show(), because dialog is assigned there.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
