package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.Result;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitArray;

import java.util.Arrays;
import java.util.Map;
import com.google.zxing.oned.OneDReader;

/**
 * <p>Implements decoding of the Codabar format.</p>
 */
public final class CodabarReader extends OneDReader {
  public static final char[] ALPHABET = "0123456789-$:/.+ABCD".toCharArray();

  /**
   * These represent the encodings of characters, as patterns of wide and narrow bars. The 7 least-significant bits of
   * each int correspond to the pattern of wide and narrow, with 1s representing "wide" and 0s representing narrow.
   */
  public static final int[] CHARACTER_ENCODINGS = {
      0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048, // 0-9
      0x00c, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01A, 0x029, 0x00B, 0x00E, // -$:/.+ABCD
  };

  // decoded strings must be longer than this, start and stop characters included
  private static final int MIN_CHARACTER_LENGTH = 3;

  // valid start and end characters
  public static final char[] STARTEND_ENCODING = {'A', 'B', 'C', 'D'};

  public final StringBuilder decodeRowResult;
  public int[] counters;
  public int counterLength;

  public CodabarReader() {
    decodeRowResult = new StringBuilder(20);
    counters = new int[80];
    counterLength = 0;
  }

  @Override
  public Result decodeRow(int rowNumber,
                                 BitArray row,
                                 Map hints) throws NotFoundException {
    Arrays.fill(counters, 0);
    setCounters(row);
    int startOffset = findStartPattern();
    int nextStart = startOffset;

    decodeRowResult.setLength(0);
    do {
      int charOffset = toNarrowWidePattern(nextStart);
      if (charOffset == -1) {
        throw NotFoundException.getNotFoundInstance();
      }
      // Hack: We store the position in the alphabet table into a
      // StringBuilder, so that we can access the decoded patterns in
      // validateEncoding. We'll translate to the actual characters later.
      decodeRowResult.append((char) charOffset);
      nextStart += 8;
      // Stop as soon as we see the end character.
      if (decodeRowResult.length() > 1 &&
          contains(STARTEND_ENCODING, ALPHABET[charOffset])) {
        break;
      }
    } while (nextStart < counterLength); // no fixed end pattern so keep on reading while data is available

    // Look for whitespace after pattern:
    int trailingWhitespace = counters[nextStart - 1];
    int lastPatternSize = 0;
    for (int i = -8; i < -1; i++) {
      lastPatternSize += counters[nextStart + i];
    }

    // We need to see whitespace equal to 50% of the last pattern size,
    // otherwise this is probably a false positive. The exception is if we are
    // at the end of the row. (I.e. the barcode barely fits.)
    if (nextStart < counterLength && trailingWhitespace < lastPatternSize / 2) {
      throw NotFoundException.getNotFoundInstance();
    }

    validateEncoding(startOffset);
    // Translate character table offsets to actual characters.
    for (int i = 0; i < decodeRowResult.length(); i++) {
      decodeRowResult.setCharAt(i, ALPHABET[decodeRowResult.charAt(i)]);
    }
    // Ensure a valid start and end character
    char startchar = decodeRowResult.charAt(0);
    if (!contains(STARTEND_ENCODING, startchar)) {
      throw NotFoundException.getNotFoundInstance();
    }
    char endchar = decodeRowResult.charAt(decodeRowResult.length() - 1);
    if (!contains(STARTEND_ENCODING, endchar)) {
      throw NotFoundException.getNotFoundInstance();
    }

    // remove stop/start characters character and check if a long enough string is contained
    if (decodeRowResult.length() <= MIN_CHARACTER_LENGTH) {
      // Almost surely a false positive ( start + stop + at least 1 character)
      throw NotFoundException.getNotFoundInstance();
    }

    if (hints==null||!hints.containsKey(DecodeHintType.RETURN_CODABAR_START_END)) {
      decodeRowResult.deleteCharAt(decodeRowResult.length() - 1);
      decodeRowResult.deleteCharAt(0);
    }

    int runningCount = 0;
    for (int i = 0; i < startOffset; i++) {
      runningCount += counters[i];
    }
    float left = (float) runningCount;
    for (int i = startOffset; i < nextStart - 1; i++) {
      runningCount += counters[i];
    }
    float right = (float) runningCount;

    String resultString = decodeRowResult.toString();
    ResultPoint resultPointLeft = new ResultPoint(left, (float) rowNumber);
    ResultPoint resultPointRight = new ResultPoint(right, (float) rowNumber);
    BarcodeFormat format = BarcodeFormat.CODABAR;

    return new Result(resultString, null,
        new ResultPoint[] { resultPointLeft, resultPointRight },
        format);
  }

  public static boolean contains(char[] array, char key) {
    if (array != null) {
      for (char c : array) {
        if (c == key) {
          return true;
        }
      }
    }
    return false;
  }

