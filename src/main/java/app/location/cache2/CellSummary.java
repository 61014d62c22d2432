package app.location.cache2;

import java.util.HashSet;

public class CellSummary {
    public long mainCellId = 0;
    public HashSet allCellIds = new HashSet();

    @Override
    public String toString() {
        return "main: " + mainCellId + ", all: " + allCellIds.toString();
    }

}
