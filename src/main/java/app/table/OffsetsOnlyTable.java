package app.table;

import com.loc.a4_2;
import com.loc.z3_2;

/**
 * There is no create here: call start, then the offset setters, then end.
 */
public abstract class OffsetsOnlyTable extends a4_2 {
  public static void addOffsetAt0(z3_2 builder, int offsetVpnName) {
    builder.addOffset(0, offsetVpnName, 0);
  }

  public static int end(z3_2 builder) {
    return builder.endObject();
  }

  public static void start(z3_2 builder) {
    // Three slots cover indexes 0–2.
    builder.startObject(3);
  }

  public static void addOffsetAt2(z3_2 builder, int offsetIps) {
    builder.addOffset(2, offsetIps, 0);
  }

  public static void addOffsetAt1(z3_2 builder, int offsetDnsServer) {
    builder.addOffset(1, offsetDnsServer, 0);
  }
}