  // Checks every element width of the decoded characters against bounds derived
  // from the average widths of narrow and wide bars and spaces.
  public final void validateEncoding(int startPos) throws NotFoundException {
    int[] sizes = {0, 0, 0, 0};
    int[] counts = {0, 0, 0, 0};
    int startOffset = startPos;
    int indexDecodeRowResult = 0;
    int lastCharacter = decodeRowResult.length() - 1;
    do {
      int pattern = CHARACTER_ENCODINGS[decodeRowResult.charAt(indexDecodeRowResult)];
      for (int i = 6; i >= 0; i--) {
        // Even are bars, odd are spaces; categories 0 and 1 are narrow, 2 and 3 are wide.
        int kind = (i & 1) + ((pattern & 1) << 1);
        sizes[kind] += counters[i + startOffset];
        counts[kind]++;
        pattern >>= 1;
      }
      indexDecodeRowResult++;
      startOffset += 8;
    } while (indexDecodeRowResult <= lastCharacter);

    float[] maxes = new float[4];
    float[] mins = new float[4];
    for (int i = 0; i < 2; i++) {
      mins[i] = 0.0f;
      // Narrow elements may be at most, wide elements at least, the mean of both averages.
      mins[i + 2] = ((float) sizes[i] / counts[i] + (float) sizes[i + 2] / counts[i + 2]) / 2.0f;
      maxes[i] = mins[i + 2];
      maxes[i + 2] = (sizes[i + 2] * 2.0f + 1.5f) / counts[i + 2];
    }

    indexDecodeRowResult = 0;
    do {
      int pattern = CHARACTER_ENCODINGS[decodeRowResult.charAt(indexDecodeRowResult)];
      for (int i = 6; i >= 0; i--) {
        int kind = (i & 1) + ((pattern & 1) << 1);
        float size = counters[i + startPos];
        if (size < mins[kind] || size > maxes[kind]) {
          throw NotFoundException.getNotFoundInstance();
        }
        pattern >>= 1;
      }

      startPos += 8;
      indexDecodeRowResult++;
    } while (indexDecodeRowResult <= lastCharacter);
  }

  // Assumes that counters[position] is a bar.
  // Returns the character table offset, or -1.
  public final int toNarrowWidePattern(int position) {
    int end = position + 7;
    if (end >= counterLength) {
      return -1;
    }

    int[] theCounters = counters;

    int narrowBar = Integer.MAX_VALUE;
    int wideBar = 0;

    for (int i = position; i < end; i += 2) {
      int refCount = theCounters[i];
      if (refCount < narrowBar) {
        narrowBar = refCount;
      }
      if (refCount > wideBar) {
        wideBar = refCount;
      }
    }
    int narrowBarWidth = (narrowBar + wideBar) / 2;

    narrowBar = Integer.MAX_VALUE;
    wideBar = 0;
    for (int i = position + 1; i < end; i += 2) {
      int refCount = theCounters[i];
      if (refCount < narrowBar) {
        narrowBar = refCount;
      }
      if (refCount > wideBar) {
        wideBar = refCount;
      }
    }

    int wideBarWidth = (narrowBar + wideBar) / 2;

    int pattern = 0;
    int mask = 0x80;
    for (int i = 0; i < 7; i++) {
      // Even are Bars, Odd are Spaces
      int patternWidth = (i & 1) == 0 ? narrowBarWidth : wideBarWidth;
      mask >>= 1;
      if (theCounters[position + i] > patternWidth) {
        pattern |= mask;
      }
    }

    for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
      if (CHARACTER_ENCODINGS[i] == pattern) {
        return i;
      }
    }
    return -1;
  }

  public final int findStartPattern() throws NotFoundException {
    for (int i = 1; i < counterLength; i += 2) {
      int charOffset = toNarrowWidePattern(i);
      if (charOffset != -1 && contains(STARTEND_ENCODING, ALPHABET[charOffset])) {
        // Look for whitespace before start pattern, >= 50% of width of start pattern
        // We make an exception if the whitespace is the first element.
        int patternSize = 0;
        for (int j = i; j < i + 7; j++) {
          patternSize += counters[j];
        }
        if (i == 1 || counters[i - 1] >= patternSize / 2) {
          return i;
        }
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  public final void setCounters(BitArray row) throws NotFoundException {
    counterLength = 0;

    int boolIndex = row.getNextSet(0);
    int end = row.getSize();
    if (boolIndex >= end) {
      throw NotFoundException.getNotFoundInstance();
    }

    // Let's assume that the first pixel must be a black
    boolean isWhite = true;
    int count = 0;

    for (int i = boolIndex; i < end; i++) {
      if (row.get(i) != isWhite) {
        count++;
      } else {
        addCounter(count);
        count = 1;
        isWhite = !isWhite;
      }
    }
    addCounter(count);

  }

  public final void addCounter(int value) {
    int[] theCounters = counters;
    theCounters[counterLength++] = value;
    int len = counterLength;
    if (len >= theCounters.length) {
      int nc[] = new int[len << 1];
      System.arraycopy(theCounters, 0, nc, 0, len);
      counters = nc;
    }
  }

}
