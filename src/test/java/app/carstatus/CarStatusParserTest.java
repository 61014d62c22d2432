package app.carstatus;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.CarStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarStatusParserTest {

    @Test
    public void windowAndDoorLockUpdatesFillAStatusThatLacksThoseParts() {
        UsualParams.getInstance().setCarStatus(new CarStatus());
        CarStatusParser.updateWindow(new byte[]{10, 0, 0, 0, 0, 0});
        assertEquals(1, UsualParams.getInstance().getCarStatus().getWindow().getLf());

        UsualParams.getInstance().setCarStatus(new CarStatus());
        CarStatusParser.updateDoorLockStatus(0x11);
        CarStatus status = UsualParams.getInstance().getCarStatus();
        assertEquals(1, status.getLock().getLf());
        assertEquals(1, status.getDoor().getLf());
        assertEquals(0, status.getWindow().getLf());
    }

    @Test
    public void windowUpdateReadsTheFourDataBytesOfAParsedFrame() {
        UsualParams.getInstance().setCarStatus(new CarStatus());
        CarStatusParser.updateWindow(CarStatusParser.parseFrames(new byte[]{4, 10, 0, 0, 0}).get(0).getData());
        assertEquals(1, UsualParams.getInstance().getCarStatus().getWindow().getLf());
    }
}
