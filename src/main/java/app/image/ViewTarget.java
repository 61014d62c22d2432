package app.image;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.request.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * A target bound to a view: its size is the view's laid-out size less padding (waiting for the
 * next pre-draw when not yet laid out), and its request is kept as the view's tag.
 */
public abstract class ViewTarget extends AbstractTarget implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final List<SizeReadyCallback> callbacks = new ArrayList<>();

    public ViewTarget(View view) {
        this.view = view;
    }

    public int[] currentSize() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = view.getWidth() > 0 ? view.getWidth() : lp != null && lp.width > 0 ? lp.width : 0;
        int h = view.getHeight() > 0 ? view.getHeight() : lp != null && lp.height > 0 ? lp.height : 0;
        w -= view.getPaddingLeft() + view.getPaddingRight();
        h -= view.getPaddingTop() + view.getPaddingBottom();
        return w > 0 && h > 0 ? new int[] {w, h} : null;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        int[] size = currentSize();
        if (size != null) {
            cb.onSizeReady(size[0], size[1]);
            return;
        }
        if (callbacks.isEmpty()) {
            view.getViewTreeObserver().addOnPreDrawListener(this);
        }
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
        callbacks.remove(cb);
    }

    @Override
    public boolean onPreDraw() {
        int[] size = currentSize();
        if (size != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            for (SizeReadyCallback cb : new ArrayList<>(callbacks)) {
                cb.onSizeReady(size[0], size[1]);
            }
            callbacks.clear();
        }
        return true;
    }

    @Override
    public void setRequest(Request request) {
        view.setTag(request);
    }

    @Override
    public Request getRequest() {
        Object tag = view.getTag();
        return tag instanceof Request ? (Request) tag : null;
    }

}
