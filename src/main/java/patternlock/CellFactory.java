package patternlock;

import java.util.ArrayList;
import java.util.List;

public final class CellFactory {
    /**
     * Single shared instance, created once when the class is initialised.
     */
    public static final CellFactory INSTANCE;

    // Lays out nine cells in a 3x3 grid, each centred in its third of the area.
    public final List<CellBean> createCells(int width, int length) {
        ArrayList arrayList = new ArrayList();
        // With width 800, unit = 100. The centres fall at x = 100, 400 and 700 with radius 100, so
        // the outer circles touch x = 0 and x = 800.
        float f2 = width / ((float) 8);
        float f3 = length / 8.0f;
        for (int i = 0; i <= 8; i++) {
            // Cell i sits in column i % 3 and row i / 3, so i = 5 is column 2, row 1.
            arrayList.add(new CellBean(i, i % 3, i / 3, (((i % 3) * 3) + 1) * f2, ((i / 3) * 3 + 1) * f3, f2, false, 64, null));
        }
        app.util.LogUtils.infoWithTag("CellFactory", "result = " + arrayList);
        return arrayList;
    }

    static {
        CellFactory cellFactory = new CellFactory();
        INSTANCE = cellFactory;
    }
}
