package app.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecimalMathTest {

    @Test
    public void dividesAndRoundsTowardZeroAtTheScale() {
        assertEquals(2.33f, DecimalMath.divideFloat(7f, 3f, 2), 0f);
        assertEquals(-2.33f, DecimalMath.divideFloat(-7f, 3f, 2), 0f);
        assertEquals(0.3, DecimalMath.divideDouble(0.1, 0.3, 1), 0.0);
    }

    @Test(expected = ArithmeticException.class)
    public void zeroDivisorThrows() {
        DecimalMath.divideDouble(1.0, 0.0, 2);
    }
}
