/*
 * Declares two separate predicates over an Android View: rejects and accepts.
 */
package app.events;

import android.view.View;

public interface ViewFilter {
    boolean rejects(View view);

    boolean accepts(View view);
}
