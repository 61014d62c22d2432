/*
 * Callbacks for pattern entry on a PatternLockerView: start, each change, completion and clear,
 * with integer lists for change and completion.
 */
package patternlock;

import com.github.ihsg.patternlocker.PatternLockerView;

import java.util.List;

public interface PatternListener {
    void onChanged(PatternLockerView patternLockerView, List<Integer> list);

    void onClear(PatternLockerView patternLockerView);

    void onComplete(PatternLockerView patternLockerView, List<Integer> list);

    void onStart(PatternLockerView patternLockerView);
}
